/*
 * Shows a subscription paywall and drives a Google Play subscription purchase from it. onCreate
 * logs a show event, wires the list and buttons, and builds a billing client and a Google sign-in
 * client. It then fills the list from SubscriptionCache, or loads it asynchronously through a
 * listener. updateList marks the selected plan and queries product details, connecting billing
 * first if needed; showDiscountPrompt then shows a one-time discount dialog or starts a promo
 * countdown. A sign-in result in onActivityResult launches the purchase for the selected plan, and
 * VipCheckCallback confirms membership afterwards; listener objects handed this activity share its
 * public fields.
 */
package com.soltevik.bkgc.ui.wallet

import analytics.Tracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.soltevik.bkgc.entity.BaseResponseBean
import com.soltevik.bkgc.entity.SubscriptionBean
import com.soltevik.bkgc.entity.TitleBean
import com.soltevik.bkgc.entity.response.VIPInfo
import com.cangyu.elevenlabs.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import databinding.SubscriptionBinding
import dialog.LoadingDialog
import dialog.PayDiscountDialog
import dialog.ConfirmDialog
import events.EventBus
import billing.BillingEvent
import app.net.callback.ApiCallback
import app.home.ui.TaskCallback
import store.CacheKey
import store.SubscriptionCache
import ui.PriceRunnable
import account.AccountManager
import util.AppConfig
import app.util.PrefsKt
import app.util.SourceTracker
import app.util.ToastUtil
import util.setOnClick
import common.AppUtils
import app.ui.wallet.BillingSetupListener
import wallet.ItemClickListener
import wallet.PolicyClickListener
import wallet.PurchaseSetupListener
import app.ui.wallet.SubscriptionAdapter
import app.ui.wallet.SubscriptionBillingListener
import app.ui.wallet.SubscriptionCloseClickListener
import app.ui.wallet.SubscriptionSubmitClickListener
import wallet.TermsClickListener
import app.ui.wallet.WalletDetailAdapter

class SubscriptionActivity : BaseActivity() {

    /**
     * Assigned in onCreate before anything else touches it; PromoCountdownTimer writes into its
     * views on every tick.
     */
    lateinit var binding: SubscriptionBinding
    var adapter: SubscriptionAdapter? = null

    // 订阅相关变量
    var subscriptions: ArrayList<SubscriptionBean> = ArrayList()
    /**
     * Set by updateList from the list item flagged isSelect; if several items are flagged, the
     * last one wins. onActivityResult buys whatever id it holds.
     */
    @JvmField
    var selectedBean: SubscriptionBean? = null
    /**
     * The first list entry, set in showDiscountPrompt; its symbol and price feed the discount
     * dialog and the adapter's discountReference.
     */
    var defaultBean: SubscriptionBean? = null
    /**
     * Read from AppConfig in onCreate; launchPurchase always queries details for this id, whatever
     * id it is given.
     */
    var baseProductId: String = ""
    var source: String? = ""
    /**
     * Only chooses between "pro" and "vip" as the type of the subscribe_show event.
     */
    var isPricing: Boolean? = false
    @JvmField
    var categoryName: String? = ""

    /**
     * onActivityResult reacts only to results carrying this request code.
     */
    @JvmField
    var signInRequestCode = 996
    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    var signInClient: GoogleSignInClient? = null
    val cache = SubscriptionCache()
    var isPaying = false
    /**
     * When false, updateList and onActivityResult open a billing connection with a setup listener
     * instead of querying straight away.
     */
    @JvmField
    var isBillingReady = false
    /**
     * A field initializer, so it already exists when onCreate registers it on the billing client.
     */
    val purchaseListener: PurchasesUpdatedListener = SubscriptionBillingListener(this, 0)

    // 倒计时相关
    var countDownTimer: CountDownTimer? = null
    /**
     * onDestroy removes all of its pending callbacks and messages.
     */
    var mainHandler: Handler? = Handler(Looper.getMainLooper())

    // 占位列表
    var placeholderAdapter: WalletDetailAdapter? = null

