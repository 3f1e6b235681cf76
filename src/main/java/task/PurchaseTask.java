package task;

import com.android.billingclient.api.Purchase;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.GooglePayBean;
import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.entity.request.GoogleCheckOrderParams;
import com.soltevik.bkgc.entity.request.GoogleCreateOrderParams;
import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.net.exception.ApiException;
import app.network.SynthesisService;
import app.ui.wallet.BuyPurchaseObserver;
import app.ui.wallet.SubscriptionCallback;
import app.ui.wallet.SubscriptionUpdateObserver;
import base.BaseActivity;
import common.AppUtils;
import io.reactivex.Observable;

/**
 * Posted a little after Play reports a new purchase. It lets the screen take the next purchase,
 * has the server check the order of the bought plan against the purchase (checkGoogleOrder; the
 * order is made first where the screen has none) and hands the answer on: for credits the check
 * itself, for a subscription the VIP info read after the check. A failed step reaches the
 * callback's onFailure.
 */
public final class PurchaseTask implements Runnable {
    private final BaseActivity activity;
    private final Purchase purchase;
    private final ApiCallback callback;
    private final boolean refreshVip;

    public PurchaseTask(BuyActivity activity, Purchase purchase) {
        this(activity, purchase, new BuyPurchaseObserver(activity, purchase), false);
    }

    public PurchaseTask(SubscriptionActivity activity, Purchase purchase) {
        this(activity, purchase, new SubscriptionCallback(activity, purchase), true);
    }

    public PurchaseTask(SubscriptionUpdateActivity activity, Purchase purchase) {
        this(activity, purchase, new SubscriptionUpdateObserver(activity, purchase), true);
    }

    private PurchaseTask(BaseActivity activity, Purchase purchase, ApiCallback callback, boolean refreshVip) {
        this.activity = activity;
        this.purchase = purchase;
        this.callback = callback;
        this.refreshVip = refreshVip;
    }

    @Override
    public void run() {
        SubscriptionBean plan;
        if (activity instanceof BuyActivity) {
            ((BuyActivity) activity).setPurchasing(false);
            plan = ((BuyActivity) activity).selectedSubscription;
        } else if (activity instanceof SubscriptionActivity) {
            ((SubscriptionActivity) activity).setPaying(false);
            plan = ((SubscriptionActivity) activity).selectedBean;
        } else {
            ((SubscriptionUpdateActivity) activity).setPurchasing(false);
            plan = ((SubscriptionUpdateActivity) activity).selectedSubscription;
        }
        String productCode = plan != null ? plan.getId() : null;
        SynthesisService repository = activity.repository;
        // Credits are ordered before the Play flow; a subscription's order is made here.
        GooglePayBean made = activity instanceof BuyActivity ? ((BuyActivity) activity).order : null;
        Observable<BaseResponseBean<Object>> check;
        if (made != null) {
            check = repository.api.checkGoogleOrder(checkParams(made, made.getProductCode()));
        } else {
            GoogleCreateOrderParams order = new GoogleCreateOrderParams();
            order.setProductCode(productCode);
            check = repository.api.createGoogleOrder(order)
                    .flatMap(created -> repository.api.checkGoogleOrder(checkParams(checked(created).getData(), productCode)));
        }
        Observable chain = check;
        if (refreshVip) {
            String code = AppUtils.getDeviceId(activity);
            chain = check.flatMap(result -> {
                checked(result);
                return repository.api.getUserInfo(code);
            });
        }
        chain.compose(new ScheduleTransformer()).subscribe(callback);
        repository.add(callback);
    }

    private GoogleCheckOrderParams checkParams(GooglePayBean order, String productCode) {
        GoogleCheckOrderParams params = new GoogleCheckOrderParams();
        params.setOrderId(order != null ? order.getOrderId() : null);
        params.setProductCode(productCode);
        params.setPurchaseToken(purchase.getPurchaseToken());
        params.setThirdOrderId(purchase.getOrderId());
        return params;
    }

    /**
     * A step's envelope when the server answered success; else its code and message as an error.
     */
    private static <T extends BaseResponseBean<?>> T checked(T response) {
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
        return response;
    }
}
