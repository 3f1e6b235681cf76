/*
 * Lists the subscription plans from SubscriptionCache in a RecyclerView and drives Google Play
 * Billing for the chosen plan. onCreate builds the adapter, the click listeners and a
 * BillingClient, then either has the cache load the list or shows the cached list through
 * updateList, which connects billing so that prices can be fetched. A purchase starts in
 * onActivityResult once sign-in returns: it connects billing if needed, then calls
 * launchPurchaseFlow, which looks up the app's configured subscription product and hands the
 * chosen plan id to TaskCallback. The listeners are given this activity and share its public
 * fields, such as selectedSubscription, isBillingReady and billingClient.
 */
package com.soltevik.bkgc.ui.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.ui.TaskCallback
import app.ui.wallet.SubscribeClickListener
import app.ui.wallet.SubscriptionAdapter
import app.ui.wallet.SubscriptionPlanSelectListener
import app.ui.wallet.SubscriptionUpdateBillingListener
import app.ui.wallet.SubscriptionUpdateCloseListener
import app.ui.wallet.UpdateListListener
import app.ui.wallet.UpdatePolicyClickListener
import app.ui.wallet.UpdatePurchaseListener
import app.ui.wallet.UpdateWebClickListener
import app.util.ToastUtil
import app.util.ViewsKt
import base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.cangyu.elevenlabs.R
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.soltevik.bkgc.entity.SubscriptionBean
import com.soltevik.bkgc.entity.TitleBean
import databinding.SubscriptionUpdateBinding
import dialog.ConfirmDialog
import store.CacheKey
import store.SubscriptionCache
import util.AppConfig

/**
 * The plan change screen for a current VIP: the same plans and billing steps as
 * SubscriptionActivity, where a purchase replaces the current subscription (ProductPurchaseCallback)
 * and a plan that can't be chosen offers credits instead.
 */
class SubscriptionUpdateActivity : BaseActivity() {

    lateinit var binding: SubscriptionUpdateBinding
    @JvmField
    var subscriptionAdapter: SubscriptionAdapter? = null
    @JvmField
    var subscriptionList: ArrayList<SubscriptionBean>? = null
    @JvmField
    var selectedSubscription: SubscriptionBean? = null
    /** Cleared once the user picks a plan himself. */
    @JvmField
    var pendingRestore = true
    var source: String? = ""
    var categoryName: String? = ""

