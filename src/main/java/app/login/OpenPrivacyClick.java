/*
 * Click handler bound to a LoginActivity that calls WebActivity.openPrivacy with the activity as
 * the launching context.
 */
package app.login;

import android.view.View;

import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenPrivacyClick extends Lambda implements Function1 {
    public final LoginActivity owner;

    public OpenPrivacyClick(LoginActivity loginActivity) {
        super(1);
        this.owner = loginActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        // Function1 bridge: casts the argument to View, runs the typed overload and returns Unit.
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View v) {
        Intrinsics.checkNotNullParameter(v, "it");
        WebActivity.openPrivacy(this.owner);
    }
}
