/*
 * Feeds Google Play Billing callbacks into a BuyActivity selling one-time products. onListReady
 * loads the product beans from the cache into goodList. onProductDetailsResponse copies store
 * prices into those beans and then refreshes the prices. onPurchasesUpdated hands a purchased,
 * unacknowledged item to a delayed PurchaseTask. Every callback works on the activity's own fields
 * through apply, so goodList must be filled before the details arrive, or no price is copied.
 */
package app.ui.wallet

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.soltevik.bkgc.entity.SubscriptionBean
import com.soltevik.bkgc.ui.wallet.BuyActivity
import store.CacheKey
import data.ListReadyListener
import kotlinx.coroutines.launch
import task.PurchaseTask
import dialog.DialogUtils

class BuyActivityBillingListener(public val activity: BuyActivity,kind:Int): ListReadyListener,ProductDetailsResponseListener,PurchasesUpdatedListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, detailsList: MutableList<ProductDetails>) {
        activity.apply {
            // Response code 0 is BillingResponseCode.OK, and any other code leaves beans and
            // screen untouched. An OK response with an empty list still reaches refreshPrices.
            if (billingResult.responseCode == 0) {
                if (detailsList.isNotEmpty()) {
                    detailsList.forEach { details ->
                        goodList?.forEach { bean ->
                            if (bean.id == details.productId) {
                                bean.apply {
                                    formattedPrice = details.oneTimePurchaseOfferDetails?.formattedPrice
                                    // Prices are delivered in micros
                                    priceAmountMicros = ((details.oneTimePurchaseOfferDetails?.priceAmountMicros?.toDouble()?:0.0)/1000000).toFloat()
                                    priceCurrencyCode = details.oneTimePurchaseOfferDetails?.priceCurrencyCode
                                }
                            }
                        }
                    }
                }
                lifecycleScope.launch  {
                    refreshPrices(false)
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        activity.apply {
            if(billingResult.responseCode == 0){
                purchaseList?.let {
                    val toPaidList = mutableListOf<Purchase>()
                    it.forEach { purchase ->
                        if(!purchase.isAcknowledged)toPaidList.add(purchase)
                    }

                    // A null list does nothing. If every purchase is acknowledged, the screen closes,
                    // and return exits the whole callback.
                    if(toPaidList.isEmpty()){
                        finish()
                        return
                    }
                    toPaidList.forEach { purchase ->
                        if(purchase.purchaseState == 1&&!purchase.isAcknowledged){
                            DialogUtils.dismissLoading()
                            // isPurchasing lets only the first purchased item through. Others in
                            // this or a later callback are skipped while the flag stays set, and
                            // the task runs on mainHandler 2000 ms later.
                            if(!isPurchasing){
                                isPurchasing = true

                                DialogUtils.showLoading(this, null)
                                mainHandler.postDelayed(PurchaseTask(this, purchase),2000)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onListReady() {
        activity.apply {
            // A null or empty cached list keeps the current goodList and skips updateList.
            val list = cache.get(CacheKey.GOOD_LIST)
            if(!list.isNullOrEmpty()){
                goodList = list as ArrayList<SubscriptionBean>
                updateList()
            }
        }
    }
}
