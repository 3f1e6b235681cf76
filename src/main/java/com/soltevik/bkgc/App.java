/*
 * Starts the application: onCreate stores the singleton, configures screen autosizing,
 * pull-to-refresh defaults and the video player, saves the device language and country to
 * preferences, tracks activities, and starts the AppsFlyer SDK with a conversion listener. When
 * conversion data arrives with a "media_source" entry and the account is logged in, the listener
 * sends that source to the server through a SynthesisService it creates on first use.
 * SourceCallback then handles the reply and follows up with an account-info request on that same
 * service.
 */
package com.soltevik.bkgc;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.request.SourceParams;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import account.AccountManager;
import app.handlers.AppsFlyerLaunchListener;
import app.net.callback.ScheduleTransformer;
import app.handlers.CursorAndAppFunctions;
import app.handlers.DeviceAndDbFunctions;
import app.network.SynthesisService;
import app.util.prefs.PrefsUtil;
import app.util.ActivityTracker;
import app.util.SourceTracker;

import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.utils.AutoSizeLog;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public final class App extends Application {
    /**
     * Created on first use by the conversion listener and read again by SourceCallback, so both
     * work through one service instance.
     */
    public SynthesisService apiRepository;
    /**
     * Set at the start of onCreate; getInstance returns null before then.
     */
    public static App instance;
    /**
     * Last media source seen in conversion data; a key present with a null value is stored as the
     * text "null", because String.valueOf turns a null object into that text.
     */
    public String mediaSource;

    public final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            boolean isEmpty;
            if (conversionData != null && !conversionData.isEmpty()) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            // Nothing is sent unless the map is non-empty, holds a "media_source" key and the user
            // is logged in; a source reported while logged out is still kept in mediaSource.
            if (!isEmpty && conversionData.containsKey("media_source")) {
                mediaSource = String.valueOf(conversionData.get("media_source"));
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (apiRepository == null) {
                        apiRepository = new SynthesisService();
                    }
                    SynthesisService synthesisService = apiRepository;
                    if (synthesisService != null) {
                        String source = String.valueOf(mediaSource);
                        SourceCallback sourceCallback = new SourceCallback(App.this);
                        SourceParams params = new SourceParams();
                        params.setSource(source);
                        // SourceCallback receives the reply to the source upload, and its success
                        // starts the account-info request.
                        synthesisService.api.setSource(params).compose(new ScheduleTransformer()).subscribe(sourceCallback);
                        synthesisService.add(sourceCallback);
                    }
                }
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance();
        // Layouts are scaled from the design size rather than the device size, with dp, sp and
        // millimetre subunits all adapted.
        autoSizeConfig.setUseDeviceSize(false).setCustomFragment(true).getUnitsManager().setSupportDP(true).setSupportSP(true).setSupportSubunits(Subunits.MM);
        AutoSizeLog.setDebug(false);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        // These are static defaults, so they only reach SmartRefreshLayout instances built after
        // this point.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DeviceAndDbFunctions.blobMapper);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(CursorAndAppFunctions.hasNextRow);
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(IjkPlayerFactory.create()).build());
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // A blank language or country falls back to "en" or "US"; for example, language "fr" with
        // no country stores "fr-US", "fr" and "US".
        if (language == null || language.length() == 0) {
            language = "en";
        }
        if (country == null || country.length() == 0) {
            country = "US";
        }
        // Locale can report Indonesian with the legacy code "in", so "in-ID" is stored as "id-ID"
        // and "id"; every other pair is stored as given.
        if ((language + "-" + country).equals("in-ID")) {
            PrefsUtil.putPref("matchat_language_country", "id-ID");
            PrefsUtil.putPref("matchat_language", "id");
            country = "ID";
        } else {
            PrefsUtil.putPref("matchat_language_country", language + "-" + country);
            PrefsUtil.putPref("matchat_language", language);
        }
        PrefsUtil.putPref("matchat_country", country);
        final SourceTracker sourceTracker = SourceTracker.Holder.INSTANCE;
        // The tracker gets the shared SourceTracker, the same one openBuyOrSubscription in
        // BaseFragment reads when it opens a purchase screen.
        registerActivityLifecycleCallbacks(new ActivityTracker(sourceTracker));
        String devKey = getString(R.string.appsflyer_dev_key);
        // init registers the conversion listener with the key from resources before start launches
        // tracking with a separate launch listener.
        AppsFlyerLib.getInstance().init(devKey, conversionListener, this);
        AppsFlyerLib.getInstance().start(this, devKey, new AppsFlyerLaunchListener());
    }

    public static final App getInstance() {
        return instance;
    }
}
