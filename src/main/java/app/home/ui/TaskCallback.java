/*
 * Serves several unrelated callbacks, and the constructor chooses which one. Each constructor
 * stores a kind code, a target screen and a payload, and the interface methods cast those two
 * fields back according to the kind. Product detail responses start a server order or a billing
 * flow for the requested product. Confirmed purchase results fetch VIP info, config readiness
 * fills the home hot list, and the consent hook shows a dialog or calls back. An instance must
 * only receive the call that matches its constructor; other calls cast target or payload to a type
 * it does not hold.
 */
package app.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;
import app.account.ActivityActionListener;
import base.ResultCallback;
import task.TaskType;
import app.config.ConfigListener;
import app.consent.ConsentCallback;
import app.consent.ConsentDialog;
import app.consent.ConsentListener;
import app.dialog.BillingFlowRunnable;
import app.dialog.DialogUtils;
import app.net.callback.ScheduleTransformer;
import app.network.SynthesisService;
import app.ui.wallet.SubscriptionUpdateObserver;
import common.AppUtils;
import app.util.ToastUtil;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.soltevik.bkgc.entity.config.HotBean;
import com.soltevik.bkgc.entity.request.GoogleCreateOrderParams;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TaskCallback implements ConfigListener, ProductDetailsResponseListener, ResultCallback, ConsentListener {
    /**
     * Read only by onProductDetailsResponse and onResult. There, 1, 3 and 5 are product lookups
     * and 2, 4 and 6 are purchase results.
     */
    public final int kind;
    /**
     * The screen the callback acts on; its real type depends on the constructor used.
     */
    public final Object target;
    /**
     * The second constructor argument: a product id, a Purchase, a RecyclerView or a
     * ConsentCallback.
     */
    public final Object payload;

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        // Kinds 1 and 3 have their own branches. Every other kind falls to default and is treated
        // as the plan change screen.
        switch (kind) {
            case 1: {
                    BuyActivity activity = (BuyActivity) target;
                    String productId = (String) payload;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(productId, "$productId");
                    // Response code 0 is the billing library's OK code. Any other code shows its
                    // debug message as a toast, and an OK response with an empty list does
                    // nothing.
                    if (billingResult.getResponseCode() == 0) {
                        if (list.size() > 0) {
                            SynthesisService repository = activity.repository;
                            // The order callback gets the full details list, while the server
                            // order request carries only the product code.
                            BuyActivity.CreateOrderCallback callback = new BuyActivity.CreateOrderCallback(activity, list);
                            Objects.requireNonNull(repository);
                            GoogleCreateOrderParams params = new GoogleCreateOrderParams();
                            params.setProductCode(productId);
                            repository.api.createGoogleOrder(params).compose(new ScheduleTransformer()).subscribe(callback);
                            // The callback is registered with the repository after subscribing.
                            repository.add(callback);
                        }
                    } else {
                        ToastUtil.showToast(activity, billingResult.getDebugMessage());
                    }
                }
                break;
            case 3: {
                    SubscriptionActivity activity = (SubscriptionActivity) target;
                    String productId = (String) payload;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(productId, "$productId");
                    if (billingResult.getResponseCode() == 0) {
                        if (list.size() > 0) {
                            // Every offer of every returned product is checked, and the payload is
                            // compared with each offer's base plan id, not the product id. Each
                            // match posts its own BillingFlowRunnable.
                            Iterator productIterator = list.iterator();
                            while (productIterator.hasNext()) {
                                ProductDetails product = (ProductDetails) productIterator.next();
                                Iterable<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
                                // Products without subscription offers, such as one-time products,
                                // return null here and are skipped.
                                if (offers != null) {
                                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                                        if (Objects.equals(productId, offer.getBasePlanId())) {
                                            String userId = AccountManager.getInstance().getUserId();
                                            // A null user id throws here, before a flow is posted
                                            // for that offer.
                                            Intrinsics.checkNotNullExpressionValue(userId, "getInstance().userId");
                                            // runOnUiThread moves the billing launch onto the
                                            // activity's main thread.
                                            activity.runOnUiThread(new BillingFlowRunnable(activity, product, offer, userId));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(activity, billingResult.getDebugMessage());
                    }
                }
                break;
            // This branch is reached by kind 5. It mirrors case 3, but BillingFlowRunnable is
            // built for the plan change screen.
            default: {
                    SubscriptionUpdateActivity activity = (SubscriptionUpdateActivity) target;
                    String productId = (String) payload;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(productId, "$productId");
                    if (billingResult.getResponseCode() == 0) {
                        if (list.size() > 0) {
                            Iterator productIterator = list.iterator();
                            while (productIterator.hasNext()) {
                                ProductDetails product = (ProductDetails) productIterator.next();
                                Iterable<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
                                if (offers != null) {
                                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                                        // Uses the same base plan matching as kind 3, but with the
                                        // plan change screen.
                                        if (Objects.equals(productId, offer.getBasePlanId())) {
                                            String userId = AccountManager.getInstance().getUserId();
                                            Intrinsics.checkNotNullExpressionValue(userId, "getInstance().userId");
                                            activity.runOnUiThread(new BillingFlowRunnable(activity, product, offer, userId));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(activity, billingResult.getDebugMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void onConfigReady() {
        // Valid only for the kind 0 constructor, where target is the home fragment and payload is
        // the hot list view.
        HomeFragment fragment = (HomeFragment) target;
        RecyclerView view = (RecyclerView) payload;
        // The list is hidden when the config has no hot items.
        int visibility = View.GONE;
        // Takes the hot items from the fragment's bus under TaskType.HOME_HOT; this same list
        // object is sorted in place and given to the adapter.
        List<HotBean> data = fragment.bus.getList(TaskType.HOME_HOT);
        if (data != null && data.size() > 0) {
            HotAdapter adapter = fragment.topAdapter;
            // Without an adapter the items are not bound, but the list view is still made visible.
            if (adapter != null) {
                // Sorting is skipped for a single item. For example, sort values 3, 1, 2 become 1,
                // 2, 3, and because Collections.sort is stable, equal values keep their order.
                if (data.size() > 1) {
                    HotBeanSortComparator comparator = new HotBeanSortComparator();
                    if (data.size() > 1) {
                        Collections.sort(data, comparator);
                    }
                }
                // The adapter holds the bus's list itself, not a copy.
                adapter.items = data;
                // notifyDataSetChanged rebinds every row, with no per-item animation.
                adapter.notifyDataSetChanged();
            }
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 2: {
                    BuyActivity activity = (BuyActivity) target;
                    Purchase purchase = (Purchase) payload;
                    // The result must be a Boolean. Null or false sends no request and leaves the
                    // screen as is.
                    Boolean confirmed = (Boolean) result;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(purchase, "$purchase");
                    if (confirmed != null && confirmed) {
                        DialogUtils.showLoading(activity, null);
                        // The VIP info request is keyed by device id, and its callback receives
                        // the purchase.
                        activity.repository.getVipInfo(AppUtils.getDeviceId(activity), new BuyActivity.VipInfoCallback(activity, purchase));
                    }
                }
                break;
            case 4: {
                    SubscriptionActivity activity = (SubscriptionActivity) target;
                    Purchase purchase = (Purchase) payload;
                    Boolean confirmed = (Boolean) result;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(purchase, "$purchase");
                    if (confirmed != null && confirmed) {
                        DialogUtils.showLoading(activity, null);
                        // Same flow as kind 2, with the subscription screen's own callback.
                        activity.repository.getVipInfo(AppUtils.getDeviceId(activity), new SubscriptionActivity.VipCheckCallback(activity, purchase));
                    }
                }
                break;
            // Kind 6 lands here; any kind other than 2 and 4 is treated as the plan change screen.
            default: {
                    SubscriptionUpdateActivity activity = (SubscriptionUpdateActivity) target;
                    Purchase purchase = (Purchase) payload;
                    Boolean confirmed = (Boolean) result;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(purchase, "$purchase");
                    if (confirmed != null && confirmed) {
                        DialogUtils.showLoading(activity, null);
                        activity.repository.getVipInfo(AppUtils.getDeviceId(activity), new SubscriptionUpdateObserver(activity, purchase));
                    }
                }
                break;
        }
    }

    @Override
    public void showConsentDialog(boolean agreed) {
        // This ignores kind and is only valid for the constructor that takes a FragmentActivity and
        // a ConsentCallback.
        FragmentActivity context = (FragmentActivity) target;
        ConsentCallback permissionCallback = (ConsentCallback) payload;
        // False shows ConsentDialog with an ActivityActionListener. True calls onConsent on the
        // stored callback, and does nothing if no callback was given.
        if (!agreed) {
            ConsentDialog dialog = new ConsentDialog(context);
            dialog.listener = new ActivityActionListener(context, 1);
            dialog.show();
        } else if (permissionCallback != null) {
            permissionCallback.onConsent();
        }
    }

    /**
     * Kind table: 0 hot list, 1/2 Buy, 3/4 Subscription, 5/6 SubscriptionUpdate, 7 consent.
     */
    public TaskCallback(HomeFragment target, RecyclerView payload) {
        kind = 0;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Constructors taking a Purchase pair with onResult; those taking a product id pair with
     * onProductDetailsResponse.
     */
    public TaskCallback(BuyActivity activity, Purchase purchase) {
        kind = 2;
        this.target = activity;
        this.payload = purchase;
    }

    public TaskCallback(BuyActivity activity, String productId) {
        kind = 1;
        this.target = activity;
        this.payload = productId;
    }

    public TaskCallback(SubscriptionActivity activity, Purchase purchase) {
        kind = 4;
        this.target = activity;
        this.payload = purchase;
    }

    public TaskCallback(SubscriptionActivity activity, String productId) {
        kind = 3;
        this.target = activity;
        this.payload = productId;
    }

    public TaskCallback(SubscriptionUpdateActivity activity, Purchase purchase) {
        kind = 6;
        this.target = activity;
        this.payload = purchase;
    }

    public TaskCallback(SubscriptionUpdateActivity activity, String productId) {
        kind = 5;
        this.target = activity;
        this.payload = productId;
    }

    public TaskCallback(FragmentActivity context, ConsentCallback permissionCallback) {
        // No method reads kind 7; showConsentDialog depends only on target and payload having the
        // expected types.
        kind = 7;
        this.target = context;
        this.payload = permissionCallback;
    }
}
