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
    public final LoginActivity owner;

    public LoginLaunchClick(LoginActivity loginActivity) {
        super(1);
        this.owner = loginActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        // Bridges the Function1 call: the argument must be a View, and the return is always Unit.
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View v) {
        Intrinsics.checkNotNullParameter(v, "it");
        GoogleSignInClient signInClient = this.owner.signInClient;
        // With no signInClient the click does nothing. Otherwise the result returns to LoginActivity
        // under its requestCode.
        if (signInClient != null) {
            Intent intent = signInClient.getSignInIntent();
            owner.startActivityForResult(intent, owner.signInRequestCode);
        }
    }
}
