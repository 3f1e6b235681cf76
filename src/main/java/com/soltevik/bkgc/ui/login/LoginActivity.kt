package com.soltevik.bkgc.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.login.GuestLoginClick
import app.login.LoginLaunchClick
import app.login.LoginResultCallback
import app.login.OpenPrivacyClick
import app.login.OpenWebClick
import app.net.callback.ScheduleTransformer
import app.util.ViewsKt
import app.util.prefs.PrefsUtil
import base.BaseActivity
import com.cangyu.elevenlabs.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.soltevik.bkgc.entity.request.LoginParams
import dialog.DialogUtils

/**
 * The login screen: guest login by device id, Google sign-in, and the privacy and terms links.
 * launchSource 1 means it was opened at app start (success opens HomeActivity with redirectUri);
 * any other source is a gate inside the app (success posts event 1 and closes).
 */
class LoginActivity : BaseActivity() {

    @JvmField
    var launchSource = 0

    @JvmField
    var redirectUri: Uri? = null

    @JvmField
    var signInClient: GoogleSignInClient? = null

    @JvmField
    var signInRequestCode = 995

    companion object {
        fun start(context: Context, launchSource: Int, redirectUri: Uri? = null) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("launchSource", launchSource)
            intent.putExtra("redirectUri", redirectUri)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        launchSource = intent.getIntExtra("launchSource", 0)
        redirectUri = intent.getParcelableExtra("redirectUri")

        signInClient = newSignInClient()

        setOnClick(R.id.tv_guest, GuestLoginClick(this))
        setOnClick(R.id.tv_google, LoginLaunchClick(this))
        setOnClick(R.id.tv_privacy, OpenPrivacyClick(this))
        setOnClick(R.id.tv_terms, OpenWebClick(this))
    }

    /**
     * The app/login click handlers are raw Function1s of a View that return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setOnClick(id: Int, handler: Function1<*, *>) {
        ViewsKt.setOnClick(findViewById<View>(id), handler as Function1<View, Unit>)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != signInRequestCode) {
            return
        }
        try {
            // A failed or cancelled sign-in throws here, and no login starts.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val params = LoginParams()
            params.setThirdId(account.id)
            params.setThirdToken(account.idToken)
            params.setPlatform("GOOGLE")
            params.setCountry(PrefsUtil.getMatchCountry())
            DialogUtils.showLoading(this, null)
            val callback = LoginResultCallback(this)
            repository.api.login(params).compose(ScheduleTransformer()).subscribe(callback)
            repository.add(callback)
        } catch (e: ApiException) {
        }
    }
}
