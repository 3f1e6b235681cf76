package com.soltevik.bkgc.ui.wallet

import account.AccountManager
import analytics.Tracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.ui.TaskCallback
import app.net.callback.ApiCallback
import app.ui.wallet.BuyActivityBillingListener
import app.ui.wallet.BuyCloseClickListener
import app.ui.wallet.BuyGoodAdapter
import app.ui.wallet.BuyListListener
import app.ui.wallet.BuyPrivacyClickListener
import app.ui.wallet.BuyPurchaseListener
import app.ui.wallet.BuySubmitClickListener
import app.ui.wallet.BuyTermsClickListener
import app.ui.wallet.PlanSelectListener
import app.util.SourceTracker
import app.util.ToastUtil
import app.util.ViewsKt
import base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.cangyu.elevenlabs.R
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.soltevik.bkgc.entity.BaseResponseBean
import com.soltevik.bkgc.entity.GooglePayBean
import com.soltevik.bkgc.entity.SubscriptionBean
import com.soltevik.bkgc.entity.TitleBean
import com.soltevik.bkgc.entity.response.VIPInfo
import dialog.ConfirmDialog
import dialog.DialogUtils
import store.CacheKey
import store.SubscriptionCache
import task.PurchaseTask

/**
 * The credit packs screen: the packs of the GOOD_LIST setting with their Play prices, one pack
 * selected; buying signs in with Google, has the server order the pack (TaskCallback kind 1,
 * CreateOrderCallback), runs the Play flow and, for a paid purchase, lets the server check it
 * (PurchaseTask, BuyPurchaseObserver) before any credits count.
 */
class BuyActivity : BaseActivity() {
    @JvmField
    var subscriptionAdapter: BuyGoodAdapter? = null
    /** The packs shown. */
    @JvmField
    var goodList: ArrayList<SubscriptionBean>? = null
    @JvmField
    var selectedSubscription: SubscriptionBean? = null
    /** True until the user picks a pack himself; till then the setting's marked pack is selected. */
    @JvmField
    var defaultSelected = true
    @JvmField
    var trackSource: String? = null
    @JvmField
    var trackExtra: String? = null

