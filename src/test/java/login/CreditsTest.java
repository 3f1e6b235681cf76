/*
 * Runs CreditsActivity under Robolectric against the local TestServer. Each test signs out and
 * logs in as a guest through LoginTest's static helpers, then finds that guest's server account by
 * its auth token, so records can go straight into its wallet. The tests check the record tab's
 * paging (first page, load more, refresh), which screen the buy and VIP buttons open, and that
 * only the back button posts event 6 on the static event bus.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.CreditsActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.util.GsonHolder;
import events.EventBus;
import events.EventSubscriber;
import server.ApiServer;
import testutil.TestServer;

/** The credits screen's records, refresh and load more, buy, VIP, back and close. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer.Account account;

    @Before
    public void setUp() throws Exception {
        // The order matters: signOut clears prefs and the AccountManager, guestLogin then creates
        // a new account, and only after that does a token exist to look the account up by.
        ApiServer server = TestServer.start();
        LoginTest.signOut();
        LoginTest.guestLogin(app);
        account = server.store.account(AccountManager.getInstance().getAuthToken());
    }

    /**
     * Appends to the account's wallet on the server side, so the screen only sees these records on
     * its next fetch.
     */
    private void addRecords(int count, int reason, int amount) {
        for (int i = 0; i < count; i++) {
            ApiServer.Record record = new ApiServer.Record();
            record.reason = reason;
            record.amount = amount;
            account.wallet.add(record);
        }
    }

    private static String row(CreditsActivity credits, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // read rows only after the looper has run.
        View item = credits.getBinding().recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsShowInPagesWithRefreshAndLoadMore() {
        // 25 records in all: page 1 holds 20 and page 2 the other 5. The 1001 record, added last,
        // is expected at row 0, so the newest record comes first.
        addRecords(24, 2000, -10);
        addRecords(1, 1001, 100);
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        // The record list stays hidden until the record tab is tapped.
        assertEquals(View.GONE, credits.getBinding().recordTab.getVisibility());
        credits.findViewById(R.id.tv_record).performClick();
        assertEquals(View.VISIBLE, credits.getBinding().recordTab.getVisibility());
        TestServer.await(() -> credits.getBinding().recyclerView.getAdapter().getItemCount() == 20, "page 1");
        // Advances the main looper's clock so the posted layout work has run before row() reads
        // the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(credits.getString(R.string.reason_1001), row(credits, 0, R.id.tv_wallet_title));
        assertEquals("+100", row(credits, 0, R.id.tv_wallet_num));
        assertEquals("-10", row(credits, 1, R.id.tv_wallet_num));

        // Load more adds the remaining 5 records, 20 + 5 = 25, and moves pageIndex to 2.
        credits.getBinding().refreshLayout.autoLoadMore();
        TestServer.await(() -> credits.getBinding().recyclerView.getAdapter().getItemCount() == 25, "page 2");
        assertEquals(2, credits.pageIndex);

        // A record added after paging must appear on top once refresh reloads page 1, which also
        // puts pageIndex back to 1.
        addRecords(1, 1000, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        credits.getBinding().refreshLayout.autoRefresh();
        TestServer.await(() -> credits.getBinding().recyclerView.getAdapter().getItemCount() == 20
                && credits.getString(R.string.reason_1000).equals(row(credits, 0, R.id.tv_wallet_title)), "refresh");
        assertEquals(1, credits.pageIndex);
    }

    @Test
    public void buyAndVipOpenTheirScreens() {
        // Buy opens BuyActivity with source "CreditsActivity". VIP opens SubscriptionActivity for
        // a non-VIP account, and SubscriptionUpdateActivity once the VIP info says viping.
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        credits.findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(credits).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("CreditsActivity", buy.getStringExtra("source"));

        credits.findViewById(R.id.tv_vip).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(credits).getNextStartedActivity().getComponent().getClassName());
        // Sets the VIP state locally from JSON, with no server call, before the second tap.
        AccountManager.getInstance().setVipInfo(GsonHolder.getGson().fromJson("{\"viping\":true}", VIPInfo.class));
        credits.findViewById(R.id.tv_vip).performClick();
        assertEquals(SubscriptionUpdateActivity.class.getName(), shadowOf(credits).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPostsEvent6AndCloseDoesNot() {
        List<Integer> events = new ArrayList<>();
        EventSubscriber subscriber = e -> events.add(e.type);
        // The bus is static, so the subscriber is removed in finally; otherwise it would keep
        // collecting events in later tests.
        EventBus.getInstance().subscribers.add(subscriber);
        try {
            CreditsActivity back = Robolectric.buildActivity(CreditsActivity.class).setup().get();
            back.findViewById(R.id.tv_back).performClick();
            assertTrue(back.isFinishing());
            assertEquals(List.of(6), events);

            CreditsActivity close = Robolectric.buildActivity(CreditsActivity.class).setup().get();
            close.findViewById(R.id.tv_close).performClick();
            assertTrue(close.isFinishing());
            // The list still holds only the back button's 6, so close finished the screen without
            // posting anything.
            assertEquals(List.of(6), events);
        } finally {
            EventBus.getInstance().subscribers.remove(subscriber);
        }
    }
}
