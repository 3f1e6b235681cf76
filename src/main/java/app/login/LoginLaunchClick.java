package app.login;

import android.content.Intent;
import android.view.View;

import com.soltevik.bkgc.ui.login.LoginActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that starts the activity's Google sign-in intent for a result.
 */
public final class LoginLaunchClick extends Lambda implements Function1 {
    public final LoginActivity this$0;

    public LoginLaunchClick(LoginActivity loginActivity) {
        super(1);
        this.this$0 = loginActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Bridges the Function1 call: the argument must be a View, and the return is always Unit.
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        GoogleSignInClient payHelper = this.this$0.payHelper;
        // With no payHelper the click does nothing. Otherwise the result returns to LoginActivity
        // under its requestCode.
        if (payHelper != null) {
            Intent intent = payHelper.getSignInIntent();
            LoginActivity loginActivity = this.this$0;
            loginActivity.startActivityForResult(intent, loginActivity.requestCode);
        }
    }
}