    @JvmField
    var requestCode = 998
    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    var googleSignInClient: GoogleSignInClient? = null
    @JvmField
    var isBillingReady = false
    /** The server order made for the pack being bought (CreateOrderCallback). */
    @JvmField
    var order: GooglePayBean? = null
    var isPurchasing = false
    val cache = SubscriptionCache()
    val mainHandler = Handler(Looper.getMainLooper())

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

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy)
        trackSource = intent.getStringExtra("source")
        trackExtra = intent.getStringExtra("categoryName")
        val shown = hashMapOf<String, Any>()
        shown["type"] = if (intent.getBooleanExtra("isPriching", false)) "pro" else "credits"
        shown["source"] = SourceTracker.getInstance().getSourceList()
        shown["categoryName"] = trackExtra ?: "none"
        Tracker.Holder.INSTANCE.logEvent("purchase_show", shown)

        subscriptionAdapter = BuyGoodAdapter()
        subscriptionAdapter?.onItemClickListener = PlanSelectListener(this) as (SubscriptionBean, Int) -> Unit
        val packs = ActivityCompat.requireViewById<RecyclerView>(this, R.id.recycler_view)
        packs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        packs.adapter = subscriptionAdapter

        ViewsKt.setOnClick(findViewById(R.id.tv_submit), BuySubmitClickListener(this) as (View) -> Unit)
        ViewsKt.setOnClick(findViewById(R.id.iv_close), BuyCloseClickListener(this) as (View) -> Unit)
        ViewsKt.setOnClick(findViewById(R.id.tv_terms), BuyTermsClickListener(this) as (View) -> Unit)
        ViewsKt.setOnClick(findViewById(R.id.tv_privacy), BuyPrivacyClickListener(this) as (View) -> Unit)

        billingClient = BillingClient.newBuilder(this)
            .setListener(BuyActivityBillingListener(this, 0))
            .enablePendingPurchases()
            .build()
        googleSignInClient = newSignInClient()

        val cached = cache.get(CacheKey.GOOD_LIST)
        if (cached == null) {
            cache.load(CacheKey.GOOD_LIST, BuyActivityBillingListener(this, 1))
        } else if (cached.isNotEmpty()) {
            goodList = cached as ArrayList<SubscriptionBean>
            updateList()
        }
    }

    /** Shows the packs with the selected one marked, then connects billing for their prices. */
    fun updateList() {
        val list = goodList
        if (list.isNullOrEmpty()) {
            return
        }
        if (defaultSelected) {
            list.forEach { if (it.isSelect) selectedSubscription = it }
        }
        refreshPrices(false)
        billingClient?.startConnection(BuyListListener(this, list))
    }

    /**
     * Rebinds the pack cards, for example once their Play prices are known. The pack cards have
     * no price animation, so animate changes nothing here.
     */
    fun refreshPrices(animate: Boolean) {
        subscriptionAdapter?.setList(goodList)
        subscriptionAdapter?.notifyDataSetChanged()
    }

    /** Asks Play for the prices of the packs; they arrive in BuyActivityBillingListener. */
    fun queryProducts(list: ArrayList<SubscriptionBean>) {
        val products = list.mapNotNull { it.id }.map { productOf(it) }
        billingClient?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build(),
            BuyActivityBillingListener(this, 2)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val productId = selectedSubscription?.id
        // A failed or cancelled sign-in starts no purchase.
        if (requestCode != this.requestCode || !signedInFrom(data) || productId.isNullOrEmpty()) {
            return
        }
        if (isBillingReady) {
            launchPurchase(productId)
        } else {
            billingClient?.startConnection(BuyPurchaseListener(this, productId))
        }
    }

    /** Looks up the pack at Play; TaskCallback then has the server order it. */
    fun launchPurchase(productId: String) {
        val responseCode = billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)?.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            billingClient?.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(listOf(productOf(productId))).build(),
                TaskCallback(this, productId)
            )
        } else if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            ToastUtil.showToast(this, "Please upgrade google Framework")
        }
    }

    private fun productOf(productId: String): QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

    /** The server did not confirm the purchase: asks whether to check it again. */
    fun onVerifyFailed(purchase: Purchase) {
        val dialog = ConfirmDialog(this)
        dialog.setContent(getString(R.string.buy_tips), null, getString(R.string.no), getString(R.string.yes))
        dialog.listener = TaskCallback(this, purchase)
        dialog.show()
    }

    override fun isFullScreen(): Boolean = true

    override fun getTitleBean(): TitleBean? = null

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
        billingClient = null
        googleSignInClient = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** The server order for a credit pack: once it exists, the Play flow for the pack starts. */
    class CreateOrderCallback(val activity: BuyActivity, val productDetails: List<ProductDetails>) :
        ApiCallback<BaseResponseBean<GooglePayBean>>() {
        override fun onSuccess(response: BaseResponseBean<GooglePayBean>) {
            activity.order = response.data
            val client = activity.billingClient ?: return
            val product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails[0])
                .build()
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(product))
                .setObfuscatedAccountId(AccountManager.getInstance().userId)
                .build()
            client.launchBillingFlow(activity, params)
        }

        override fun onFailure(msg: String, code: Int) {
            ToastUtil.showToast(activity, msg)
        }
    }

    /**
     * The account info read when the user asks to check a purchase again: it is kept, and the
     * purchase goes to the server check once more (PurchaseTask).
     */
    class VipInfoCallback(val activity: BuyActivity, val purchase: Purchase) :
        ApiCallback<BaseResponseBean<VIPInfo>>() {
        override fun onSuccess(response: BaseResponseBean<VIPInfo>) {
            AccountManager.getInstance().setVipInfo(response.data)
            activity.mainHandler.post(PurchaseTask(activity, purchase))
        }

        override fun onFailure(msg: String, code: Int) {
            DialogUtils.dismissLoading()
            activity.onVerifyFailed(purchase)
        }
    }
}
