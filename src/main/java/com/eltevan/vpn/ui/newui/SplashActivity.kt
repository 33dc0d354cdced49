/*
 * Serves as the launch screen: it sets up the ad SDK, reads the saved first-run flag and country
 * code, then sends the user down one of two paths. When the flag is true, it loads an interstitial
 * ad, starts a remote config fetch and opens ConnectionActivity after five seconds. Otherwise it
 * queues a country code request and moves to WelcomeSliderActivity at once. openConnectionActivity
 * reads the flag and message fields only when it runs, so it forwards whatever they hold at that
 * moment, or their defaults if nothing has set them.
 */
package com.eltevan.vpn.ui.newui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import api.ApiClient
import api.CountryCodeService
import app.callbacks.SplashConfigCallback
import app.ui.callbacks.CountryCodeCallback
import app.ui.callbacks.SplashInterstitialLoader
import app.ui.callbacks.SplashLoadListener
import com.google.android.gms.ads.AdRequest
import com.eltevan.vpn.R
import com.eltevan.vpn.SagerNet
import com.eltevan.vpn.database.ProxyStorage
import com.eltevan.vpn.database.ServerStatsSync
import com.eltevan.vpn.network.CountryCode
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.Objects
import app.input.ResultListener
import kotlinx.coroutines.runBlocking
import prefs.PreferenceHelper
import profiles.ProxyProfile
import retrofit2.Call
import store.SettingsStore
import app.ads.q2_2
import app.ads.r2_2
import app.ads.r_2
import app.ads.s2_2
import app.ads.t2_2
import app.ads.model.d90
import app.ads.model.iq
import app.ads.model.rr
import app.ads.model.u80
import app.ads.model.zz

class SplashActivity : AppCompatActivity(), ResultListener {

    @JvmField var appOpenAdManager: InterstitialAd? = null
    @JvmField var preferences: PreferenceHelper? = null
    /**
     * These flags and the message strings below are plain Java fields through JvmField and hold
     * false or empty until assigned; openConnectionActivity forwards them as extras.
     */
    @JvmField var updateAvailable = false
    @JvmField var showInAppDialog = false
    var autoConnect = false
    var autoClose = false
    var countryCodeApi: CountryCodeService? = null

    @JvmField var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    var title = ""
    var subtitle = ""
    @JvmField var countryCode = ""
    @JvmField var updateMessage = ""
    @JvmField var inAppMessage = ""
    @JvmField var closeCode = ""

    companion object {
        const val initialValue = 0
    }

    @SuppressLint("VisibleForTests")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        preferences = PreferenceHelper(this)
        countryCodeApi = ApiClient.getClient().create(CountryCodeService::class.java)

        // Mobile ads initialization
        val adsSettings = t2_2.c()
        // startInitialization becomes true only in the middle branch, so the second locked block
        // runs for that branch alone; the other two branches finish inside the first lock, and the
        // second block is entered only after that lock is released.
        var startInitialization = false
        synchronized(adsSettings.a) {
            if (adsSettings.c) {
                adsSettings.b.add(SplashLoadListener.INSTANCE)
            } else if (!adsSettings.d) {
                adsSettings.c = true
                adsSettings.b.add(SplashLoadListener.INSTANCE)
                startInitialization = true
            } else {
                adsSettings.b()
            }
        }
        if (startInitialization) {
            synchronized(adsSettings.e) {
                try {
                    adsSettings.a(this)
                    adsSettings.f.X3(s2_2(adsSettings))
                    adsSettings.f.A4(zz())
                    Objects.requireNonNull(adsSettings.g)
                    Objects.requireNonNull(adsSettings.g)
                } catch (e: RemoteException) {
                    d90.h("MobileAdsSettingManager initialization failed", e)
                }
                iq.c(this)
                // The three branches choose where the final step runs: the first two hand it to an
                // executor, and the last runs it directly on the calling thread, as their log
                // lines state.
                if (rr.a.e() as Boolean && r_2.d.c.a(iq.A8) as Boolean) {
                    d90.b("Initializing on bg thread")
                    u80.a.execute(q2_2(adsSettings, this, 0))
                } else if (rr.b.e() as Boolean && r_2.d.c.a(iq.A8) as Boolean) {
                    u80.b.execute(r2_2(adsSettings, this, 0))
                } else {
                    d90.b("Initializing on calling thread")
                    adsSettings.e(this)
                }
            }
        }

