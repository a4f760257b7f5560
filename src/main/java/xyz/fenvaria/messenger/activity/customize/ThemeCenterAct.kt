/*
 * Shows a two-column grid of the themes from ThemeManager, sorted by their order, and lets the
 * user pick and apply one, with banner and interstitial ads for users who aren't premium when
 * remote config flags allow. onCreate fills and sorts the list, sets up the adapter and starts the
 * ad loads. Tapping a theme's action button downloads its wallpaper if needed, filling a clipped
 * button background as progress. Once the wallpaper is downloaded, showInterstitial either shows
 * the loaded interstitial and applies the theme after it closes, or applies it at once. The
 * interstitialAd field is shared between the loader and showInterstitial, and it is cleared after
 * the ad is dismissed or fails to show.
 */
package xyz.fenvaria.messenger.activity.customize

import xyz.fenvaria.messenger.activity.MessengerActivity
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ViewIds

import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.theme.StorageLocator
import app.theme.Theme
import app.theme.ThemeConfig
import app.theme.ThemeManager

import app.wallpaper.ItemSpacingDecoration

import app.core.AppPrefs
import app.core.DisplayUtils
import app.core.DrawableFactory
import app.core.EdgeToEdgeHelper
import app.core.MapBuilder
import app.core.RemoteConfigHelper
import core.Toaster

import billing.BillingManager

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
import util.ProgressAnimator

import xyz.fenvaria.messenger.activity.BillingAct
import xyz.fenvaria.messenger.shared.customize.ThemePreviewViewSmall
import xyz.fenvaria.messenger.shared.view.TypefacedTextView

class ThemeCenterAct : AppCompatActivity() {

    /**
     * Filled and sorted once in onCreate, then read by position in the adapter; the shown code
     * never changes it after that.
     */
    private val themes = mutableListOf<Theme>()
    /**
     * Set only when a load succeeds and set back to null on load failure, dismissal or show
     * failure; while it is null, showInterstitial applies the theme without an ad.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Kept so onDestroy can destroy the banner; it stays null when the banner is never loaded.
     */
    private var adView: AdView? = null
    /**
     * The lookup runs once on first access, so that first access must come after setContentView in
     * onCreate.
     */
    private val container by lazy { findViewById<FrameLayout>(ViewIds.ad_container) }

    /**
     * Looks up each child view of the item layout once per holder, so binding does no view
     * searches.
     */
    inner class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val preview: ThemePreviewViewSmall = itemView.findViewById(ViewIds.theme_preview)
        val nameText: TextView = itemView.findViewById(ViewIds.theme_name)
        val checkmark: View = itemView.findViewById(ViewIds.theme_check)
        val actionText: TypefacedTextView = itemView.findViewById(ViewIds.theme_action)