    /**
     * Ticks once per second; it holds a strong reference to the activity, so onDestroy cancels it.
     */
    class PromoCountdownTimer(
        millisInFuture: Long,
        private val activity: SubscriptionActivity
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * Clearing the activity's field lets a later startCountdown create a fresh timer;
         * INVISIBLE hides the promo but keeps its layout space.
         */
        override fun onFinish() {
            activity.countDownTimer?.cancel()
            activity.countDownTimer = null

            activity.binding.promoLayout.visibility = View.INVISIBLE
        }

        override fun onTick(millisUntilFinished: Long) {
            // The 30-minute window shows minutes and seconds in the hour and minute views. Ticks
            // come every 1000 ms.
            val (_, minutes, seconds) = AppUtils.toTimeBean(millisUntilFinished / 1000)
            // For example, 1,234,000 ms left gives 1234 s, which shows as "20" in the hour view
            // and "34" in the minute view.
            activity.binding.hour.text = AppUtils.twoDigits(minutes)
            activity.binding.minute.text = AppUtils.twoDigits(seconds)
        }
    }

    // 校验订阅后的会员状态
    class VipCheckCallback(
        private val activity: SubscriptionActivity,
        private val purchase: Purchase
    ) : ApiCallback<BaseResponseBean<VIPInfo>>() {

        /**
         * VIP info is stored even when data is null; only a non-null vipStatus posts the billing
         * event and closes the screen, and anything else reopens the tips dialog for the same
         * purchase.
         */
        override fun onSuccess(response: BaseResponseBean<VIPInfo>) {
            val data = response.data
            AccountManager.getInstance().setVipInfo(data)
            LoadingDialog.dismissLoading()
            if (data?.vipStatus != null) {
                EventBus.getInstance().post(BillingEvent(13))
                activity.finish()
            } else {
                activity.showSubscriptionTips(purchase)
            }
        }

        /**
         * A failed check is treated like an unconfirmed one: the loading dialog closes and the
         * tips dialog offers a retry.
         */
        override fun onFailure(msg: String, code: Int) {
            LoadingDialog.dismissLoading()
            activity.showSubscriptionTips(purchase)
        }
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads exactly. NEW_TASK is required when
         * starting an activity from a context that is not an Activity.
         */
        fun start(
            context: Context,
            source: String?,
            isPricing: Boolean? = false,
            categoryName: String? = null
        ) {
            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("isPriching", isPricing)
            intent.putExtra("categoryName", categoryName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated against contentContainer for layout params but not attached;
        // setContentView then makes it the whole window content.
        binding = SubscriptionBinding.inflate(layoutInflater, contentContainer, false)
        setContentView(binding.root)

        // 初始化配置
        val productId = AppConfig.getAppGoogleConfig(this)
        baseProductId = productId

        // 从Intent获取参数
        source = intent.getStringExtra("source")
        // A missing extra reads as false, giving the "vip" type.
        isPricing = intent.getBooleanExtra("isPriching", false)
        categoryName = intent.getStringExtra("categoryName")

        val params = hashMapOf<String, Any>()
        params["type"] = if (isPricing == true) "pro" else "vip"
        val referrer = SourceTracker.getInstance().getSourceList()
        params["source"] = referrer
        // A null category is logged as "none", so the event always carries all three keys.
        params["categoryName"] = this.categoryName ?: "none"
        Tracker.Holder.INSTANCE.logEvent("subscribe_show", params)

        // 初始化UI
        binding.tvSwitch.setText(getString(R.string.subscribe))

        // 初始化占位列表
        placeholderAdapter = WalletDetailAdapter()
        binding.emptyStateView.setAdapter(placeholderAdapter)
        binding.emptyStateView.setLayoutManager(LinearLayoutManager(this))

        // 初始化RecyclerView
        adapter = SubscriptionAdapter()
        // The adapter is handed this activity through ItemClickListener, so taps on items reach
        // it.
        adapter?.itemClickListener = ItemClickListener(this)
        binding.emptyStateView.setAdapter(adapter)

        // The snap helper makes a scroll fling settle with one plan card aligned.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.emptyStateView)

        // 设置点击监听
        binding.tvSwitch.setOnClick(SubscriptionSubmitClickListener(this))
        binding.ivClose.setOnClick(SubscriptionCloseClickListener(this))
        binding.tvTerms.setOnClick(TermsClickListener(this))
        binding.tvPolicy.setOnClick(PolicyClickListener(this))

        // 初始化计费连接器
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()

        // 初始化登录客户端
        val optionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        optionsBuilder.requestId()
        optionsBuilder.requestEmail()
        // Asking for an ID token requires the web client id from resources.
        optionsBuilder.requestIdToken(getString(R.string.default_web_client_id))
        optionsBuilder.requestProfile()
        val googleSignInOptions = optionsBuilder.build()

        // updateList queries products only when this client is non-null, so it must exist before
        // the list loads. The cache branch below calls updateList synchronously.
        signInClient = GoogleSignIn.getClient(this, googleSignInOptions)

        // 请求订阅列表
        val cachedSubscriptions = cache.get(CacheKey.SUBSCRIPTION_LIST)
        // A null entry starts an asynchronous load whose results come back through the listener
        // built with 1. An empty cached list does nothing, leaving the screen without plans.
        if (cachedSubscriptions == null) {
            cache.load(CacheKey.SUBSCRIPTION_LIST, SubscriptionBillingListener(this, 1))
        } else if (cachedSubscriptions.isNotEmpty()) {
            // The cast assumes the cache keeps this list as an ArrayList.
            subscriptions = cachedSubscriptions as ArrayList<SubscriptionBean>
            updateList()
        }
    }

    fun updateList() {
        // With no plans there is nothing to select or price, so no billing work starts.
        if (subscriptions.isNullOrEmpty()) {
            return
        }

        // 记录选中的订阅商品
        subscriptions.forEachIndexed { _, item ->
            if (item.isSelect) {
                selectedBean = item
                if (adapter != null) {
                    adapter?.selectedId = item.id ?: ""
                }
            }
        }

        // 设置订阅列表
        adapter?.setList(subscriptions)
        adapter?.notifyDataSetChanged()

        // After onDestroy the client is null, so a late list update starts no billing work.
        val client = signInClient
        if (client != null) {
            client.signInIntent
            val baseId = baseProductId
            // A ready billing connection queries directly; otherwise it connects first and queries
            // from BillingSetupListener.
            if (isBillingReady) {
                queryInitProductDetail(baseId)
            } else {
                // BillingSetupListener receives the base product id to query once the connection
                // is set up.
                billingClient?.startConnection(BillingSetupListener(this, baseId))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == signInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                task.getResult(ApiException::class.java)
                // getResult throws ApiException on a failed sign-in, which the catch swallows.
                // Success still requires a stored account before buying.
                if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                    val id = selectedBean?.id
                    if (!id.isNullOrEmpty()) {
                        val productId = selectedBean?.id!!
                        if (isBillingReady) {
                            launchPurchase(productId)
                        } else {
                            // Without a ready connection, PurchaseSetupListener receives the
                            // product id to buy once it connects.
                            billingClient?.startConnection(PurchaseSetupListener(this, productId))
                        }
                    }
                }
            } catch (e: ApiException) {
                // 登录失败时不做处理
            }
        }
    }

    /**
     * Returns silently on an empty id. The query runs only when the feature check answers with
     * response code 0; any other code, or a null client, does nothing.
     */
    fun queryInitProductDetail(productId: String?) {
        if (productId.isNullOrEmpty()) {
            return
        }
        val responseCode = billingClient?.isFeatureSupported("fff")
        if (responseCode != null && responseCode.responseCode == 0) {
            val products = arrayListOf<QueryProductDetailsParams.Product>()
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("subs")
                    .build()
            )
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build()
            // Product details arrive asynchronously in the listener built with 2.
            billingClient?.queryProductDetailsAsync(queryProductDetailsParams, SubscriptionBillingListener(this, 2))
        }
    }

