/*
 * Sets up the app process. On Android P and newer, each non-main process gets its own WebView data
 * directory. Only the main process then sets up stats, lifecycle callbacks and the business SDK,
 * and requests network data. The companion keeps the instance from attachBaseContext so
 * requireApplication can return it later.
 */
package com.branevan.game.commongamenew

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView

import com.branevan.game.business.api.GameBusinessSdk
import com.branevan.game.data.net.RequestNetData

import unnamed.CacheStore
import unnamed.Dispatching
import unnamed.EnvConfig
import unnamed.FeatureFlags
import unnamed.GameStatus
import unnamed.ProcessUtils
import unnamed.RemoteConfig
import unnamed.Scopes
import unnamed.StatsConfig
import unnamed.StringCipher

class GameApplication : Application() {
    private var config: RemoteConfig? = null
    private val scope = Scopes.create(Dispatching.main())

    private var count = 0

    /**
     * Starts false. While it stays false, isActivityAllowed returns false for every activity.
     */
    private var allowed = false

    /**
     * A null activity gives an empty class name instead of throwing. The process, restriction and
     * flag checks run first and reject before any name is compared.
     */
    private fun isActivityAllowed(activity: Activity?): Boolean {
        val className = activity?.localClassName.orEmpty()
        if (!ProcessUtils.isMainProcess(this) || GameStatus.isRestricted() || !allowed) {
            return false
        }

        // Allowed only when the local class name contains none of the three decoded markers.
        return !(className.contains(StringCipher.decode(""))
                || className.contains(StringCipher.decode(""))
                || className.contains(StringCipher.decode("")))
    }

    private fun loadNetData() {

        // When the network is disabled, nothing is requested at all.
        if (GameStatus.isNetworkEnabled()) {
            // A cached entry decides between a full request and an incremental one
            if (!CacheStore.readAll(GameBusinessSdk.appContext()).containsKey(
                    StringCipher.decode("")
                )
            ) {
                RequestNetData.requestFull()
            } else {
                RequestNetData.requestIncremental()
            }
        }
    }

    /**
     * Maps the feature flag state to 1 when enabled and 0 otherwise.
     */
    private fun resolveFlag(): Int = if (FeatureFlags.isEnabled(this)) 1 else 0


    /**
     * Builds one SDK configuration from decoded constants plus EnvConfig and StatsConfig values.
     * onCreate calls this after StatsConfig.init, so channel() and deviceId() are read once
     * StatsConfig has been set up.
     */
    private fun initBusinessSdk() {
        GameBusinessSdk.init(
            GameBusinessSdk.Builder()
                .appName(getString(R.string.app_name))
                .versionCode(1000)
                .productId(StringCipher.decode(""))
                .baseUrl(EnvConfig.baseUrl())
                .appKey(EnvConfig.appKey())
                .appId(EnvConfig.appId())
                .channel(StatsConfig.channel())
                .launchMode(1)
                .signKey(StringCipher.decode(""))
                .whitelist(listOf(StringCipher.decode("")))
                .blacklist(listOf(StringCipher.decode("")))
                .logEnabled(true)
                .useBuiltInGaid(true)
                .ackGaid(false)
                .reportUrl(EnvConfig.baseUrl())
                .trackAppId(StringCipher.decode(""))
                .trackAppKey(StringCipher.decode(""))
                .deviceId(StatsConfig.deviceId())
                .adAppId(StringCipher.decode(""))
                .adAppKey(StringCipher.decode(""))
                .adSecret(StringCipher.decode(""))
                .splashUnitId(StringCipher.decode(""))
                .rewardUnitId(StringCipher.decode(""))
                .interstitialUnitId("")
                .bannerUnitId(StringCipher.decode(""))
                .feedUnitId("")
                .fullScreenUnitId(StringCipher.decode(""))
                .nativeUnitId(StringCipher.decode(""))
                .wechatAppId(StringCipher.decode(""))
                .wechatSecret(StringCipher.decode(""))
                .privacyUrl(StringCipher.decode(""))
                .agreementUrl(StringCipher.decode(""))
                .feedbackUrl("")
                .pushAppId(StringCipher.decode(""))
                .pushAppKey(StringCipher.decode(""))
                .adAppKey(StringCipher.decode(""))
                .adSecret(StringCipher.decode(""))
                .pushSecret(StringCipher.decode(""))
                .shareAppId(StringCipher.decode(""))
                .backupHost("")
                .reportChannel(""),
            this
        )

    }

    private fun setWebViewDataDirectory() {
        // From Android P, WebView cannot share one data directory across processes. Each non-main
        // process gets a suffix of its own process name, and the main process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!ProcessUtils.isMainProcess(this)) {
                WebView.setDataDirectorySuffix(ProcessUtils.getProcessName(this))
            }
        }
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(GameLifecycleCallbacks())
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Stored before onCreate runs, so requireApplication works from onCreate onward.
        application = this
    }

    override fun onCreate() {
        super.onCreate()

        // Runs before the main-process check, so every process sets its suffix before any WebView
        // use.
        setWebViewDataDirectory()
        // Everything below runs only in the main process. Other processes get just the WebView
        // suffix.
        if (ProcessUtils.isMainProcess(this)) {
            EnvConfig.setDebug(false)
            StatsConfig.init(StringCipher.decode(""), StringCipher.decode(""))
            registerLifecycleCallbacks()
            initBusinessSdk()
            reserved()
            loadNetData()
        }
    }

    private fun reserved() {
    }

    companion object {
        private lateinit var application: Application

        /**
         * Being lateinit, this throws UninitializedPropertyAccessException if called before
         * attachBaseContext has run.
         */
        fun requireApplication(): Application = application
    }
}
