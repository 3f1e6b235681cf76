/*
 * Checks where taps on the home screen lead for a guest, a signed-in user and a VIP, using
 * HomeTestBase's helpers to sign in, start the home screen and await the next started activity.
 * Guests are sent to login for every gated action. For signed-in users, the server's answer for
 * each category decides between generate, figure selection, buying and subscribing. awaitStarted
 * is compared with a simple class name, while awaitIntent returns the whole intent so its extras
 * can be checked.
 */
package home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.TestServer;

/** Where the home screen's taps lead, for a guest, a user and a VIP. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest extends HomeTestBase {

    @Test
    public void aSignedInUserOpensCategoriesByTheServersAnswer() {
        signIn(false);
        HomeFragment fragment = startWithGrid();
        tapItem(fragment.requireActivity(), "News Anchor");
        // The four categories lead to four different screens for the same user, so the destination
        // follows the server's data for each category.
        Intent generate = awaitIntent();
        assertEquals("com.soltevik.bkgc.ui.generate.GenerateActivity", generate.getComponent().getClassName());
        tapItem(fragment.requireActivity(), "Teacher");
        assertEquals("SelectFigureActivity", awaitStarted());
        tapItem(fragment.requireActivity(), "Star");
        assertEquals("BuyActivity", awaitStarted());
        tapItem(fragment.requireActivity(), "Pro Studio");
        Intent subscribe = awaitIntent();
        assertEquals("com.soltevik.bkgc.ui.wallet.SubscriptionActivity", subscribe.getComponent().getClassName());
        // The subscription screen receives the tapped category's name.
        assertEquals("Pro Studio", subscribe.getStringExtra("categoryName"));
    }

    @Test
    public void aGuestIsSentToLoginAndAHotItemPlaysItsVideo() {
        HomeFragment fragment = startWithGrid();
        // Every gated tap by a guest ends at login, including the banners.
        tapItem(fragment.requireActivity(), "News Anchor");
        assertEquals("LoginActivity", awaitStarted());
        fragment.vipIcon.performClick();
        assertEquals("LoginActivity", awaitStarted());
        // The banners are built after an asynchronous answer, and the layouts are null until then.
        TestServer.await(() -> fragment.couponLayout != null && fragment.customLayout != null, "the banners");
        fragment.couponLayout.getChildAt(0).performClick();
        assertEquals("LoginActivity", awaitStarted());
        fragment.customLayout.getChildAt(0).performClick();
        assertEquals("LoginActivity", awaitStarted());

        // A hot item opens its video even for a guest.
        tapItem(fragment.requireActivity(), "Try: Bedtime storyteller");
        Intent video = awaitIntent();
        assertEquals("com.soltevik.bkgc.ui.video.VideoDetailActivity", video.getComponent().getClassName());
    }

    @Test
    public void aUserGetsTheSubscriptionScreenAndTheCustomPhoto() {
        signIn(false);
        HomeFragment fragment = home(startHome(null));
        fragment.vipIcon.performClick();
        assertEquals("SubscriptionActivity", awaitStarted());
        TestServer.await(() -> fragment.couponLayout != null && fragment.customLayout != null, "the banners");
        fragment.couponLayout.getChildAt(0).performClick();
        assertEquals("SubscriptionActivity", awaitStarted());
        fragment.customLayout.getChildAt(0).performClick();
        Intent custom = awaitIntent();
        assertEquals("com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity", custom.getComponent().getClassName());
        // The custom photo screen is opened with an empty imgUrl extra.
        assertEquals("", custom.getStringExtra("imgUrl"));
        fragment.mineIcon.performClick();
        assertEquals("MineActivity", awaitStarted());
    }

    @Test
    public void aVipGetsTheSubscriptionChangeScreen() {
        signIn(true);
        HomeActivity activity = startHome(null);
        HomeFragment fragment = home(activity);
        fragment.vipIcon.performClick();
        // For a VIP, the VIP icon and the coupon lead to the subscription change screen instead of
        // the subscription screen.
        assertEquals("SubscriptionUpdateActivity", awaitStarted());
        TestServer.await(() -> fragment.couponLayout != null, "the coupon");
        fragment.couponLayout.getChildAt(0).performClick();
        assertEquals("SubscriptionUpdateActivity", awaitStarted());
    }
}
