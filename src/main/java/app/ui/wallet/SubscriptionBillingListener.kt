/*
 * Feeds Google Play Billing callbacks into a SubscriptionActivity. onListReady fills subscriptions
 * from the cache. onProductDetailsResponse writes base-plan prices into those beans and launches
 * the discount prompt. onPurchasesUpdated tracks each purchased, unacknowledged item and posts one
 * delayed PurchaseTask. onResult answers that prompt by animating the list and starting a
 * countdown. All of these read and write the activity's fields through apply, so subscriptions
 * must be loaded before product details arrive or no price is set.
 */
package app.ui.wallet

import analytics.Tracker
import androidx.lifecycle.lifecycleScope
import base.ResultCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.soltevik.bkgc.entity.SubscriptionBean
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity
import store.CacheKey
import data.ListReadyListener
import kotlinx.coroutines.launch
import task.PurchaseTask
import util.DialogUtils

class SubscriptionBillingListener(public val activity: SubscriptionActivity,kind:Int):
    ProductDetailsResponseListener,ListReadyListener,PurchasesUpdatedListener,ResultCallback{
    override fun onProductDetailsResponse(billingResult: BillingResult, detailsList: MutableList<ProductDetails>) {
        activity.apply {
            // Response code 0 is BillingResponseCode.OK. The discount prompt is launched only when
            // that code comes with a non-empty list.
            if(billingResult.responseCode == 0&&detailsList.isNotEmpty()){
                detailsList.forEach { details ->
                    details.subscriptionOfferDetails?.let {
                        if(it.isNotEmpty()){
                            subscriptions?.forEach { bean->
                                details.subscriptionOfferDetails?.forEach { offer->
                                    if(bean.id == offer.basePlanId){
                                        offer.pricingPhases.apply {
                                            pricingPhaseList
                                                .forEach {
                                                    bean.priceAmountMicros = (it.priceAmountMicros.toDouble() / 1_000_000).toFloat()
                                                    bean.priceCurrencyCode = it.priceCurrencyCode
                                                    bean.formattedPrice = it.formattedPrice
                                                }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                lifecycleScope.launch  {
                    showDiscountPrompt()
                }
            }
        }
    }

    override fun onListReady() {
        activity.apply {
            val cached = cache.get(CacheKey.SUBSCRIPTION_LIST)
            if(!cached.isNullOrEmpty()){
                // A null or empty cached list keeps the current subscriptions and skips
                // updateList.
                subscriptions = cached as ArrayList<SubscriptionBean>
                updateList()
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        activity.apply {
            if(billingResult.responseCode == 0){
                purchases?.let {
                    val toPaidList = mutableListOf<Purchase>()
                    it.forEach { purchase ->
                        if(!purchase.isAcknowledged)toPaidList.add(purchase)
                    }

                    // A null list does nothing. If every purchase is acknowledged, the screen closes
                    // and return exits the callback.
                    if(toPaidList.isEmpty()){
                        finish()
                        return
                    }
                    toPaidList.forEach { purchase ->
                        if(purchase.purchaseState == 1&&!purchase.isAcknowledged){
                            DialogUtils.dismiss()
                            // Tracking runs for each purchased item, before the isPaying guard. It
                            // reports the selected bean's id, price and currency, and takes only
                            // the order id from the purchase itself.
                            Tracker.Holder.INSTANCE.trackPurchase(true,selectedBean?.id, purchase.orderId,selectedBean?.priceAmountMicros,selectedBean?.priceCurrencyCode, source,categoryName)
                            // isPaying admits only the first purchased item, and its task is
                            // posted 4000 ms later on mainHandler.
                            if(!isPaying){
                                isPaying = true

                                DialogUtils.show(this, null)
                                mainHandler?.postDelayed(PurchaseTask(this, purchase),4000)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResult(result: Any?) {
        val claimed = result as Boolean?
        if(claimed==null||claimed){
            activity.apply {
                adapter?.let {
                    // Every loaded bean is flagged to animate. The adapter then takes defaultBean
                    // as its discount reference and redraws all rows before the countdown starts.
                    it.data?.forEach {bean ->
                        bean.startAnimation = true
                    }
                }
                adapter?.apply {
                    discountReference = activity.defaultBean
                    notifyDataSetChanged()
                }

                startCountdown()
            }
        }
    }
}
