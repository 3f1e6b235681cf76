/*
 * Checks what the home screen shows and how it reacts. The cases cover its two tabs and pager, the
 * category grid and hot list loaded from the server, and the coupon and custom banners with their
 * countdown kept in prefs. They also cover reloads from pull-to-refresh and bus events, the update
 * install, parceling of a hot item, and deep links. Waits use TestServer.await or HomeTestBase's
 * awaitRunning. Some tests swap in objects directly, such as the adapter's items, the activity's
 * bus or a callback, to drive one path.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cangyu.elevenlabs.R;
import com.google.gson.JsonElement;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.HotBean;
import com.soltevik.bkgc.entity.config.UpdateBean;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.widget.CustomTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.home.ui.HomeHotListCallback;
import app.home.ui.HomeTopListCallback;
import app.util.GsonHolder;
import app.util.PrefsKt;
import events.EventBus;
import task.TaskManager;
import task.TaskType;
import testutil.TestServer;
import update.AutoUpdateCallback;

/** What the home screen shows and how it moves. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void startsOnHomeWithTabsAndTheGuestCategories() {
        HomeActivity activity = startHome(null);
        // The screen starts with two tabs and opens on page 0.
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Home", tab(activity, 0).titleView.getText().toString());
        assertEquals("Creations", tab(activity, 1).titleView.getText().toString());
        assertEquals(0, activity.viewPager.getCurrentItem());
        TestServer.await(() -> find(activity, "Pro Studio") != null, "the guest categories");
        // Every category in the server's seed data must appear by name for a guest.
        for (JsonElement category : server.store.seed.getAsJsonArray("categories")) {
            assertNotNull(find(activity, category.getAsJsonObject().get("name").getAsString()));
        }
    }

    @Test
    public void signedInGridShowsUsesBadgeAndReloadsOnPull() throws Exception {
        signIn(false);
        HomeFragment fragment = startWithGrid();
        View news = (View) find(fragment.requireActivity(), "News Anchor").getParent();
        View pro = (View) find(fragment.requireActivity(), "Pro Studio").getParent();
        assertEquals("12.3K uses", ((TextView) news.findViewById(R.id.tv_used)).getText().toString());
        assertEquals("0K uses", ((TextView) pro.findViewById(R.id.tv_used)).getText().toString());
        // Only Pro Studio's row gets a status badge drawable.
        assertNull(((ImageView) news.findViewById(R.id.iv_status)).getDrawable());
        assertNotNull(((ImageView) pro.findViewById(R.id.iv_status)).getDrawable());

        // Emptying the items first means the count of 4 can only come back through the pull's
        // reload.
        fragment.ipTypeAdapter.items = new ArrayList<>();
        fragment.refreshLayout.autoRefresh();
        awaitRunning(() -> fragment.ipTypeAdapter.getItemCount() == 4, "the reload of the pull");
    }

    @Test
    public void anEmptyOrFailedAnswerKeepsTheItems() {
        HomeFragment fragment = startWithGrid();
        List<?> shown = fragment.ipTypeAdapter.items;
        // An empty data list and a failure both leave the same list instance in place, so the grid
        // keeps its items.
        new HomeTopListCallback(fragment).onSuccess(GsonHolder.getGson().fromJson("{\"code\":200,\"data\":[]}", BaseResponseBean.class));
        new HomeHotListCallback(fragment).onFailure("offline", 500);
        assertSame(shown, fragment.ipTypeAdapter.items);
        assertNotNull(find(fragment.requireActivity(), "Teacher"));
    }

    @Test
    public void hotListShowsTheSettingsSortedWithViews() {
        HomeActivity activity = startHome(null);
        TestServer.await(() -> find(activity, "Try: Bedtime storyteller") != null, "the hot list");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_top).getVisibility());
        // The hot list is shown sorted, with Bedtime storyteller first, and each item has a views
        // label.
        assertEquals("Bedtime storyteller", ((HotBean) home(activity).topAdapter.items.get(0)).getTitle());
        assertNotNull(find(activity, "860 views"));
        assertNotNull(find(activity, "1200 views"));
    }

    @Test
    public void bannersFromTheSettingsCountDownTheWindowKeptInPrefs() {
        // A window ending 150 s from now, read back unchanged after the banners show, so the
        // countdown reads 00:02: and something.
        long deadline = System.currentTimeMillis() + 150_000;
        PrefsKt.putPref("pay_discount", deadline);
        HomeFragment fragment = home(startHome(null));
        TestServer.await(() -> fragment.couponLayout != null && fragment.customLayout != null, "the banners");
        assertSame(fragment.topLayout, fragment.couponLayout.getParent());
        assertSame(fragment.bottomLayout, fragment.customLayout.getParent());
        assertEquals(View.VISIBLE, fragment.couponLayout.getVisibility());
        TestServer.await(() -> fragment.couponLayout.getBinding().tvCouponTime.getText().toString().startsWith("00:02:"), "the countdown");
        assertEquals(deadline, PrefsKt.getPayDiscount());

        // Once the window is over, the ended timer starts a new 30-minute one.
        PrefsKt.putPref("pay_discount", System.currentTimeMillis());
        // 151 s passes the end of the running 150 s timer. The pref is now in the past, so a new
        // 30-minute window starts and reads 00:29:.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(151));
        assertTrue(fragment.couponLayout.getBinding().tvCouponTime.getText().toString().startsWith("00:29:"));
    }

    @Test
    public void aSignedInVipGetsNoCouponAfterResume() {
        signIn(true);
        HomeFragment fragment = home(startHome(null));
        TestServer.await(() -> fragment.couponLayout != null, "the coupon");
        // A VIP sign-in still writes a fresh 30-minute window to prefs.
        assertTrue(PrefsKt.getPayDiscount() > System.currentTimeMillis() + 29 * 60_000);
        TestServer.await(() -> account.AccountManager.getInstance().getVipInfo().isViping(), "the VIP info");
        // The coupon is hidden only after the VIP info arrives and the fragment resumes.
        controller.pause().resume();
        assertEquals(View.GONE, fragment.couponLayout.getVisibility());
    }

    @Test
    public void busEventsReloadMoveThePagerAndInstallTheUpdate() throws Exception {
        HomeActivity activity = startHome(null);
        HomeFragment fragment = home(activity);
        TestServer.await(() -> fragment.ipTypeAdapter.getItemCount() == 4, "the grid");
        fragment.ipTypeAdapter.items = new ArrayList<>();
        // Event 10 reloads the grid, refilling the emptied items.
        EventBus.postEvent(10);
        TestServer.await(() -> fragment.ipTypeAdapter.getItemCount() == 4, "the reload of event 10");

        activity.viewPager.setCurrentItem(1);
        EventBus.postEvent(6);
        // Event 6 moves the pager back to page 0.
        assertEquals(0, activity.viewPager.getCurrentItem());

        // A setting newer than the app: the APK is downloaded and event 7 installs it.
        UpdateBean newer = GsonHolder.getGson().fromJson("{\"versionCode\":99,\"apkUrl\":\""
                + app.getString(R.string.base_url) + "media/video.mp4\"}", UpdateBean.class);
        // This bus answers every list request with the newer setting, whatever the type.
        activity.bus = new TaskManager() {
            @Override
            public <T> List<T> getList(TaskType type) {
                return (List<T>) Collections.singletonList(newer);
            }
        };
        // FileProvider keeps its roots in a static cache: drop those of earlier tests' data dirs.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The version 99 setting leads to the APK being saved as update_99.apk in the files
        // directory. An ACTION_VIEW install intent then carries the package-archive type and a
        // content URI.
        new AutoUpdateCallback(activity).onConfigReady();
        Intent install = awaitIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue(new java.io.File(activity.getFilesDir(), "update_99.apk").length() > 0);
    }

    @Test
    public void aHotItemKeepsItsFieldsThroughAParcel() {
        // The category is set so the nested object is written to the parcel as well. Both objects
        // are then compared as Gson JSON.
        HotBean hot = new TaskManager().<HotBean>getList(TaskType.HOME_HOT).get(0);
        hot.setCategory(GsonHolder.getGson().fromJson("{\"key\":\"k\",\"label\":\"News\",\"value\":\"1\"}", HotBean.Category.class));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(hot, 0);
        parcel.setDataPosition(0);
        HotBean copy = parcel.readParcelable(HotBean.class.getClassLoader());
        assertEquals(GsonHolder.getGson().toJson(hot), GsonHolder.getGson().toJson(copy));
        parcel.recycle();
    }

    @Test
    public void tabsPagerAndIconsStayInStep() {
        HomeActivity activity = startHome(null);
        // Runs the tab set-up the activity posted before any tab is selected.
        TestServer.await(() -> true, "the posted tab set-up");
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Choosing tab 1 moves the pager and swaps both tabs' icons to the selected and unselected
        // images. Moving the pager back selects tab 0 the same way.
        assertEquals(R.mipmap.ic_works_s, icon(tab(activity, 1)));
        assertEquals(R.mipmap.ic_home_n, icon(tab(activity, 0)));
        activity.viewPager.setCurrentItem(0);
        assertTrue(activity.tabLayout.getTabAt(0).isSelected());
        assertEquals(R.mipmap.ic_home_s, icon(tab(activity, 0)));
        assertEquals(R.mipmap.ic_works_n, icon(tab(activity, 1)));
    }

    @Test
    public void deepLinkOpensTheCategoryAndOthersAreIgnored() {
        HomeActivity.start(app, Uri.parse("bkgc://category/2"));
        Intent home = awaitIntent();
        // The start helper adds FLAG_ACTIVITY_NEW_TASK because it is given the application
        // context, not an activity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        startHome(home);
        assertEquals("SelectFigureActivity", awaitStarted());

        // Neither another scheme nor a non-numeric category id starts a screen, which the empty
        // queue after idling shows.
        startHome(new Intent(app, HomeActivity.class).setData(Uri.parse("https://example.com/category/2")));
        startHome(new Intent(app, HomeActivity.class).setData(Uri.parse("bkgc://category/two")));
        TestServer.await(() -> true, "idle");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static CustomTabView tab(HomeActivity activity, int i) {
        return (CustomTabView) activity.tabLayout.getTabAt(i).getCustomView();
    }

    private static int icon(CustomTabView view) {
        // getCreatedFromResId gives the resource the drawable was inflated from, so icons can be
        // compared as mipmap ids.
        return shadowOf(view.iconView.getDrawable()).getCreatedFromResId();
    }
}
