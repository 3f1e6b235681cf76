/*
 * Builds parameter maps for analytics events and sends them through AppsFlyerLib, using the app
 * instance as context; the Holder keeps one shared Tracker.
 */
package analytics;

import com.appsflyer.AppsFlyerLib;
import com.soltevik.bkgc.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events, logged through the AppsFlyer SDK.
 */
public class Tracker {

    public static final class Holder {
        /**
         * Created when Holder is first touched, through the JVM's lazy class initialisation.
         */
        public static final Tracker INSTANCE = new Tracker();
    }

    public void logEvent(String event) {
        logEvent(event, new HashMap<>());
    }

    public void logEvent(String event, Map<String, Object> params) {
        // Before the app instance is set, events are dropped, not queued.
        if (App.instance != null) {
            AppsFlyerLib.getInstance().logEvent(App.instance, event, params);
        }
    }

    public void trackEvent(String event, String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("source", source);
        logEvent(event, params);
    }

    /**
     * Every argument goes in under its own key, nulls included, under the fixed event name
     * "purchase".
     */
    public void trackPurchase(Boolean isSubscription, String productId, String orderId, Float price,
                              String currency, String source, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("isSubscription", isSubscription);
        params.put("productId", productId);
        params.put("orderId", orderId);
        params.put("price", price);
        params.put("currency", currency);
        params.put("source", source);
        params.put("category", category);
        logEvent("purchase", params);
    }
}
