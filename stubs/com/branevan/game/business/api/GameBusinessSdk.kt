// Stand-in for the business SDK (ads, push, sign-in), which can't be had: it keeps the application.
package com.branevan.game.business.api

import android.app.Application

object GameBusinessSdk {
    private lateinit var application: Application

    fun init(builder: Builder, application: Application) { this.application = application }
    fun appContext(): Application = application

    class Builder {
        fun appName(value: String) = this
        fun productId(value: String) = this
        fun baseUrl(value: String) = this
        fun appKey(value: String) = this
        fun appId(value: String) = this
        fun channel(value: String) = this
        fun signKey(value: String) = this
        fun reportUrl(value: String) = this
        fun trackAppId(value: String) = this
        fun trackAppKey(value: String) = this
        fun deviceId(value: String) = this
        fun adAppId(value: String) = this
        fun adAppKey(value: String) = this
        fun adSecret(value: String) = this
        fun splashUnitId(value: String) = this
        fun rewardUnitId(value: String) = this
        fun interstitialUnitId(value: String) = this
        fun bannerUnitId(value: String) = this
        fun feedUnitId(value: String) = this
        fun fullScreenUnitId(value: String) = this
        fun nativeUnitId(value: String) = this
        fun wechatAppId(value: String) = this
        fun wechatSecret(value: String) = this
        fun privacyUrl(value: String) = this
        fun agreementUrl(value: String) = this
        fun feedbackUrl(value: String) = this
        fun pushAppId(value: String) = this
        fun pushAppKey(value: String) = this
        fun pushSecret(value: String) = this
        fun shareAppId(value: String) = this
        fun backupHost(value: String) = this
        fun reportChannel(value: String) = this
        fun versionCode(value: Int) = this
        fun launchMode(value: Int) = this
        fun whitelist(value: List<String>) = this
        fun blacklist(value: List<String>) = this
        fun logEnabled(value: Boolean) = this
        fun useBuiltInGaid(value: Boolean) = this
        fun ackGaid(value: Boolean) = this
    }
}
