/*
 * Tests guest and Google login, the stored login, the legal pages, the Mine screen and the login
 * callback's error paths under Robolectric against TestServer. setUp starts the server, signs out
 * and adds a subscriber that records the type of each event posted on the static EventBus;
 * tearDown removes it. openLogin, guestLogin and signOut are static so that CreditsTest can reuse
 * them.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonElement;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.mine.MineActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.wallet.CreditsActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.login.LoginResultCallback;
import app.util.GsonHolder;
import app.util.PrefsKt;
import app.util.prefs.PrefsUtil;
import events.EventBus;
import events.EventSubscriber;
import server.ApiServer;
import testutil.TestServer;

/** Guest and Google login, opening login, the stored login, legal pages, Mine. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The type of each event posted during one test, in order; tests compare it with the list they
     * expect.
     */
    private final List<Integer> events = new ArrayList<>();
    private final EventSubscriber subscriber = e -> events.add(e.type);
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Signing out before subscribing means the events list holds only what the test itself
        // causes.
        signOut();
        EventBus.getInstance().subscribers.add(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().subscribers.remove(subscriber);
    }

    /** Opens login the way the home handlers do, and starts the screen from that intent. */
    static LoginActivity openLogin(Application app, int source, Uri redirect) {
        // Starting from the application records the intent rather than showing a screen. The
        // activity is then built from that intent so that its source and redirect reach
        // LoginActivity.
        LoginActivity.Companion.start(app, source, redirect);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs in as a guest through the login screen's guest button. */
    static void guestLogin(Application app) {
        LoginActivity login = openLogin(app, 2, null);
        login.findViewById(R.id.tv_guest).performClick();
        // The login screen finishes once the guest login has been saved; await polls until it
        // does.
        TestServer.await(login::isFinishing, "guest login");
    }

    /** A new device (its generated id is kept in prefs) and no stored login. */
    static void signOut() throws Exception {
        // Clearing prefs removes both the stored login and the generated device id, so the next
        // guest login comes from a new device.
        PrefsKt.prefs.edit().clear().commit();
        newAccountManager();
    }

    private static void newAccountManager() throws Exception {
        // AccountManager keeps its singleton in the static field "instance". Setting it to null
        // makes the next getInstance build a new manager from what prefs now hold.
        Field field = AccountManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void guestButtonLogsInWithTheDeviceIdAndPostsEvent1() {
        // The account is found through the token the AccountManager stored, which shows that the
        // login result was saved.
        guestLogin(app);
        ApiServer.Account account = server.store.account(AccountManager.getInstance().getAuthToken());
        assertEquals("MOCK", account.platform);
        assertEquals(account.userId, AccountManager.getInstance().getUserId());
        assertEquals(PrefsUtil.getMatchCountry(), account.country);
        // A guest login posts exactly one event, of type 1.
        assertEquals(List.of(1), events);
    }

    @Test
    public void googleSignInResultLogsInWithPlatformGoogleAndOpensHomeFromStart() {
        Uri redirect = Uri.parse("app://open/1");
        // Source 1 with a redirect; the home screen opened after login must carry this same Uri as
        // its data.
        LoginActivity login = openLogin(app, 1, redirect);
        login.findViewById(R.id.tv_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(login.signInRequestCode, signIn.requestCode);
        // Takes the next plain started intent off the queue, so the one read after the login is
        // the home screen's.
        shadowOf(login).getNextStartedActivity();
        // The sign-in result carries the Google id "g-42" and an id token, so the server must now
        // hold an account for "g-42" with platform GOOGLE.
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-42").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "tok");
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        TestServer.await(login::isFinishing, "google login");

        ApiServer.Account account = server.store.account("g-42", "GOOGLE");
        assertEquals(account.token, AccountManager.getInstance().getAuthToken());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(redirect, home.getData());
        // A Google login posts no event, unlike the guest login's 1.
        assertTrue(events.isEmpty());
    }

    @Test
    public void storedLoginSurvivesANewAccountManagerAndItsTokenReachesTheServer() throws Exception {
        guestLogin(app);
        String token = AccountManager.getInstance().getAuthToken();
        String userId = AccountManager.getInstance().getUserId();
        // A new manager must rebuild the same login from prefs alone.
        newAccountManager();
        AccountManager restored = AccountManager.getInstance();
        assertTrue(restored.isLoggedIn());
        assertEquals(token, restored.getAuthToken());
        assertEquals(userId, restored.getUserId());

        // The server knows the account by the token: Mine shows its credits and VIP state.
        ApiServer.Account account = server.store.account(token);
        // These are changed only on the server, so Mine can show them only after fetching the
        // account with the restored token. The fetch also updates the AccountManager's VIP info,
        // as the last assert checks.
        account.credits = 120;
        account.viping = true;
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView credits = mine.findViewById(R.id.tv_credits);
        TestServer.await(() -> credits.getText().toString().equals("Credits: 120"), "credits");
        assertEquals(mine.getString(R.string.mine_vip_on), text(mine, R.id.tv_vip));
        assertEquals("ID: " + userId, text(mine, R.id.tv_user));
        assertTrue(AccountManager.getInstance().getVipInfo().isViping());
    }

    @Test
    public void mineOpensCreditsAndLoginWhenSignedOut() {
        // With no login, the user row offers sign-in and opens LoginActivity; credit records still
        // opens CreditsActivity.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals(mine.getString(R.string.mine_sign_in), text(mine, R.id.tv_user));
        mine.findViewById(R.id.tv_user).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.tv_credit_records).performClick();
        assertEquals(CreditsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legalLinksOpenThePrivacyAndTermsPages() {
        LoginActivity login = openLogin(app, 2, null);
        login.findViewById(R.id.tv_privacy).performClick();
        assertEquals(app.getString(R.string.privacy_url), loadedUrl(shadowOf(login).getNextStartedActivity()));
        login.findViewById(R.id.tv_terms).performClick();
        assertEquals(app.getString(R.string.terms_url), loadedUrl(shadowOf(login).getNextStartedActivity()));
        // The wallet screens' names: policy is the privacy page, web the terms page.
        WebActivity.openPolicy(app);
        assertEquals(app.getString(R.string.privacy_url), loadedUrl(shadowOf(app).getNextStartedActivity()));
        WebActivity.openWeb(app);
        assertEquals(app.getString(R.string.terms_url), loadedUrl(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void answerWithoutDataToastsLoginErrorAndStays() {
        LoginActivity login = openLogin(app, 2, null);
        // The loading dialog is shown first, so the test can check that the callback dismisses it.
        dialog.DialogUtils.showLoading(login, null);
        // A code-200 answer with no data must count as a failed login: toast, dialog dismissed,
        // screen kept and nobody logged in.
        new LoginResultCallback(login).onSuccess(GsonHolder.getGson().fromJson("{\"code\":200}", BaseResponseBean.class));
        assertEquals(login.getString(R.string.login_error), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void serverFailureDismissesLoadingAndToastsItsMessage() {
        LoginActivity login = openLogin(app, 2, null);
        // Removing newAccountCredits from the server's seed makes the guest login fail on the
        // server. The finally block puts it back even if the wait fails, so later tests see the
        // full seed.
        JsonElement credits = server.store.seed.remove("newAccountCredits");
        try {
            login.findViewById(R.id.tv_guest).performClick();
            TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing(), "failure");
        } finally {
            server.store.seed.add("newAccountCredits", credits);
        }
        assertTrue(toast().contains("Exception"));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void cancelledSignInStartsNoLogin() {
        LoginActivity login = openLogin(app, 2, null);
        login.findViewById(R.id.tv_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        // Runs pending main-thread work, so a loading dialog started by the cancel would have
        // shown up before the null check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    private static String loadedUrl(Intent intent) {
        // Builds WebActivity from the intent and reads the URL its WebView last loaded.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The latest toast's view is read as a TextView; the assert stops the test at once if that
        // toast has no view.
        View view = ShadowToast.getLatestToast().getView();
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }
}
