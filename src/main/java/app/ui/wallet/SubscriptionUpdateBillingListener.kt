/*
 * Feeds Google Play Billing callbacks into a SubscriptionUpdateActivity. onListReady loads
 * subscriptionList from subscriptionCache. onProductDetailsResponse writes base-plan prices into
 * those beans and refreshes the prices. onPurchasesUpdated tracks each purchased, unacknowledged
 * item and posts one delayed PurchaseTask. onResult moves on to BuyActivity only on a confirmed
 * result. The beans must be loaded before the details arrive, since the price loop walks
 * subscriptionList and does nothing while it is null.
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
import com.soltevik.bkgc.ui.wallet.BuyActivity
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity
import store.CacheKey
import data.ListReadyListener
import kotlinx.coroutines.launch
import task.PurchaseTask
import util.DialogUtils

class SubscriptionUpdateBillingListener(public val activity: SubscriptionUpdateActivity,kind:Int): ProductDetailsResponseListener,ListReadyListener, ResultCallback,PurchasesUpdatedListener{
    override fun onProductDetailsResponse(billingResult: BillingResult, detailsList: MutableList<ProductDetails>) {
        activity.apply {
            // Code 0 is BillingResponseCode.OK, and the refresh runs only when that code comes
            // with a non-empty list.
            if(billingResult.responseCode == 0&&detailsList.isNotEmpty()){
                detailsList.forEach { details ->
                    details.subscriptionOfferDetails?.let {
                        if(it.isNotEmpty()){
                            subscriptionList?.forEach { bean->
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

                lifecycleScope.launch {
                    refreshPrices(false)
                }
            }
        }
    }

    override fun onListReady() {
        activity.apply {
            // A null or empty cached list keeps the current subscriptionList and skips updateList.
            val cached = subscriptionCache.get(CacheKey.SUBSCRIPTION_LIST)
            if(!cached.isNullOrEmpty()){
                subscriptionList = cached as ArrayList<SubscriptionBean>
                updateList()
            }
        }
    }

    override fun onResult(result: Any?) {
        val confirmed = result as Boolean?
        activity.apply {
            // Only an explicit true acts, so null and false leave this screen open. On true, it
            // starts BuyActivity through a new instance's start with this screen's name and closes
            // this one.
            if(confirmed==true){
                BuyActivity().start(this,"SubscriptionUpdateActivity",true,null)
                finish()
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

                    // A null purchase list does nothing. When no purchase remains after the isAcknowledged
                    // filter, finish() runs and return leaves the whole callback.
                    if(toPaidList.isEmpty()){
                        finish()
                        return
                    }
                    toPaidList.forEach { purchase ->
                        if(purchase.purchaseState == 1&&!purchase.isAcknowledged){
                            DialogUtils.dismiss()
                            // Every purchased item is tracked before the guard, using the selected
                            // subscription's id, price and currency together with the purchase's
                            // order id.
                            Tracker.Holder.INSTANCE.trackPurchase(true,selectedSubscription?.id,purchase.orderId,selectedSubscription?.priceAmountMicros,selectedSubscription?.priceCurrencyCode,source,categoryName)
                            // isPurchasing lets only the first purchased item post a task, which
                            // runs 4000 ms later.
                            if(!isPurchasing){
                                isPurchasing = true

                                DialogUtils.show(this, null)
                                mainHandler.postDelayed(PurchaseTask(this, purchase),4000)
                            }
                        }
                    }
                }
            }
        }
    }

}