        // A missing first-run key reads as true and a missing country code as an empty string, so
        // a fresh install takes the first branch.
        val isFirstRun = preferences?.get("is_first_run", true) as Boolean
        countryCode = preferences?.get("country_code", "") as String

        if (isFirstRun) {
            loadInterstitialAd()
            // ConnectionActivity opens 5000 ms later whether or not the ad load or the config
            // fetch has finished; the no-argument Handler posts to the looper of the thread
            // running onCreate.
            Handler().postDelayed({
                openConnectionActivity()
            }, 5000L)
        } else {
            // This branch stores true for the first-run key, so the next launch takes the first
            // branch.
            preferences?.put("is_first_run", true)
            val countryCodeCall: Call<CountryCode>? = countryCodeApi?.getCountryCode()
            countryCodeCall?.enqueue(CountryCodeCallback(this))
            // finish removes the splash from the back stack; the country code request queued above
            // was handed a callback built with this activity.
            startActivity(Intent(this, WelcomeSliderActivity::class.java))
            finish()
        }

        // Runs only on the path that schedules ConnectionActivity, after that delayed open has
        // already been posted.
        if (isFirstRun) {
            ProxyStorage.settingsStore.registerChangeListener(this)
            runBlocking { }
            val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
            // A value of 0 is passed as the minimum fetch interval, applied before the fetch below
            // reads it.
            settingsBuilder.setMinimumFetchIntervalInSeconds(0L)
            val configSettings = settingsBuilder.build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            // Passing the activity binds the completion listener to its lifecycle, so
            // SplashConfigCallback is removed if the activity stops before the fetch completes.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, SplashConfigCallback(this))
        }

        val versionNameTxtView = findViewById<TextView>(R.id.versionNumTv)
        // The version label is a fixed string, not read from the package info.
        versionNameTxtView.text = "Version: VER-2.9.9"
    }

    override fun onResume() {
        super.onResume()
        // POST_NOTIFICATIONS exists only from API 33; while it is not granted, every resume
        // requests it again with code 1234.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val perms = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, perms, 1234)
            }
        }
    }

    override fun onResult(store: SettingsStore?, key: String) {
    }

    /**
     * Resolves the target group once and imports every profile into it in list order; an empty
     * list imports nothing but still resolves the group.
     */
    suspend fun importProfiles(profiles: List<ProxyProfile>) {
        val target = ProxyStorage.selectedGroupForImport()
        for (profile in profiles) {
            ServerStatsSync.importProfile(target, profile)
        }
    }

    fun loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), AdRequest.Builder().build(), SplashInterstitialLoader(this))
    }

    /**
     * The extras carry the field values as they stand at this call, and finish keeps back
     * navigation from returning to the splash.
     */
    fun openConnectionActivity() {
        val mainIntent = Intent(this, ConnectionActivity::class.java)
        mainIntent.putExtra("isNewVersionAvailable", updateAvailable)
        mainIntent.putExtra("updateMessage", updateMessage)
        mainIntent.putExtra("inAppMessage", inAppMessage)
        mainIntent.putExtra("autoConnect", autoConnect)
        mainIntent.putExtra("autoClose", autoClose)
        mainIntent.putExtra("isInAppDialogAvailable", showInAppDialog)
        startActivity(mainIntent)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The result goes only to the superclass; the 1234 request from onResume is not inspected
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including each return from the background.
        SagerNet.ensureStarted()
    }


}