    /**
     * Details are always queried for baseProductId, while the requested id travels to TaskCallback
     * with the result. Response codes other than 0 and -2 neither query nor show a toast.
     */
    fun launchPurchase(productId: String?) {
        val responseCode = billingClient?.isFeatureSupported("fff")
        if (responseCode != null && responseCode.responseCode == 0) {
            val products = arrayListOf<QueryProductDetailsParams.Product>()
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(baseProductId)
                    .setProductType("subs")
                    .build()
            )
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build()

            billingClient?.queryProductDetailsAsync(params, TaskCallback(this, productId))
        } else if (responseCode != null && responseCode.responseCode == -2) {
            // 框架版本过低
            ToastUtil.showToast(this, "Please upgrade google Framework")
        }
    }

    /**
     * An expiry already past starts a new 30-minute window. For example, an expiry 5 minutes ago
     * stores now plus 1,800,000 ms and counts down 1,800,000 ms. A running timer is kept, so
     * repeated calls don't restart it.
     */
    fun startCountdown() {
        binding.promoLayout.setVisibility(View.VISIBLE)

        val promoExpirationTime = PrefsKt.getPayDiscount()

        var remainingTime = promoExpirationTime - System.currentTimeMillis()

        if (remainingTime <= 0) {
            val newExpirationTime = System.currentTimeMillis() + 30 * 60 * 1000
            PrefsKt.putPref("pay_discount", newExpirationTime)
            // Marking the new window as not shown lets showDiscountPrompt open the dialog once for
            // it.
            PrefsKt.setPayDiscountShown(newExpirationTime, false)
            remainingTime = 30 * 60 * 1000L
        }

        if (countDownTimer == null) {
            countDownTimer = PromoCountdownTimer(remainingTime, this)
            countDownTimer?.start()
        }
    }

    /**
     * The confirm dialog's listener is a TaskCallback carrying the purchase, so the dialog's
     * buttons can act on that purchase.
     */
    fun showSubscriptionTips(purchase: Purchase) {
        val tipsDialog = ConfirmDialog(this)
        tipsDialog.setContent(
            getString(R.string.subscription_tips),
            null,
            getString(R.string.no),
            getString(R.string.yes)
        )
        tipsDialog.listener = TaskCallback(this, purchase)
        tipsDialog.show()
    }

    override fun isFullScreen(): Boolean = true

    override fun getTitleBean(): TitleBean? = null

    /**
     * Ending the connection and clearing the clients stops later list updates from starting
     * billing work; cancelling the timer stops it from touching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        billingClient?.endConnection()
        billingClient = null
        signInClient = null
        mainHandler?.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    // 商品详情加载后刷新列表，并显示优惠弹窗或开始倒计时
    fun showDiscountPrompt() {
        // 刷新适配器数据
        adapter?.setList(subscriptions)
        adapter?.notifyDataSetChanged()

        // 更新默认Bean
        if (!subscriptions.isNullOrEmpty()) {
            defaultBean = subscriptions[0]

            val symbol = defaultBean?.getSumbol()
            val symbolPrice = defaultBean?.getSumbolPrice()

            val currentExpirationTime = PrefsKt.getPayDiscount()
            if (!PrefsKt.getPref("pay_discount_show_$currentExpirationTime", false)) {
                PrefsKt.setPayDiscountShown(currentExpirationTime, true)

                // 显示促销弹窗
                val dialog = PayDiscountDialog(this)
                // Posting to the price view defers filling in the price until the view's queue
                // runs; a null priceView skips it.
                dialog.priceView?.post(PriceRunnable(dialog, symbol, symbolPrice))
                // The dialog's result goes to the listener built with 3.
                dialog.callback = SubscriptionBillingListener(this, 3)
                dialog.show()
            } else {
                // 直接刷新价格
                adapter?.discountReference = defaultBean
                adapter?.notifyDataSetChanged()

                // 开始倒计时
                startCountdown()
            }
        }
    }
}