        val lightBadge: View = itemView.findViewById(ViewIds.light_badge)
        val premiumBadge: View = itemView.findViewById(ViewIds.premium_badge)
        val currentBadge: View = itemView.findViewById(ViewIds.current_badge)
        val liveBadge: View = itemView.findViewById(ViewIds.live_badge)
        val premiumIcon: View = itemView.findViewById(ViewIds.premium_icon)
    }

    inner class ThemeAdapter : RecyclerView.Adapter<ThemeViewHolder>() {
        /**
         * Holds the checkmark view of every bound holder, keyed by its hash code, so a click can
         * hide them all before showing one. A recycled holder's checkmark is dropped.
         */
        private val viewsByHash = hashMapOf<Int, View>()

        override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
            // Holders are reused, so every bind starts with the checkmark hidden; it only shows
            // again after a tap on this item.
            holder.checkmark.setVisibility(View.GONE)

            val theme = themes[holder.getAdapterPosition()]
            if (!viewsByHash.containsKey(holder.checkmark.hashCode())) {
                viewsByHash.put(holder.checkmark.hashCode(), holder.checkmark)
            }

            // The lock badge shows only while the user lacks premium, but premiumIcon below marks
            // premium themes for every user.
            holder.premiumBadge.setVisibility(if (theme.isPremium && !BillingManager.getInstance().isPremium) View.VISIBLE else View.GONE)
            // Matched case-insensitively on the name, so both "Ocean Light" and "LIGHTNESS" get
            // the badge.
            holder.lightBadge.setVisibility(if (theme.name.contains("light", true)) View.VISIBLE else View.GONE)
            holder.preview.setTheme(theme)
            holder.nameText.setText(theme.name)
            holder.currentBadge.setVisibility(if (theme.id == ThemeManager.getCurrentTheme().id) View.VISIBLE else View.GONE)
            // A live wallpaper gets no badge when video wallpapers are disabled in ThemeConfig.
            holder.liveBadge.setVisibility(if (theme.wallpaper.isLive() && !ThemeConfig.isVideoWallpaperDisabled()) View.VISIBLE else View.GONE)
            holder.premiumIcon.setVisibility(if (theme.isPremium()) View.VISIBLE else View.GONE)

            // Tapping the card only moves the checkmark; it does not apply anything. Locked
            // premium themes open BillingAct instead. Otherwise every registered checkmark is
            // hidden first, so among bound holders at most one shows.
            holder.itemView.setOnClickListener { view ->
                Analytics.logEvent(
                    "Theme_Page_Theme_Clicked",
                    MapBuilder.of<String>(
                        "theme", theme.name,
                        "isLive", "" + theme.wallpaper.isLive(),
                        "isPremium", "" + theme.isPremium
                    )
                )
                if (theme.isPremium && !BillingManager.getInstance().isPremium) {
                    startActivity(Intent(this@ThemeCenterAct, BillingAct::class.java))
                    return@setOnClickListener
                }

                for (entry in viewsByHash.entries) {
                    entry.value.setVisibility(View.GONE)
                }

                holder.checkmark.setVisibility(View.VISIBLE)
            }

            // The button background doubles as a download progress bar
            val progressDrawable = DrawableFactory.createRoundedDrawable(theme.colors.accentColor, DisplayUtils.dpToPx(24f), true)
            // ClipDrawable draws the fraction level/10000 of its inner drawable from the start
            // edge, so level 10000 is a fully filled button and 5000 is half filled.
            val clipDrawable = ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
            clipDrawable.setLevel(10000)
            holder.actionText.setBackground(clipDrawable)
            // An already downloaded wallpaper goes straight to showInterstitial; otherwise the
            // wallpaper is downloaded while the button fills as a progress bar.
            holder.actionText.setOnClickListener { view ->
                Analytics.logEvent(
                    "Theme_Page_Theme_Clicked",
                    MapBuilder.of<String>("theme", theme.name, "isLive", "" + theme.wallpaper.isLive())
                )
                if (theme.wallpaper.isDownloaded()) {
                    showInterstitial(theme)
                    return@setOnClickListener
                }

                holder.actionText.setText("Applying")
                // Empties the fill so progress starts from nothing.
                holder.actionText.getBackground().setLevel(0)
                val progressAnimator = ProgressAnimator(0f, 1f, 5_000)
                progressAnimator.setProgressListener(ProgressAnimator.ProgressListener { animator ->
                    holder.actionText.let {
                        // Maps progress 0..1 onto the clip level, e.g. progress 0.25 gives level
                        // 2500, a quarter-filled button.
                        it.getBackground().setLevel((animator.getProgress() * 10000).toInt())
                    }
                })

                progressAnimator.setAnimationEndListener(object : ProgressAnimator.AnimationEndListener {
                    override fun onAnimationEnd(animator: ProgressAnimator) {
                        // The download state is checked again here, so this listener, not the
                        // download callbacks, decides the outcome: apply if the file arrived, or
                        // restore a full "SET" button so the user can try again.
                        if (theme.wallpaper.isDownloaded()) {
                            showInterstitial(theme)
                        } else {
                            holder.actionText.setText("SET")
                            holder.actionText.getBackground().setLevel(10000)
                        }
                    }

                    override fun onAnimationCancel(animator: ProgressAnimator) {
                    }
                })
                progressAnimator.start()

                // Success and failure both push the animator to full progress; only the
                // isDownloaded check in onAnimationEnd tells them apart.
                StorageLocator.download(object : StorageLocator.DownloadCallback {

                    override fun onDownloadSucceeded() {
                        progressAnimator.setProgress(1f)
                        Analytics.logEvent("Theme_Page_Download_Success")
                    }

                    override fun onDownloadFailed() {
                        progressAnimator.setProgress(1f)
                        Analytics.logEvent("Theme_Page_Download_Fail")
                    }
                }, theme.wallpaper)

                Analytics.logEvent("Theme_Page_Download_Start")
            }
        }

        override fun onViewRecycled(holder: ThemeViewHolder) {
            // Drops the checkmark of a recycled holder, so a click no longer hides it until it is
            // bound again.
            viewsByHash.remove(holder.checkmark.hashCode())
        }

        override fun getItemCount(): Int {
            return themes.size
        }

        /**
         * Live-wallpaper themes get view type 1 and all others type 0; onCreate sets the pool size
         * for type 1 to zero, so live holders are never kept for reuse.
         */
        override fun getItemViewType(position: Int): Int {
            val theme = themes[position]
            return if (theme.wallpaper.isLive()) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            // With a null parent, the layout_* attributes on the item layout's root are not
            // applied; viewType is ignored, so both types use the same layout.
            val view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_theme, null)
            return ThemeViewHolder(view)
        }

    }

    /**
     * Builds an adaptive banner sized to the window width, adds it to the container, and lifts the
     * container by the navigation bar height so the banner clears it.
     */
    private fun loadBannerAd() {
        val adView = AdView(this)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        adView.adSize = getAdSize()
        this.adView = adView
        getContainerView().addView(adView)

        val layoutParams = getContainerView().getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = DisplayUtils.getNavigationBarHeight(this)

        // The collapsible extra is added only when the remote flag is on; otherwise the bundle
        // stays empty.
        val extras = Bundle().apply {
            if (RemoteConfigHelper.getBoolean("ad_theme_banner_collapse")) {
                putString("collapsible", "bottom")
            }
        }

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Ignores callbacks that arrive while the activity is finishing, destroyed or
                // being recreated.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    return
                }

                // On failure the container and divider are hidden rather than left as an empty
                // slot.
                getContainerView().setVisibility(View.GONE)
                findViewById<View>(ViewIds.ad_divider).setVisibility(View.GONE)

                Analytics.logEvent("Ad_Theme_Banner_Load_Failed")
            }

            override fun onAdLoaded() {
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    return
                }

                // The placeholder stays inside the container until a banner actually loads.
                getContainerView().removeView(findViewById<View>(ViewIds.ad_placeholder))
                Analytics.logEvent("Ad_Theme_Banner_Show")
            }
        }
        adView.loadAd(adRequest)

        Analytics.logEvent("Ad_Theme_Banner_Load")
    }

    /**
     * The load is asynchronous; a theme applied before it finishes is applied without an ad.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", adRequest,
            object : InterstitialAdLoadCallback() {

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("Ad", "Ad was loaded.")
                    interstitialAd = ad

                    Analytics.logEvent("Ad_Theme_Interstitial_Load_Success")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("Ad", adError.message)
                    interstitialAd = null
                }
            })

        Analytics.logEvent("Ad_Theme_Interstitial_Load")
    }

    private fun showInterstitial(theme: Theme) {
        // Applies the theme, resets the stored chat wallpaper type to -1, signals
        // MessengerActivity through its event subject, then closes this screen and shows a toast.
        fun applyTheme(theme: Theme) {
            ThemeManager.apply(theme)
            AppPrefs.getInstance().putInt("chat_wallpaper_type", -1)
            MessengerActivity.eventSubject.emit(true)
            finish()
            Toaster.show("Applied Successfully")
        }

        val action = Runnable { applyTheme(theme) }
        // The local copy gives a stable non-null reference for the check below, since the property
        // is a mutable var that callbacks can reset.
        val interstitialAd = interstitialAd
        if (interstitialAd != null) {
            // The callback is set before show, so once the ad closes or fails to appear the field
            // is cleared and the theme is applied, in either case.
            interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    this@ThemeCenterAct.interstitialAd = null
                    action.run()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    this@ThemeCenterAct.interstitialAd = null
                    action.run()
                }

                override fun onAdImpression() {
                    Analytics.logEvent("Ad_Theme_Interstitial_Impression")
                    super.onAdImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Analytics.logEvent("Ad_Theme_Interstitial_Clicked")
                }
            }
            // Shown through the property, which still holds the same ad at this point.
            this.interstitialAd?.show(this)

            Analytics.logEvent("Ad_Theme_Interstitial_Show")
        } else {
            action.run()
        }
    }

    /**
     * Converts the window width from pixels to dp for the adaptive banner: for example 1080 px at
     * density 2.75 gives 392 dp after truncation. From Android R the window bounds are used;
     * earlier versions use the display width.
     */
    private fun getAdSize(): AdSize {
        val displayMetrics = getResources().getDisplayMetrics()
        val width: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = getWindowManager().getCurrentWindowMetrics()
            width = windowMetrics.bounds.width()
        } else {
            width = displayMetrics.widthPixels
        }

        val density = displayMetrics.density
        val adWidth = (width / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun getContainerView(): FrameLayout {
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is applied before the content view is set, and the root is then padded by
        // the status bar height so the toolbar is not drawn under it.
        EdgeToEdgeHelper.apply(this, true)
        setContentView(LayoutIds.activity_theme_center)

        findViewById<View>(ViewIds.content_root).setPadding(0, EdgeToEdgeHelper.getStatusBarHeight(), 0, 0)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = getSupportActionBar()
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(DrawableIds.ic_back)

        // The list is rebuilt from ThemeManager's values and sorted by ascending order: for orders
        // 3 and 1 the comparator returns 2, so the theme with order 3 goes after the other.
        themes.clear()
        for (theme in ThemeManager.getThemes().values) {
            themes.add(theme)
        }
        fun compareThemes(t1: Theme, t2: Theme): Int {
            return t1.order - t2.order
        }
        themes.sortWith(Comparator(::compareThemes))

        val recyclerView = findViewById<RecyclerView>(ViewIds.theme_list)
        recyclerView.setLayoutManager(GridLayoutManager(this, 2))
        recyclerView.setAdapter(ThemeAdapter())
        recyclerView.addItemDecoration(ItemSpacingDecoration())
        // Pool size zero for view type 1 means live-wallpaper holders are dropped instead of
        // reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0)

        // The banner loads only for users without premium and only when its remote switch is on;
        // otherwise its container and divider are hidden.
        if (BillingManager.getInstance()
                .isPremium || !RemoteConfigHelper.getBoolean("ad_theme_banner_switch")
        ) {
            getContainerView().setVisibility(View.GONE)
            findViewById<View>(ViewIds.ad_divider).setVisibility(View.GONE)
        } else {
            loadBannerAd()
        }

        // The interstitial is preloaded under the same premium check but with its own remote
        // switch.
        if (!BillingManager.getInstance().isPremium && RemoteConfigHelper.getBoolean("ad_theme_interstitial_switch")) {
            loadInterstitialAd()
        }

        Analytics.logEvent("Theme_Page_Show")
    }

    override fun onDestroy() {
        // Destroys the banner before the activity tears down; it is null when no banner was
        // created.
        adView?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

}