    /**
     * Compared with the request code in onActivityResult, so only a result that carries 997 can
     * start a purchase.
     */
    @JvmField
    var requestCode = 997
    /**
     * Set to null in onDestroy, after which every billingClient?. call in this class does nothing.
     */
    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * When false, onActivityResult connects billing first through UpdatePurchaseListener instead
     * of launching at once.
     */
    @JvmField
    var isBillingReady = false
    var isPurchasing = false
    val subscriptionCache = SubscriptionCache()
    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks and messages.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        fun start(
            context: Context,
            source: String?,
            isPricing: Boolean? = false,
            categoryName: String? = null
        ) {
            // The extras go in under the keys that onCreate reads back for source and
            // categoryName.
            val intent = Intent(context, SubscriptionUpdateActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("isPriching", isPricing)
            intent.putExtra("categoryName", categoryName)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Covers the unchecked cast of SubscribeClickListener to (View) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // contentContainer serves only as the parent for layout parameters and the binding is not
        // attached to it; setContentView then makes the binding root the whole content.
        binding = SubscriptionUpdateBinding.inflate(layoutInflater, contentContainer, false)
        setContentView(binding.root)
        source = intent.getStringExtra("source")
        categoryName = intent.getStringExtra("categoryName")

        subscriptionAdapter = SubscriptionAdapter()
        subscriptionAdapter?.itemClickListener = SubscriptionPlanSelectListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = subscriptionAdapter

        ViewsKt.setOnClick(binding.tvSubscribe, SubscribeClickListener(this) as (View) -> Unit)
        ViewsKt.setOnClick(binding.ivClose, SubscriptionUpdateCloseListener(this))
        ViewsKt.setOnClick(binding.tvTerms, UpdateWebClickListener(this))
        ViewsKt.setOnClick(binding.tvPolicy, UpdatePolicyClickListener(this))

        // Purchase updates from Play go to listener kind 0; the other
        // SubscriptionUpdateBillingListener instances here are kinds 1, 2 and 3.
        billingClient = BillingClient.newBuilder(this)
            .setListener(SubscriptionUpdateBillingListener(this, 0))
            .enablePendingPurchases()
            .build()
        googleSignInClient = newSignInClient()

        // A null entry means nothing is cached yet, so the cache loads the list and tells listener
        // kind 1. An empty cached list leaves the screen without plans and starts no load.
        val cached = subscriptionCache.get(CacheKey.SUBSCRIPTION_LIST)
        if (cached == null) {
            subscriptionCache.load(CacheKey.SUBSCRIPTION_LIST, SubscriptionUpdateBillingListener(this, 1))
        } else if (cached.isNotEmpty()) {
            subscriptionList = cached as ArrayList<SubscriptionBean>
            updateList()
        }
    }

    /** Shows the plans with the marked one selected, then connects billing for their prices. */
    fun updateList() {
        val list = subscriptionList
        if (list.isNullOrEmpty()) {
            return
        }
        // When several plans are marked, the last marked one wins; when none is,
        // selectedSubscription keeps its earlier value.
        list.forEach { if (it.isSelect) selectedSubscription = it }
        refreshPrices(false)
        // The connection result goes to UpdateListListener, which is given the app's Google config
        // from AppConfig.
        billingClient?.startConnection(UpdateListListener(this, AppConfig.getAppGoogleConfig(this)))
    }

    /** Rebinds the plan cards, for example once their Play prices are known. */
    fun refreshPrices(animate: Boolean) {
        // Each plan's startAnimation flag is set before the whole list is handed to the adapter
        // again, so every card is redrawn.
        subscriptionList?.forEach { it.startAnimation = animate }
        subscriptionAdapter?.setList(subscriptionList)
        subscriptionAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the checks, so a plan with a null or empty id never reaches billing.
        val productId = selectedSubscription?.id
        // A failed or cancelled sign-in starts no purchase.
        if (requestCode != this.requestCode || !signedInFrom(data) || productId.isNullOrEmpty()) {
            return
        }
        if (isBillingReady) {
            launchPurchaseFlow(productId)
        } else {
            billingClient?.startConnection(UpdatePurchaseListener(this, productId))
        }
    }

    /** Asks Play for the prices of the subscription product; they arrive in the billing listener. */
    fun queryProductDetails(productId: String) {
        billingClient?.queryProductDetailsAsync(
            productQuery(productId),
            SubscriptionUpdateBillingListener(this, 2)
        )
    }

    /** Looks up the subscription product and starts the flow for the plan productId. */
    fun launchPurchaseFlow(productId: String) {
        // responseCode is null when billingClient is null. A null code, or any code other than OK
        // and FEATURE_NOT_SUPPORTED, ends the call without a message.
        val responseCode = billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)?.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The product queried is the app's configured subscription, not productId; the plan id
            // goes to TaskCallback along with the result.
            billingClient?.queryProductDetailsAsync(
                productQuery(AppConfig.getAppGoogleConfig(this)),
                TaskCallback(this, productId)
            )
        } else if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            ToastUtil.showToast(this, "Please upgrade google Framework")
        }
    }

    private fun productQuery(productId: String): QueryProductDetailsParams {
        // Builds a one-item query that asks for productId as a subscription (ProductType.SUBS),
        // for both queryProductDetails and launchPurchaseFlow.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        return QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
    }

    /** The chosen plan can't be changed to: offers credits instead. */
    fun showSubscribeDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setContent(getString(R.string.subscription_update_tips), null, getString(R.string.no), getString(R.string.yes))
        // The answer to the no and yes buttons goes to listener kind 3.
        dialog.listener = SubscriptionUpdateBillingListener(this, 3)
        dialog.show()
    }

    /** The server did not confirm the plan change: asks whether to check again. */
    fun showSubscriptionTips(purchase: Purchase) {
        val dialog = ConfirmDialog(this)
        dialog.setContent(getString(R.string.subscription_tips), null, getString(R.string.no), getString(R.string.yes))
        // The answer goes to a TaskCallback built with this purchase.
        dialog.listener = TaskCallback(this, purchase)
        dialog.show()
    }

    override fun isFullScreen(): Boolean = true

    override fun getTitleBean(): TitleBean? = null

    /**
     * Ends the Play connection and drops both clients, then clears mainHandler so that no queued
     * work runs on the finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
        billingClient = null
        googleSignInClient = null
        mainHandler.removeCallbacksAndMessages(null)
    }
}
