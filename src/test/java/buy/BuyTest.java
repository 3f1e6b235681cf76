/*
 * Robolectric tests of the credit-pack screen against the local ApiServer that TestServer starts.
 * Each test adds an account with random ids, signs the app into it and collects EventBus event
 * types. It then opens BuyActivity and waits until the pack list shows its prices. A purchase taps
 * submit and answers the sign-in screen. The order is then made at the server and, after a delay,
 * checked there. PaidBilling decides whether the purchase counts as paid. Orders and credits are
 * read from the server's store under its lock.
 */
package buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidBilling;
import com.cangyu.elevenlabs.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import account.AccountManager;
import app.util.GsonHolder;
import dialog.ConfirmDialog;
import events.EventBus;
import events.EventSubscriber;
import server.ApiServer;
import testutil.TestServer;

/** Buying a credit pack, unpaid and (test switch) paid, always behind the server check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BuyTest {
    private ApiServer server;
    private ApiServer.Account account;
    private final List<Integer> events = new ArrayList<>();
    /**
     * Keeps only each event's type. tearDown removes this subscriber, so events from one test are
     * not collected in the next.
     */
    private final EventSubscriber subscriber = event -> events.add(event.type);

    @Before
    public void setUp() {
        server = TestServer.start();
        account = new ApiServer.Account();
        account.userId = UUID.randomUUID().toString();
        account.token = UUID.randomUUID().toString();
        account.thirdId = account.token;
        account.platform = "MOCK";
        // Same lock that orders() takes when it reads the store.
        synchronized (server.store) {
            server.store.accounts.add(account);
        }
        signIn(account.token);
        EventBus.getInstance().subscribers.add(subscriber);
    }

    @After
    public void tearDown() {
        // Reset so a paid test does not leave the switch on for the next test.
        PaidBilling.set(false);
        EventBus.getInstance().subscribers.remove(subscriber);
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    /** Signs the app in to the test account; a null token leaves it a guest the server refuses. */
    private void signIn(String token) {
        // With a token, the saved JSON starts with an auth member, for example
        // {"auth":"t","account":{"userId":"u"}}; with null, only the account member is saved.
        String auth = token == null ? "" : "\"auth\":\"" + token + "\",";
        AccountManager.getInstance().saveLogin(GsonHolder.getGson().fromJson(
                "{" + auth + "\"account\":{\"userId\":\"" + account.userId + "\"}}", LoginBean.class));
    }

    private static BuyActivity open() {
        // setup() takes the activity through create, start and resume, with the extras the credits
        // screen passes.
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, new Intent()
                .putExtra("source", "CreditsActivity").putExtra("categoryName", "Star")).setup().get();
        RecyclerView packs = buy.findViewById(R.id.recycler_view);
        // Row 2 must be bound and show 14.99 before a test goes on, because the price and
        // selection checks read bound rows.
        TestServer.await(() -> packs.findViewHolderForAdapterPosition(2) != null
                && "14.99".equals(price(packs, 2, R.id.tv_price)), "packs with Play prices");
        return buy;
    }

    private static String price(RecyclerView packs, int position, int id) {
        return ((TextView) packs.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps buy and answers the sign-in screen: with an account, or empty (sign-in failed). */
    private static void buy(BuyActivity buy, boolean withAccount) {
        buy.findViewById(R.id.tv_submit).performClick();
        // Submit starts the sign-in screen for a result, which the next lines answer in place of
        // the user.
        ShadowActivity.IntentForResult signIn = shadowOf(buy).getNextStartedActivityForResult();
        // An empty result has no account id, and the screen treats it as a failed sign-in.
        Intent result = withAccount ? new Intent().putExtra(GoogleSignIn.EXTRA_ID, "google-1") : new Intent();
        shadowOf(buy).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        // One second of main-looper time lets the work posted after sign-in run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<ApiServer.Order> orders() {
        // Keeps only this test's orders, because the store can hold orders of other accounts.
        List<ApiServer.Order> mine = new ArrayList<>();
        synchronized (server.store) {
            for (ApiServer.Order order : server.store.orders.values()) {
                if (order.userId.equals(account.userId)) {
                    mine.add(order);
                }
            }
        }
        return mine;
    }

    /** Waits for the order and the 2 s before the purchase goes to the server check. */
    private static void awaitCheck(BuyActivity buy) {
        TestServer.await(() -> buy.order != null, "server order");
        // Three seconds of looper time cover the 2 s delay before the server check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static ConfirmDialog awaitTips(Dialog after) {
        // Only a shown ConfirmDialog other than the one passed in is accepted, which tells a newly
        // shown tips dialog from the previous one; null accepts any.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().isShowing(), "purchase tips");
        ConfirmDialog tips = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(tips.getContext().getString(R.string.buy_tips),
                ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        return tips;
    }

    @Test
    public void creditPacksShowAndBuyingEndsUnpaid() {
        BuyActivity buy = open();
        RecyclerView packs = buy.findViewById(R.id.recycler_view);
        assertEquals("$", price(packs, 0, R.id.tv_price_symbol));
        assertEquals("1.99", price(packs, 0, R.id.tv_price));
        assertEquals("500 credits", price(packs, 1, R.id.tv_vip_desc1));
        // The first pack is selected when the screen opens.
        assertEquals("credits_100", buy.selectedSubscription.getId());
        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Lets the redraw posted by the click run before the tags' selected states are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("credits_500", buy.selectedSubscription.getId());
        assertTrue(packs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_price_tag).isSelected());
        assertFalse(packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price_tag).isSelected());

        buy(buy, false);
        // A failed sign-in sends no order to the server.
        assertTrue(orders().isEmpty());
        buy(buy, true);
        awaitCheck(buy);
        assertFalse(buy.isFinishing());
        assertEquals("credits_500", orders().get(0).productCode);
        // Unpaid: the order exists but stays unused, with no credits and no event.
        assertFalse(orders().get(0).used);
        assertEquals(0, account.credits);
        assertTrue(events.isEmpty());

        buy.findViewById(R.id.tv_terms).performClick();
        Intent page = shadowOf(buy).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(buy.getString(R.string.terms_url), page.getStringExtra("url"));
        buy.findViewById(R.id.tv_privacy).performClick();
        assertEquals(buy.getString(R.string.privacy_url), shadowOf(buy).getNextStartedActivity().getStringExtra("url"));
        buy.findViewById(R.id.iv_close).performClick();
        // The close button finishes the screen.
        assertTrue(buy.isFinishing());
    }

    @Test
    public void paidPackIsCheckedAtTheServerThenCredited() {
        BuyActivity buy = open();
        RecyclerView packs = buy.findViewById(R.id.recycler_view);
        packs.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Turned on only after the screen is open, so only the purchase is paid.
        PaidBilling.set(true);
        buy(buy, true);
        awaitCheck(buy);
        TestServer.await(buy::isFinishing, "purchase confirmed");
        assertEquals(1000, account.credits);
        // The confirmed purchase is expected to leave one wallet entry with reason 1001 and to
        // post event 13 exactly once.
        assertEquals(1001, account.wallet.get(0).reason);
        assertEquals(List.of(13), events);
        assertTrue(orders().stream().anyMatch(o -> o.used && o.productCode.equals("credits_1000")));
    }

    /** A paid purchase the server refuses gives nothing; "check again" goes back to the server. */
    @Test
    public void refusedPurchaseGivesNoCreditsUntilTheServerConfirmsIt() {
        BuyActivity buy = open();
        PaidBilling.set(true);
        buy(buy, true);
        TestServer.await(() -> buy.order != null, "server order");
        // Switching to a guest between the order and the check makes the server refuse the check.
        signIn(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ConfirmDialog tips = awaitTips(null);
        // Confirm means check again. While the app is still a guest, the refusal shows a new tips
        // dialog.
        tips.findViewById(R.id.tv_confirm).performClick();
        tips = awaitTips(tips);
        assertFalse(buy.isFinishing());
        assertEquals(0, account.credits);
        assertTrue(events.isEmpty());

        // Back on the account, the next check succeeds and credits the pack selected at open, 100
        // credits.
        signIn(account.token);
        tips.findViewById(R.id.tv_confirm).performClick();
        TestServer.await(buy::isFinishing, "purchase confirmed on the second check");
        assertEquals(100, account.credits);
        assertEquals(List.of(13), events);
    }
}
