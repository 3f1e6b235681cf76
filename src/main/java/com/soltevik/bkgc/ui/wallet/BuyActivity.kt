package com.soltevik.bkgc.ui.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.net.callback.ApiCallback
import base.BaseActivity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.soltevik.bkgc.entity.BaseResponseBean
import com.soltevik.bkgc.entity.GooglePayBean
import com.soltevik.bkgc.entity.SubscriptionBean
import com.soltevik.bkgc.entity.response.VIPInfo

/**
 * The credit packs screen. SKELETON written by the wallet agent with only the members that
 * TaskCallback and task.PurchaseTask use, so that they compile; the buy agent writes the screen.
 */
class BuyActivity : BaseActivity() {
    @JvmField
    var selectedSubscription: SubscriptionBean? = null
    var isPurchasing = false

    fun start(context: Context, source: String?, isPricing: Boolean?, categoryName: String?) {
        val intent = Intent(context, BuyActivity::class.java)
        intent.putExtra("source", source)
        intent.putExtra("isPriching", isPricing)
        intent.putExtra("categoryName", categoryName)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** The server order for a credit pack: the buy agent launches the billing flow from here. */
    class CreateOrderCallback(val activity: BuyActivity, val productDetails: List<ProductDetails>) :
        ApiCallback<BaseResponseBean<GooglePayBean>>() {
        override fun onSuccess(response: BaseResponseBean<GooglePayBean>) {
        }
    }

    /** The VIP and credits info read after a purchase: the buy agent writes what follows. */
    class VipInfoCallback(val activity: BuyActivity, val purchase: Purchase) :
        ApiCallback<BaseResponseBean<VIPInfo>>() {
        override fun onSuccess(response: BaseResponseBean<VIPInfo>) {
        }
    }
}
