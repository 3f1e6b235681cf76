package home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import account.AccountManager;
import app.util.PrefsKt;
import server.ApiServer;
import testutil.TestServer;

/** Set-up shared by the home tests: the stand-in server, a signed-out app and screen look-ups. */
abstract class HomeTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    ApiServer server;
    ActivityController<HomeActivity> controller;
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    @Before
    public void signOut() throws Exception {
        server = TestServer.start();
        // Screens that other test classes left open still listen on the static bus.
        events.EventBus.getInstance().subscribers.clear();
        PrefsKt.prefs.edit().clear().commit();
        Field field = AccountManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Home screens of a test leave the (static) event bus with their test. */
    @After
    public void destroyScreens() {
        for (ActivityController<HomeActivity> screen : started) {
            screen.pause().stop().destroy();
        }
    }

    /** A new account of the stand-in server, stored as the signed-in login. */
    ApiServer.Account signIn(boolean vip) {
        ApiServer.Account a = new ApiServer.Account();
        a.userId = a.thirdId = UUID.randomUUID().toString();
        a.token = UUID.randomUUID().toString();
        a.platform = "MOCK";
        a.viping = vip;
        synchronized (server.store) {
            server.store.accounts.add(a);
        }
        LoginBean login = new LoginBean();
        login.setAuth(a.token);
        AccountManager.getInstance().saveLogin(login);
        return a;
    }

    HomeActivity startHome(Intent intent) {
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static HomeFragment home(HomeActivity activity) {
        return (HomeFragment) activity.tabs.get(0).fragment;
    }

    /** Starts the home screen and waits until its grid shows the server's categories. */
    HomeFragment startWithGrid() {
        HomeActivity activity = startHome(null);
        TestServer.await(() -> find(activity, "Pro Studio") != null, "the category grid");
        return home(activity);
    }

    /** The shown TextView with this text, or null. */
    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item whose title has this text. */
    static void tapItem(Activity activity, String title) {
        ((View) find(activity, title).getParent()).performClick();
    }

    /** Waits for the next started activity and returns the simple name of its class. */
    String awaitStarted() {
        return awaitIntent().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    Intent awaitIntent() {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, "a started activity");
        return next[0];
    }

    /** Like TestServer.await, but lets the main looper's clock run (animations, delays). */
    static void awaitRunning(BooleanSupplier condition, String what) throws InterruptedException {
        for (int round = 0; round < 300 && !condition.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        TestServer.await(condition, what);
    }
}
