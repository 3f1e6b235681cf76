/*
 * Click handler for guest sign-in: it shows a loading dialog, builds LoginParams keyed by a device
 * identifier and sends them through the LoginActivity's repository, with GuestLoginCallback
 * receiving the answer.
 */
package app.login;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.ui.login.LoginActivity;

import account.DeviceIdUtils;
import app.net.callback.ScheduleTransformer;
import app.network.SynthesisService;
import app.util.prefs.PrefsUtil;
import dialog.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuestLoginClick extends Lambda implements Function1 {
    public final LoginActivity owner;

    public GuestLoginClick(LoginActivity loginActivity) {
        super(1);
        this.owner = loginActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        // Generic Function1 entry point: casts the argument to View and returns Unit after the
        // typed overload runs.
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View v) {
        Intrinsics.checkNotNullParameter(v, "it");
        // The loading dialog shown here is dismissed by GuestLoginCallback when the answer
        // arrives.
        DialogUtils.showLoading(this.owner, null);
        Context context = this.owner;
        // ANDROID_ID is preferred; a null owner, or a null or empty value, falls back to
        // DeviceIdUtils.generateId.
        String deviceId = context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = DeviceIdUtils.generateId(this.owner);
        }
        LoginParams loginParams = new LoginParams();
        loginParams.setThirdId(deviceId);
        // The same device id is sent as both the third-party id and token, with the platform fixed
        // to MOCK.
        loginParams.setThirdToken(deviceId);
        loginParams.setPlatform("MOCK");
        loginParams.setCountry(PrefsUtil.getMatchCountry());
        SynthesisService requestHelper = owner.repository;
        GuestLoginCallback callback = new GuestLoginCallback(this.owner);
        // The request is subscribed first and the callback is then passed to the repository's add.
        requestHelper.api.login(loginParams).compose(new ScheduleTransformer()).subscribe(callback);
        requestHelper.add(callback);
    }
}
