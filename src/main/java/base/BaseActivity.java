package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cangyu.elevenlabs.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import annotations.RegisterEvents;
import app.network.SynthesisService;
import app.util.SourceTracker;
import app.util.ToastUtil;
import billing.BillingEvent;
import events.EventBus;
import events.EventSubscriber;

/**
 * Activity base: a request holder for the screen, the event bus for classes marked
 * RegisterEvents, optional full screen, and the paywall routing of server errors.
 */
public abstract class BaseActivity extends AppCompatActivity implements EventSubscriber {
    public SynthesisService repository;
    public ViewGroup contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Boolean.TRUE.equals(isFullScreen())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        contentContainer = findViewById(android.R.id.content);
        repository = new SynthesisService();
        if (getClass().isAnnotationPresent(RegisterEvents.class)) {
            EventBus.getInstance().subscribers.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().subscribers.remove(this);
        repository.dispose();
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public Boolean isFullScreen() {
        return false;
    }

    public TitleBean getTitleBean() {
        return null;
    }

    @Override
    public void onEvent(BillingEvent event) {
        onEventMessage(event);
    }

    public void onEventMessage(BillingEvent event) {
    }

    /**
     * The Google sign-in client of the screens that sign in before a login or a purchase.
     */
    public GoogleSignInClient newSignInClient() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestProfile()
                .build();
        return GoogleSignIn.getClient(this, options);
    }

    /**
     * Whether the sign-in screen's result signed an account in; a failed or cancelled sign-in
     * did not.
     */
    public boolean signedInFrom(Intent data) {
        try {
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            return false;
        }
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Code 22 opens the credits screen and 24 the subscription screen; any other error with a
     * message is shown.
     */
    public void handleError(int code, String message) {
        Class<?> target = code == 22 ? BuyActivity.class : code == 24 ? SubscriptionActivity.class : null;
        if (target == null) {
            if (message != null && !message.isEmpty()) {
                ToastUtil.showToast(this, message);
            }
            return;
        }
        Intent intent = new Intent(this, target);
        intent.putExtra("source", SourceTracker.Holder.INSTANCE.getSource());
        intent.putExtra("isPriching", false);
        startActivity(intent);
    }
}
