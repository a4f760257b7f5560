/*
 * Shows a swipeable pager of enabled themes on first launch, applies the theme on the current
 * page, then opens the main messenger screen, possibly after a full-screen interstitial ad.
 * onCreate builds the sorted theme list and the pager. For non-premium users whose remote-config
 * switches are on, it also starts loading a banner and an interstitial. The select button and a
 * back press both apply the current page's theme and call showAdThenContinue, which either
 * continues at once or defers continuing until the interstitial closes or fails. pendingAction and
 * actionDone are shared with onResume, so a deferred action runs once whether the ad callback or
 * onResume reaches it first.
 */
package xyz.fenvaria.messenger.activity.welcome

import pager.WelcomePageTransformer

import billing.BillingManager

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import app.core.AppPrefs
import app.core.DateTimeUtils
import app.core.DisplayUtils
import app.core.EdgeToEdgeHelper
import app.core.MapBuilder
import app.core.RemoteConfigHelper
import app.resources.LayoutIds
import app.resources.ViewIds
import app.theme.Theme as PreviewTheme
import app.theme.ThemeManager

import settings.AppSettings

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import analytics.Analytics

import xyz.fenvaria.messenger.activity.MessengerActivity

class WelcomeThemeAct : AppCompatActivity() {

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001"
        private const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002"
        /**
         * Used below as the preference key that marks the welcome theme step as done, not as an
         * intent extra.
         */
        private const val EXTRA_IS_WELCOME_THEME_SELECTED = "extra_is_welcome_theme_selected"
    }

    private lateinit var viewPager: ViewPager
    private lateinit var adapter: WelcomeThemeAdapter
    private lateinit var btn: TextView
    private lateinit var label: TextView
    private lateinit var adViewContainer: FrameLayout
    /**
     * Set only by the interstitial load callback and cleared when the ad is dismissed or fails to
     * show; while it is null, showAdThenContinue skips the ad.
     */
    private var interstitialAd: InterstitialAd? = null
    private var adView: AdView? = null
    /**
     * Holds the continue action while an interstitial is on screen, so onResume can still run it
     * if no ad callback arrives.
     */
    private var pendingAction: Runnable? = null
    /**
     * Guards the deferred action, which may be reached from either ad callback or from onResume;
     * whichever path gets there first sets it.
     */
    private var actionDone = false

    /**
     * Converts the window width to dp for an anchored adaptive banner. It uses the current window
     * bounds on API 30 and later and the display metrics otherwise; for example, 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun getAdSize(): AdSize {
        val displayMetrics: DisplayMetrics = resources.displayMetrics

        val adWidthPixels =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }

        val density = displayMetrics.density
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun loadBannerAd() {
        val newAdView = AdView(this)
        newAdView.adUnitId = AD_UNIT_ID
        newAdView.setAdSize(getAdSize())
        adView = newAdView
        // The view is attached before loading, so the placeholder in the container stays visible
        // until a banner actually arrives.
        adViewContainer.addView(newAdView)

        val extras = Bundle()
        val adRequest =
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()

        newAdView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Skips layout changes while the activity is finishing, destroyed or being
                // recreated, since the callback can arrive late.
                if (!isDestroyed && !isFinishing && !isChangingConfigurations) {
                    adViewContainer.visibility = View.GONE
                    findViewById<View>(ViewIds.adLabel).visibility = View.GONE
                    // Hides the banner area and lifts the button to the navigation bar height plus
                    // 48 dp, the same layout onCreate uses when no banner is requested.
                    val btnLayoutParams = btn.layoutParams as ViewGroup.MarginLayoutParams
                    btnLayoutParams.bottomMargin = DisplayUtils.getNavigationBarHeight(this@WelcomeThemeAct) + DisplayUtils.dpToPx(48f)
                    Analytics.logEvent("Ad_Startup_Banner_Load_Failed")
                }
            }

            override fun onAdLoaded() {
                if (!isDestroyed && !isFinishing && !isChangingConfigurations) {
                    // The placeholder is removed only on success, so a failed load never leaves an
                    // empty container.
                    adViewContainer.removeView(findViewById<View>(ViewIds.adPlaceholder))
                    Analytics.logEvent("Ad_Startup_Banner_Show")
                }
            }
        }

        newAdView.loadAd(adRequest)
        Analytics.logEvent("Ad_Startup_Banner_Load")
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous; if the user continues before it completes, interstitialAd is
        // still null and no ad is shown.
        InterstitialAd.load(this, INTERSTITIAL_AD_UNIT_ID, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                Log.d("Ad", "Ad was loaded.")
                interstitialAd = ad
                Analytics.logEvent("Ad_Startup_Interstitial_Load_Success")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("Ad", loadAdError.message)
                interstitialAd = null
            }
        })
        Analytics.logEvent("Ad_Startup_Interstitial_Load")
    }

    private fun showAdThenContinue() {
        // Marks the welcome step done, opens MessengerActivity flagged as a first start, applies
        // the night mode from settings, then finishes without a transition animation.
        val action = Runnable {
            AppPrefs.getInstance().putBoolean(EXTRA_IS_WELCOME_THEME_SELECTED, true)

            val intent = Intent(this, MessengerActivity::class.java)
            intent.putExtra("extra_is_first_start", true)
            startActivity(intent)

            DateTimeUtils.INSTANCE.applyNightMode(
                this,
                AppSettings.getThemeMode()
            )
            finish()
            overridePendingTransition(0, 0)
        }

        if (interstitialAd != null) {
            pendingAction = action
            // Reset here so this show attempt can run the action even after an earlier one.
            actionDone = false
            
            // Dismissal and failure to show both clear the ad, so a later call cannot show the
            // same ad again, and both run the action only if onResume has not already run it.
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialAd = null
                    if (!actionDone) {
                        actionDone = true
                        action.run()
                        pendingAction = null
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd = null
                    if (!actionDone) {
                        actionDone = true
                        action.run()
                        pendingAction = null
                    }
                }

                override fun onAdShowedFullScreenContent() {
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Analytics.logEvent("Ad_Startup_Interstitial_Clicked")
                }

                override fun onAdImpression() {
                    Analytics.logEvent("Ad_Startup_Interstitial_Impression")
                    super.onAdImpression()
                }
            }

            // The action runs from the callbacks above, not here, so the main screen opens only
            // after the ad is gone.
            interstitialAd?.show(this)
            Analytics.logEvent("Ad_Startup_Interstitial_Show")
        } else {
            // With no ad loaded the action runs immediately and actionDone is left unchanged.
            action.run()
        }
    }

    override fun onBackPressed() {
        // Back does not leave the flow: it selects the current page's theme, exactly like the
        // button.
        ThemeManager.apply(adapter.getItem(viewPager.currentItem))
        showAdThenContinue()
        Analytics.logEvent("Welcome_Theme_Back_To_Main")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityWelcomeTheme)

        EdgeToEdgeHelper.apply(this, false)
        // Clears the root padding after the edge-to-edge setup so the layout can handle the system
        // bars through margins instead.
        findViewById<ViewGroup>(ViewIds.root).setPadding(0, 0, 0, 0)

        viewPager = findViewById(ViewIds.viewPager)
        btn = findViewById(ViewIds.selectButton)
        label = findViewById(ViewIds.label)

        adViewContainer = findViewById(ViewIds.adViewContainer)
        val adViewContainerLayoutParams = adViewContainer.layoutParams as ConstraintLayout.LayoutParams
        // Raises the banner container by the navigation bar height so the banner sits above that
        // bar.
        adViewContainerLayoutParams.bottomMargin = DisplayUtils.getNavigationBarHeight(this)

        val themes = mutableListOf<PreviewTheme>()
        val allThemes = ThemeManager.getThemes()
        for (theme in allThemes.values) {
            if (theme.enabled) {
                themes.add(theme)
                if (theme.order == -2) {
                    // Themes ranked -2 are moved further down the list
                    theme.order = theme.order + 20
                }
            }
        }
        // Sorts ascending by order, so orders 1, -2, 5 become 1, 5, 18 once the -2 has been raised
        // by 20.
        themes.sortWith { t1, t2 -> t1.order - t2.order }

        adapter = WelcomeThemeAdapter(this, themes)
        viewPager.adapter = adapter
        viewPager.setPageTransformer(false, WelcomePageTransformer(this))
        viewPager.pageMargin = DisplayUtils.dpToPx(16f)

        // Tapping a page scrolls the pager to it, and that page then becomes the one the button
        // applies.
        adapter.setListener(object : WelcomeThemeAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                viewPager.currentItem = position
            }
        })

        viewPager.addOnPageChangeListener(PageChangeListener())
        btn.setOnClickListener {
            val theme = adapter.getItem(viewPager.currentItem)
            ThemeManager.apply(theme)
            showAdThenContinue()
            // Logs the id of the theme on the page that is current when the button is tapped.
            Analytics.logEvent("Welcome_Theme_Selected", MapBuilder.of("index", adapter.getItem(viewPager.currentItem).id))
        }
        Analytics.logEvent("Welcome_Theme_Create")

        // The banner is requested only for non-premium users with the remote switch on; otherwise
        // its area is hidden and the button gets the same margin as after a failed load.
        if (!BillingManager.getInstance().isPremium() && RemoteConfigHelper.getBoolean("ad_startup_banner_switch")) {
            loadBannerAd()
        } else {
            adViewContainer.visibility = View.GONE
            findViewById<View>(ViewIds.adLabel).visibility = View.GONE
            val btnLayoutParams = btn.layoutParams as ViewGroup.MarginLayoutParams
            btnLayoutParams.bottomMargin = DisplayUtils.getNavigationBarHeight(this) + DisplayUtils.dpToPx(48f)
        }

        // The interstitial has its own switch, so it can load whether or not a banner is shown.
        if (!BillingManager.getInstance().isPremium() && RemoteConfigHelper.getBoolean("ad_startup_interstitial_switch")) {
            loadInterstitialAd()
        }
    }

    override fun onPause() {
        // The banner is paused before super.onPause, resumed after super.onResume and destroyed
        // before super.onDestroy.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
        // If an interstitial-deferred action is still pending on return, it is posted to the main
        // looper to run after resume completes.
        if (pendingAction != null && !actionDone) {
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                // Checked again inside the post because an ad callback may have run the action
                // between posting and running.
                if (!actionDone) {
                    val action = pendingAction
                    if (action != null) {
                        actionDone = true
                        action.run()
                        pendingAction = null
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Only scroll state changes are tracked, so one swipe can log several events as the pager
     * moves through dragging, settling and idle.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            Analytics.logEvent("Welcome_Theme_Slide")
        }
    }
}
