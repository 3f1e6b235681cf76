package app.login;

import android.view.View;

import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that opens the web page through WebActivity.openWeb, using the login activity as
 * context.
 */
public final class OpenWebClick extends Lambda implements Function1 {
    public final LoginActivity this$0;

    public OpenWebClick(LoginActivity loginActivity) {
        super(1);
        this.this$0 = loginActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The argument must be a View. The return is always Unit.
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        WebActivity.openWeb(this.this$0);
    }
}
