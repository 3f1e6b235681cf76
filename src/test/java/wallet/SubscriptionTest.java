/*
 * Drives the subscription and plan-change screens under Robolectric against the local test API
 * server, checking plan rows, the discount offer, and what a purchase does to the server's account
 * and orders. Each test starts from cleared prefs and a fresh server account signed in through
 * AccountManager, and collects the type of every event on the EventBus into one list. A purchase
 * goes through subscribe(): it taps the button, answers the sign-in activity result, then advances
 * main-looper time. The PaidBilling switch decides whether that flow ends paid, and tearDown turns
 * it off again.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidBilling;
import com.cangyu.elevenlabs.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import account.AccountManager;
import app.util.GsonHolder;
import app.util.PrefsKt;
import dialog.ConfirmDialog;
import dialog.PayDiscountDialog;
import events.EventBus;
import events.EventSubscriber;
import server.ApiServer;
import testutil.TestServer;

/** Subscribing and changing the plan, unpaid and (test switch) paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SubscriptionTest {
    private ApiServer server;
    private ApiServer.Account account;
    /**
     * Types of the events delivered during one test, in order; tests expect either exactly one
     * event of type 13 or none.
     */
    private final List<Integer> events = new ArrayList<>();
    private final EventSubscriber subscriber = event -> events.add(event.type);

    @Before
    public void setUp() throws Exception {
        // Each test gets a newly started server, whose store holds the accounts and orders the
        // assertions read.
        server = TestServer.start();
        // commit() rather than apply() clears the prefs at once, so no discount window or shown
        // flag from an earlier test reaches the screens built here.
        PrefsKt.prefs.edit().clear().commit();
        // Nulls AccountManager's static instance field by reflection, after the prefs behind it
        // were cleared.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        account = new ApiServer.Account();
        // Random ids keep this account apart from any other in the store, which is what orders()
        // filters on.
        account.userId = UUID.randomUUID().toString();
        account.token = UUID.randomUUID().toString();
        account.thirdId = account.token;
        account.platform = "MOCK";
        // The store is shared with the server's threads, so every read and write of it here is
        // done under its lock.
        synchronized (server.store) {
            server.store.accounts.add(account);
        }
        // The login JSON carries the token as auth, so the server can match this user's requests
        // to the account added above.
        signIn("{\"auth\":\"" + account.token + "\",\"account\":{\"userId\":\"" + account.userId + "\"}}");
        EventBus.getInstance().subscribers.add(subscriber);
    }

    @After
    public void tearDown() {
        // Without this reset, a test that turned billing paid would leave the next test's
        // purchases paid too.
        PaidBilling.set(false);
        // The bus is a singleton, so the subscriber must leave it or later tests would keep adding
        // to this test's list.
        EventBus.getInstance().subscribers.remove(subscriber);
        // Signs out the Google client so sign-in state from one test's subscribe() does not carry
        // into the next.
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    private static void signIn(String loginJson) {
        // Parses the JSON with the app's shared Gson into a LoginBean and saves it; called again
        // later with no auth field.
        AccountManager.getInstance().saveLogin(GsonHolder.getGson().fromJson(loginJson, LoginBean.class));
    }

    private static TextView text(RecyclerView plans, int position, int id) {
        // The row must already be bound; for an unbound position findViewHolderForAdapterPosition
        // returns null and this throws.
        return plans.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void awaitPrices(RecyclerView plans) {
        // Row 2 showing 59.99 marks that the plans have loaded with their prices, so rows 0 to 2
        // can be read afterwards.
        TestServer.await(() -> plans.findViewHolderForAdapterPosition(2) != null
                && "59.99".equals(text(plans, 2, R.id.tv_price).getText().toString()), "plans with Play prices");
    }

    /** Taps subscribe, answers the sign-in screen with an account and lets billing (and 4 s) run. */
    private static void subscribe(Activity screen, View button) {
        // The tap starts a sign-in activity for result, which the next line takes from the
        // screen's queue.
        button.performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "google-1");
        // Hands back a result carrying the account id "google-1", as the sign-in screen would on
        // success.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, account);
        // Five seconds of looper time lets the delayed billing callbacks run before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private List<ApiServer.Order> orders() {
        // Copies this account's orders while holding the store lock, so assertions never iterate a
        // map the server is writing.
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

    private static ConfirmDialog awaitConfirm(int textRes, Dialog after) {
        // The dialog must differ from after, so passing the previous question waits for the next
        // one rather than matching it again.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().isShowing(), "question");
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        // Checks the question text against the given string resource before handing the dialog
        // back.
        assertEquals(dialog.getContext().getString(textRes), content.getText().toString());
        return dialog;
    }

    @Test
    public void subscriptionShowsPlansEndsUnpaidAndPaidGivesVip() {
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The discount offer is shown once the screen loads, so the test waits for it before
        // reading its price.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayDiscountDialog, "discount offer");
        PayDiscountDialog offer = (PayDiscountDialog) ShadowDialog.getLatestDialog();
        // Idling the looper lets the offer bind its price text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$4.99", offer.priceView.getText().toString());
        offer.findViewById(R.id.tv_claim).performClick();
        // One second of looper time lets the claim take effect before the promo bar's countdown is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, sub.getBinding().promoLayout.getVisibility());
        // The hour field holds exactly two digits, such as "19".
        assertTrue(sub.getBinding().hour.getText().toString().matches("\\d\\d"));

        // The plan list lives in the binding field named emptyStateView.
        RecyclerView plans = sub.getBinding().emptyStateView;
        awaitPrices(plans);
        assertEquals("$", text(plans, 1, R.id.tv_price_symbol).getText().toString());
        assertEquals("9.99", text(plans, 1, R.id.tv_price).getText().toString());
        assertEquals("/month", text(plans, 1, R.id.tv_price_type).getText().toString());
        assertEquals("$2.50 per unit", text(plans, 1, R.id.tv_price_tag).getText().toString());
        assertEquals("Save $4.99", text(plans, 1, R.id.tv_discount_tag).getText().toString());
        assertEquals("Custom figures", text(plans, 1, R.id.tv_vip_desc3).getText().toString());
        // Only row 1, the monthly plan, shows tv_price_enjoy; row 0 keeps it GONE.
        assertEquals(View.VISIBLE, text(plans, 1, R.id.tv_price_enjoy).getVisibility());
        assertEquals(View.GONE, text(plans, 0, R.id.tv_price_enjoy).getVisibility());
        assertEquals("monthly", sub.selectedBean.getId());

        // Tapping row 2 moves the selection from monthly to yearly.
        plans.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("yearly", sub.selectedBean.getId());
        // With billing unpaid the flow ends without a result: the screen stays, the account gets
        // no VIP and no order is stored.
        subscribe(sub, sub.getBinding().tvSwitch);
        assertFalse(sub.isFinishing());
        assertFalse(account.viping);
        assertTrue(orders().isEmpty());

        PaidBilling.set(true);
        subscribe(sub, sub.getBinding().tvSwitch);
        // A paid purchase finishes the screen; the server then holds one yearly order for this
        // account, marked used, and one event of type 13 was posted.
        TestServer.await(sub::isFinishing, "VIP confirmed");
        assertTrue(account.viping);
        assertEquals(List.of(13), events);
        assertEquals("yearly", orders().get(0).productCode);
        assertTrue(orders().get(0).used);
    }

    @Test
    public void planChangeEndsUnpaidAndPaidIsCheckedByTheServer() {
        // The account is already a subscriber before the plan-change screen is built.
        account.viping = true;
        SubscriptionUpdateActivity update = Robolectric.buildActivity(SubscriptionUpdateActivity.class).setup().get();
        RecyclerView plans = update.getBinding().recyclerView;
        awaitPrices(plans);
        assertEquals("monthly", update.selectedSubscription.getId());
        // Row 0 is the weekly plan; the screen starts on monthly.
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("weekly", update.selectedSubscription.getId());

        subscribe(update, update.getBinding().tvSubscribe);
        assertFalse(update.isFinishing());
        // An unpaid change leaves no order on the server.
        assertTrue(orders().isEmpty());

        PaidBilling.set(true);
        subscribe(update, update.getBinding().tvSubscribe);
        // The paid change is confirmed by the server: one weekly order marked used, one event of
        // type 13, and the screen finishes.
        TestServer.await(update::isFinishing, "plan change confirmed");
        assertEquals(List.of(13), events);
        assertEquals("weekly", orders().get(0).productCode);
        assertTrue(orders().get(0).used);
    }

    /** A paid purchase that the server can't check gives no VIP: both screens ask to check again. */
    @Test
    public void unconfirmedPurchaseGivesNoVipAndOffersARecheck() {
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayDiscountDialog, "discount offer");
        // Closing the offer hides the promo bar as INVISIBLE, not GONE.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_discount_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, sub.getBinding().promoLayout.getVisibility());
        // Both screens are live at once, so each can be tested against the same login and billing
        // switch.
        SubscriptionUpdateActivity update = Robolectric.buildActivity(SubscriptionUpdateActivity.class).setup().get();
        awaitPrices(update.getBinding().recyclerView);

        PaidBilling.set(true);
        // Signs in again with no auth token, so the server cannot check the paid purchase.
        signIn("{\"account\":{\"userId\":\"" + account.userId + "\"}}");
        subscribe(sub, sub.getBinding().tvSwitch);
        ConfirmDialog tips = awaitConfirm(R.string.subscription_tips, null);
        // Confirming the question asks to check again; the recheck fails too and brings up a new
        // question, which is cancelled.
        tips.findViewById(R.id.tv_confirm).performClick();
        awaitConfirm(R.string.subscription_tips, tips).findViewById(R.id.tv_cancel).performClick();

        subscribe(update, update.getBinding().tvSubscribe);
        // The plan-change screen asks the same question; the dialog just cancelled is passed so
        // that only a new one matches.
        tips = awaitConfirm(R.string.subscription_tips, tips);
        tips.findViewById(R.id.tv_confirm).performClick();
        // Its confirm also leads to another question rather than success.
        awaitConfirm(R.string.subscription_tips, tips);

        assertFalse(sub.isFinishing());
        assertFalse(update.isFinishing());
        assertFalse(account.viping);
        // No event was posted, so neither screen reported VIP.
        assertTrue(events.isEmpty());
    }

    @Test
    public void discountOfferShowsOncePerPromoWindow() {
        // A promo window 20 minutes ahead, in milliseconds: 20 × 60 × 1000 = 1,200,000 ms after
        // now.
        long window = System.currentTimeMillis() + 20 * 60 * 1000;
        PrefsKt.putPref("pay_discount", window);
        // Marks the offer as not yet shown for this window, so the first screen shows it.
        PrefsKt.setPayDiscountShown(window, false);
        Robolectric.buildActivity(SubscriptionActivity.class).setup();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayDiscountDialog, "discount offer");
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.iv_discount_close).performClick();

        SubscriptionActivity again = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView plans = again.getBinding().emptyStateView;
        awaitPrices(plans);
        // The latest dialog is still the first screen's offer, so the second screen showed no new
        // offer within the same window.
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, again.getBinding().promoLayout.getVisibility());
        // With the window 20 minutes away, the hour field reads "19".
        assertEquals("19", again.getBinding().hour.getText().toString());
        assertEquals("Save $4.99", text(plans, 2, R.id.tv_discount_tag).getText().toString());
        // Only plans that carry a discount show the tag: row 2 does and row 0 keeps it GONE.
        assertEquals(View.GONE, text(plans, 0, R.id.tv_discount_tag).getVisibility());
    }

    /** A plan that can't be chosen offers credits instead: its "yes" opens BuyActivity. */
    @Test
    public void unavailablePlanOffersCredits() {
        SubscriptionUpdateActivity update = Robolectric.buildActivity(SubscriptionUpdateActivity.class).setup().get();
        RecyclerView plans = update.getBinding().recyclerView;
        awaitPrices(plans);
        // setClick(false) on each plan makes none of them choosable.
        for (SubscriptionBean plan : update.subscriptionList) {
            plan.setClick(false);
        }
        update.getBinding().tvSubscribe.performClick();
        // Subscribing with no choosable plan asks whether to buy credits; cancelling keeps the
        // screen and starts nothing.
        awaitConfirm(R.string.subscription_update_tips, null).findViewById(R.id.tv_cancel).performClick();
        assertFalse(update.isFinishing());
        assertNull(shadowOf(update).getNextStartedActivityForResult());

        // Tapping an unchoosable row asks the same question.
        plans.findViewHolderForAdapterPosition(2).itemView.performClick();
        awaitConfirm(R.string.subscription_update_tips, null).findViewById(R.id.tv_confirm).performClick();
        // Confirming starts BuyActivity and finishes the plan-change screen.
        assertEquals(BuyActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(update.isFinishing());
    }
}
