/*
 * Hosts the main messenger screen: the navigation sections, a wallpaper or looping video behind
 * the content, the floating compose button and interstitial ads. The overridden setContentView
 * wraps the layout in a FrameLayout whose lower layers are the bg image and bgVideo. onCreate
 * builds the toolbar, FAB and section listeners, then starts ad loading and subscribes to the
 * shared eventSubject. onResume applies the wallpaper once per instance and afterwards only
 * restarts the video. onPause pauses it, and the videoPlaying and wallpaperInitialized flags track
 * which of these onResume must do. Most screen logic is handed to the controller objects, each
 * built with this activity.
 */
package xyz.fenvaria.messenger.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.appbar.AppBarLayout
import app.attach.ThemePreviewPopup
import app.main.controllers.ActivityResultHandler
import app.main.controllers.InitialLoadRedirector
import app.main.controllers.IntentExtrasHandler
import app.main.controllers.LifecycleHandler
import app.main.controllers.MainGuideController
import app.main.controllers.MenuHandler
import app.main.controllers.NavigationHandler
import app.main.controllers.PermissionResultHandler
import app.main.controllers.ScheduledMessageStarter
import xyz.fenvaria.messenger.R
import app.theme.StorageLocator
import app.theme.ThemeManager
import app.theme.WallpaperConfig
import app.wallpaper.InsetImageView
import app.core.DefaultSmsHelper
import app.core.DelayedRunner
import app.core.DisplayUtils
import app.core.EdgeToEdgeHelper
import app.core.AppPrefs
import app.core.MapBuilder
import app.core.OnboardingPolicy
import app.core.RemoteConfigHelper
import app.core.SessionTracker
import billing.BillingManager
import settings.AppSettings
import app.theme.ThemeMode
import notification.NotificationSettings
import analytics.Analytics
import app.analytics.LayoutMetrics
import events.EventSubject
import app.fragments.ConversationListFragment as ConversationListPage
import xyz.fenvaria.messenger.activity.compose.ComposeActivity
import xyz.fenvaria.messenger.activity.customize.ThemeCenterAct

/**
 * Main messenger screen: hosts the navigation, the wallpaper background and interstitial ads.
 */
class MessengerActivity : AppCompatActivity() {

    /**
     * The controllers are built at construction time with this activity, before onCreate. Each
     * receives the activity reference and can reach its views and fields later.
     */
    val navigator = NavigationHandler(this)
    private val initialLoadRedirector = InitialLoadRedirector(this)
    val stateHandler = IntentExtrasHandler(this)
    val menuHandler = MenuHandler(this)
    val lifecycleHandler = LifecycleHandler(this)
    private val scheduledMessageStarter = ScheduledMessageStarter(this)
    private val permissionHandler = PermissionResultHandler(this)
    private val activityResultHandler = ActivityResultHandler(this)
    /**
     * These lazy lookups call findViewById on first read, so toolbar, frameLayout and contentView
     * must not be read before setContentView has run in onCreate.
     */
    private val toolbarLazy = lazy { findViewById<Toolbar>(R.id.toolbar) }
    val toolbar: Toolbar get() = toolbarLazy.value
    private val frameLayoutLazy = lazy { findViewById<FrameLayout>(R.id.drawer) }
    val frameLayout: FrameLayout get() = frameLayoutLazy.value
    private val contentViewLazy = lazy { findViewById<android.view.View>(android.R.id.content) }
    private val contentView: android.view.View get() = contentViewLazy.value
    private var themeGuideScheduled = false
    /**
     * This reads the presenter's premium flag. The ad code in this class asks BillingManager
     * directly instead.
     */
    val isPremiumUser: Boolean get() = navigator.mainPresenter.isPremium
    /**
     * fab, bg and bgVideo are lateinit. bg and bgVideo are assigned in setContentView and fab in
     * onCreate, so touching them earlier throws.
     */
    lateinit var fab: com.google.android.material.floatingactionbutton.FloatingActionButton
    lateinit var bg: android.widget.ImageView
    lateinit var bgVideo: xyz.fenvaria.messenger.shared.view.VideoView
    /**
     * videoPlaying is true while bgVideo has been started and not paused or failed. onResume uses
     * it to avoid restarting a video that is already running.
     */
    private var videoPlaying = false
    /**
     * Stays false until the first onResume applies the wallpaper. The event subscription and
     * onDestroy reset it so the wallpaper is applied again.
     */
    private var wallpaperInitialized = false
    /**
     * Holds a loaded ad until it is dismissed, fails to show or fails to load. The content
     * callbacks clear it so a used ad is not shown twice.
     */
    private var interstitialAd: InterstitialAd? = null
    private var refreshSubscription: ((Boolean) -> Unit)? = null
    var activityReady = false

    /**
     * Navigate to a drawer section by its view ID.
     */
    fun selectSection(id: Int) = navigator.navigate(id)

    /** Track whether we've already requested the default SMS role in this session. */
    private var defaultSmsRequested = false

    /**
     * The launcher is registered during construction, which the activity result API requires
     * before the activity is started. The grant result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* no-op */ }

    /**
     * A companion field is shared by every instance of this activity, so events reach whichever
     * instances are currently subscribed.
     */
    companion object {
        /** Event subject for theme changes and other messenger events. */
        var eventSubject: EventSubject =
            EventSubject.create()
            /**
             * Only this class can replace the subject. Other code can only publish to it or
             * subscribe.
             */
            private set
    }

    /**
     * Show an interstitial ad over the compose flow if eligible.
     */
    fun showComposeInterstitial() {
        // A missing install time reads as 0, so the ten-minute grace period counts as already
        // over.
        val installMillis = AppPrefs.get(this).getLong("pref_key_app_install_millis", 0L)
        // No ad during the first ten minutes after install. For example, an install 9 minutes ago
        // returns here.
        if (System.currentTimeMillis() - installMillis < 10 * 60_000L) return
        val lastShownMillis = AppPrefs.get(this).getLong("pref_key_compose_interstitial_last_show_millis", 0L)
        // Five-minute cooldown since the last shown ad. A shown ad at 12:00 blocks calls until
        // 12:05.
        if ((System.currentTimeMillis() - lastShownMillis) < 5 * 60_000L) return
        if (BillingManager.getInstance().isPremium()) return
        // The chance event is logged once all gates pass, even when no ad has loaded yet.
        Analytics.logEvent("Ad_Compose_Interstitial_Chance")
        // Without a loaded ad nothing is shown and the last-shown time is not updated, so the
        // cooldown does not start.
        interstitialAd?.let {
            it.show(this)
            Analytics.logEvent("Ad_Compose_Interstitial_Show")
            AppPrefs.get(this).putLong("pref_key_compose_interstitial_last_show_millis", System.currentTimeMillis())
        }
    }

    /**
     * Remove the black and white overlays from the background container.
     */
    private fun removeOverlays() {
        // Remove any previously added overlays
        (bg.parent as? android.widget.FrameLayout)?.apply {
            findViewWithTag<android.view.View>("blackOverlay")?.let { removeView(it) }
            findViewWithTag<android.view.View>("whiteOverlay")?.let { removeView(it) }
        }
    }

    /**
     * Show the first-time theme guide popup anchored to the theme menu icon.
     */
    private fun showThemeGuide() {
        val anchor = toolbar.findViewById<android.view.View>(R.id.action_theme) ?: toolbar
        val popup = ThemePreviewPopup(this, anchor)
        popup.show()
        AppPrefs.get(this).putBoolean("has_shown_theme_guide", true)
    }

    /**
     * Chooses the background from the stored chat_wallpaper_type. Processed images come from a
     * file path, and every other case falls back to the theme wallpaper.
     */
    private fun applyChatWallpaper() {
        try {
            val sharedPref = AppPrefs.getInstance()
            // A value of -1 means no stored choice, which this method treats like type 1.
            val wallpaperType = sharedPref.getInt("chat_wallpaper_type", -1)

            // Overlays from an earlier application are removed before the background changes.
            removeOverlays()

            when (wallpaperType) {
                -1, 1 -> {
                    applyLiveWallpaper()
                }
                // Processed wallpaper image
                2, 3 -> {
                    val path = sharedPref.getString("chat_wallpaper_processed_path", null)

                    // A static image hides the video layer so the bitmap in bg is visible.
                    bgVideo.visibility = android.view.View.GONE
                    bg.visibility = android.view.View.VISIBLE
                    videoPlaying = false

                    // The file must exist. A missing or empty path falls back to the theme
                    // wallpaper rather than leaving an empty background.
                    if (path != null && path.isNotEmpty() && java.io.File(path).exists()) {
                        val fullBitmap = android.graphics.BitmapFactory.decodeFile(path)
                        bg.setImageBitmap(fullBitmap)
                    } else {
                        applyLiveWallpaper()
                    }
                }
                else -> {
                    applyLiveWallpaper()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            applyLiveWallpaper()
        }
    }

    /**
     * Shows the current theme's wallpaper. For live themes a video plays over the static bitmap;
     * otherwise only the bitmap is shown.
     */
    private fun applyLiveWallpaper() {
        val theme = ThemeManager.getCurrentTheme()
        if (theme.wallpaper.isLive) {
            val wallpaper = theme.wallpaper
            // Handle Video
            if (wallpaper.isRawResource) {
                // A raw-resource video is read from this package's resources through an
                // android.resource URI.
                val videoPath = "android.resource://${packageName}/${wallpaper.resourceName}"
                bgVideo.setVideoURI(android.net.Uri.parse(videoPath))
            } else {
                // The static bitmap is set under the video, so it shows before the video starts
                // and after a playback error.
                bg.visibility = android.view.View.VISIBLE
                ThemeManager.getCurrentWallpaper()?.let {
                    bg.setImageBitmap(it)
                }

                if (wallpaper.hasVideoFile()) {
                    val videoFile = java.io.File(
                        StorageLocator.getDirectory(WallpaperConfig.DIRECTORY),
                        WallpaperConfig.FileNames.build(wallpaper.id, wallpaper.isLive)
                    )
                    bgVideo.setVideoURI(android.net.Uri.fromFile(videoFile))
                } else {
                    // A live theme without its video file falls back to the static image and
                    // returns before the video is started.
                    bgVideo.visibility = android.view.View.GONE
                    bg.visibility = android.view.View.VISIBLE
                    videoPlaying = false
                    return
                }
            }
            // Both video branches reach here. The video loops, and its listener handles success
            // and failure.
            bgVideo.visibility = android.view.View.VISIBLE
            bgVideo.setLooping(true)
            bgVideo.setPlayListener(object : xyz.fenvaria.messenger.shared.view.VideoView.VideoPlayListener {
                override fun onPrepared() {}
                // A size change is taken as the sign that playback worked, which is why success is
                // logged here and not in onPrepared.
                override fun onVideoSizeChanged(width: Int, height: Int) {
                    Analytics.logEvent("LiveWallpaper_Play_Success")
                }
                override fun onError(what: Int, extra: Int) {
                    // On a playback error the video is hidden and the static image stays, and
                    // videoPlaying is cleared so onResume does not try to restart it.
                    bgVideo.visibility = android.view.View.GONE
                    bg.visibility = android.view.View.VISIBLE
                    videoPlaying = false
                    Analytics.logEvent("LiveWallpaper_Play_Failed")
                }
                override fun onCompletion() {}
            })
            bgVideo.start()
            // Set right after start, before the player reports prepared or failed. onError clears
            // it again later if playback fails.
            videoPlaying = true
        } else {
            bgVideo.visibility = android.view.View.GONE
            videoPlaying = false
            bg.visibility = android.view.View.VISIBLE
            ThemeManager.getCurrentWallpaper()?.let {
                bg.setImageBitmap(it)
            }
        }
    }

    /**
     * Set the toolbar as the action bar and clear the app bar's outline provider.
     */
    private fun setupToolbar() {
        // setSupportActionBar makes the toolbar the host for onCreateOptionsMenu items.
        setSupportActionBar(toolbar)
        val appBar = findViewById<AppBarLayout>(R.id.app_bar)
        // With no outline provider, the app bar casts no elevation shadow.
        appBar.outlineProvider = null
    }

    /**
     * Loads one interstitial after a 300 ms delay, unless the user is premium.
     */
    private fun loadInterstitialAd() {
        if (BillingManager.getInstance().isPremium()) {
            Log.d("BillingMgr", "premium user don't load interstitial ads")
            return
        }
        val activity = this
        DelayedRunner.postDelayed({
            // The delayed task may run after the activity is gone, so it stops if the activity has
            // been destroyed.
            if (activity.isDestroyed) return@postDelayed
            val adRequest = AdRequest.Builder().build()
            val contentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    Log.d("Ads", "Ad was clicked.")
                }

                override fun onAdDismissedFullScreenContent() {
                    Log.d("Ads", "Ad dismissed fullscreen content.")
                    // A dismissed ad cannot be shown again, so the reference is dropped and
                    // showComposeInterstitial finds nothing to show.
                    activity.interstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e("Ads", "Ad failed to show fullscreen content.")
                    activity.interstitialAd = null
                }

                override fun onAdImpression() {
                    Log.d("Ads", "Ad recorded an impression.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("Ads", "Ad showed fullscreen content.")
                }
            }
            // The load is asynchronous. Only onAdLoaded stores an ad, so interstitialAd stays null
            // until then.
            InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        activity.interstitialAd = interstitialAd
                        // Loading is asynchronous, so the callback goes on the ad that has just loaded
                        interstitialAd.fullScreenContentCallback = contentCallback
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("Ads", adError.toString())
                        activity.interstitialAd = null
                    }
                })
        }, 300L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the default SMS request returns, the flag is cleared so onResume may ask again if
        // the user declined.
        if (requestCode == DefaultSmsHelper.REQUEST_CODE) {
            defaultSmsRequested = false
            Log.d("PermissionsUtils", "defaultSmsAppRequested = false")
            val isDefault = DefaultSmsHelper.isDefault(this)
            if (isDefault) {
                Log.d("MessengerActivity", "User set app as default in onActivityResult")
            } else {
                Log.d("MessengerActivity", "User did NOT set app as default in onActivityResult")
            }
        }

        // Settings are refreshed before the handlers run, so the handlers see values that the
        // returning screen may have changed.
        try {
            AppSettings.refresh(this)

            activityResultHandler.onActivityResult(requestCode, resultCode, data)

            // The redirector gets every request code and decides on its own whether to restart.
            initialLoadRedirector.onRequestRestart(requestCode)

            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        try {
            // super runs only when search, action mode and the drawer are all closed. Otherwise
            // this override does nothing with the back press.
            if (!navigator.isSearchOpen && !menuHandler.isActionModeActive &&
                !navigator.isDrawerOpen) {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            // Ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentTheme = ThemeManager.getCurrentTheme()
        // Edge-to-edge is set up before the layout is inflated. Light themes get dark system bar
        // icons.
        EdgeToEdgeHelper.apply(this, !currentTheme.isDark)

        setContentView(R.layout.activity_messenger)

        try {
            // The billing observer is tied to this activity's lifecycle. A failure is logged and
            // does not stop creation.
            BillingManager.getInstance()?.lifecycleObserver?.let { observer ->
                lifecycle.addObserver(observer)
            }
        } catch (e: Exception) {
            Log.e("MessengerActivity", "Failed to add billing lifecycle observer", e)
        }

        if (intent != null && intent.getBooleanExtra("extra_is_first_start", false)) {
            // On first start, the redirector is called with the fixed code 101 through the same
            // method that onActivityResult uses.
            initialLoadRedirector.onRequestRestart(101)
        }

        setupToolbar()

        // Themes with a custom FAB use the full button with the theme's icon. Other themes use the
        // mini button tinted with the accent colour.
        if (ThemeManager.getCurrentTheme().hasCustomFab()) {
            fab = findViewById(R.id.fab)
            fab.setImageResource(ThemeManager.getCurrentTheme().fabIcon.resId)
            fab.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        } else {
            fab = findViewById(R.id.fab_mini)
            fab.backgroundTintList = android.content.res.ColorStateList.valueOf(
                ThemeManager.getCurrentTheme().colors.accentColor)
        }
        fab.visibility = View.VISIBLE
        fab.setOnClickListener {
            val intent = Intent(applicationContext, ComposeActivity::class.java)
            startActivity(intent)
            // The compose screen is started first, then an interstitial is attempted subject to
            // the gates in showComposeInterstitial.
            showComposeInterstitial()
        }
        fab.setOnLongClickListener {
            // Long-press opens the home item when bottom navigation is enabled
            if (AppSettings.isBottomNavEnabled()) {
                navigator.navigate(R.id.menu_item_home)
                navigator.highlight(R.id.menu_item_home)
            }
            // Returning true consumes the long press in every case, including when bottom
            // navigation is off.
            true
        }

        stateHandler.clearNotificationExtras()

        // Saved navigation state is restored before navigator.initialize, so initialization can
        // use it.
        navigator.mainPresenter.restoreState(savedInstanceState)

        stateHandler.openPrivateIfRequested()

        navigator.initialize()

        if (!DefaultSmsHelper.isDefault(this)) {
            DefaultSmsHelper.request(this)
            // The flag stops onResume from asking again while this request is still open.
            defaultSmsRequested = true
            Log.d("PermissionsUtils", "defaultSmsAppRequested = true")
        }

        val statusBarView = findViewById<View>(R.id.status_bar)
        val statusParams = statusBarView.layoutParams as ViewGroup.MarginLayoutParams
        // The status bar view is pushed below the system status bar because the window draws edge
        // to edge.
        statusParams.topMargin = DisplayUtils.getStatusBarHeight(this)
        // Heights are read in a posted task because views have height 0 until the first layout
        // pass.
        statusBarView.post {
            LayoutMetrics.topHeight = statusBarView.height
            LayoutMetrics.bottomHeight = toolbar.height
        }
        val bottomNavParams = findViewById<View>(R.id.bottom_nav_container).layoutParams as ViewGroup.MarginLayoutParams
        bottomNavParams.topMargin = DisplayUtils.getStatusBarHeight(this)
        findViewById<View>(R.id.menu_item_messages).setOnClickListener { navigator.navigate(R.id.menu_item_messages) }
        findViewById<View>(R.id.menu_item_contacts).setOnClickListener { navigator.navigate(R.id.menu_item_contacts) }
        findViewById<View>(R.id.menu_item_tools).setOnClickListener { navigator.navigate(R.id.menu_item_tools) }
        findViewById<View>(R.id.menu_item_workspace).setOnClickListener { navigator.navigate(R.id.menu_item_workspace) }
        findViewById<View>(R.id.menu_item_my_folder).setOnClickListener { navigator.navigate(R.id.menu_item_my_folder) }
        findViewById<View>(R.id.menu_item_conversations).setOnClickListener { navigator.navigate(R.id.menu_item_conversations) }
        findViewById<View>(R.id.menu_item_blocked).setOnClickListener { navigator.navigate(R.id.menu_item_blocked) }
        findViewById<View>(R.id.menu_item_home).setOnClickListener { navigator.navigate(R.id.menu_item_home) }
        findViewById<View>(R.id.menu_item_plug_ins).setOnClickListener { navigator.navigate(R.id.menu_item_plug_ins) }
        findViewById<View>(R.id.menu_item_view_all_workspans).setOnClickListener { navigator.navigate(R.id.menu_item_view_all_workspans) }
        findViewById<View>(R.id.menu_item_help).setOnClickListener { navigator.navigate(R.id.menu_item_help) }
        findViewById<View>(R.id.menu_item_settings).setOnClickListener { navigator.navigate(R.id.menu_item_settings) }
        findViewById<View>(R.id.menu_item_more).setOnClickListener { navigator.navigate(R.id.menu_item_more) }
        // In the BLACK theme mode the logo is hidden. The ?. lets layouts without the logo view
        // pass.
        if (AppSettings.getThemeMode() == ThemeMode.BLACK) {
            findViewById<View>(R.id.ImageView_logo)?.visibility = View.GONE
        }

        loadInterstitialAd()

        Analytics.logEvent("Messenger_Act_Create",
            MapBuilder.of("theme_name", ThemeManager.getCurrentTheme().name))

        // eventSubject lives in the companion, so an event on it reaches the instance that
        // subscribed last. Each event recreates the activity. The wallpaper flags are reset first, so the
        // next onResume applies the wallpaper again instead of only resuming the video. onDestroy
        // drops the subscription.
        refreshSubscription = eventSubject.subscribe { _ ->
            wallpaperInitialized = false
            videoPlaying = false
            recreate()
            // The rate dialog check runs 500 ms after recreate is requested. Showing it resets the
            // show counter and stores the time it was shown.
            DelayedRunner.postDelayed({
                if (navigator.shouldShowRateDialog()) {
                    startActivity(Intent(this, RateAct::class.java))
                    AppPrefs.getInstance().remove("pref_key_rate_show_times")
                    AppPrefs.getInstance().putLong("pref_key_rate_guide_show", System.currentTimeMillis())
                }
            }, 500L)
        }

        MainGuideController.showMainGuide(this)

        // The notification permission exists only from API 33 (TIRAMISU), so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // When the toolbar is hidden no items are inflated, so only super's menu remains.
        if (!navigator.isToolbarHidden) {
            menuInflater.inflate(R.menu.activity_messenger, menu)
            val searchItem = menu.findItem(R.id.action_search)
            val searchIcon = searchItem.icon
            // The search icon is wrapped so the theme icon colour can be applied as a tint. A
            // missing icon stays null.
            val wrappedIcon = if (searchIcon != null) {
                androidx.core.graphics.drawable.DrawableCompat.wrap(searchIcon).also {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(it,
                        ThemeManager.getCurrentTheme().colors.iconColor)
                }
            } else null
            searchItem.icon = wrappedIcon
            // menuHandler takes over the search item, which is how search and action-mode state
            // reach the back handling.
            menuHandler.attachTo(searchItem)

            // Theme quick-action: open theme center
            menu.findItem(R.id.action_theme).setOnMenuItemClickListener {
                Analytics.logEvent("Menu_Theme_Clicked", MapBuilder.of("from", "main_menu"))
                startActivity(Intent(this, ThemeCenterAct::class.java))
                true
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the subscription stops theme events from calling recreate on this destroyed
        // instance.
        refreshSubscription?.let { eventSubject.unsubscribe(it) }
        wallpaperInitialized = false
        videoPlaying = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        stateHandler.handleNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item is handled by navigator, and its return value is passed back unchanged.
        return navigator.handleMenuItem(item)
    }

    override fun onPause() {
        super.onPause()
        // The composer of the current fragment is paused, if there is one.
        navigator.currentFragment?.composer?.pause()

        // Only a visible video is paused. Clearing videoPlaying makes the next onResume start it
        // again.
        if (bgVideo.visibility == View.VISIBLE) {
            bgVideo.pause()
            videoPlaying = false
        }

        lifecycleHandler.pause()

        // The notification timestamp is cleared on pause, and onResume sets it again from the open
        // conversation.
        NotificationSettings.INSTANCE.setTimestamp(0L)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        lifecycleHandler.resume()

        // The first resume after creation, or after a reset, applies the whole wallpaper. Later
        // resumes only restart a paused video.
        if (!wallpaperInitialized) {
            applyChatWallpaper()
            wallpaperInitialized = true
        } else if (bgVideo.visibility == View.VISIBLE && !videoPlaying) {
            bgVideo.start()
            videoPlaying = true
        }

        navigator.conversationState?.let { NotificationSettings.INSTANCE.setTimestamp(it.timestamp) }

        // onCreate has already asked once. This repeats the request only when no request is open,
        // for example after the user declined.
        if (!DefaultSmsHelper.isDefault(this) && !defaultSmsRequested) {
            DefaultSmsHelper.request(this)
        }

        // With bottom navigation enabled, the home item is hidden and a long press on the FAB
        // opens home instead.
        findViewById<View>(R.id.menu_item_home).visibility =
            if (AppSettings.isBottomNavEnabled()) View.GONE else View.VISIBLE

        // First-time theme guide tooltip
        if (RemoteConfigHelper.getBoolean("show_theme_onboarding_guide")
            && !OnboardingPolicy.isComplete()
            && !AppPrefs.get(this).getBoolean("has_shown_theme_guide", false)
            && !themeGuideScheduled) {
            // The flag stops later resumes of this instance from scheduling the guide again. The
            // stored preference set in showThemeGuide covers new instances.
            themeGuideScheduled = true
            val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
            mainHandler.postDelayed({
                // The 800 ms delay gives the toolbar time to lay out its anchor. The guide is
                // skipped if the activity is closing or gone.
                if (!isFinishing && !isDestroyed) {
                    showThemeGuide()
                }
            }, 800L)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // stateHandler writes the navigation state into outState and returns the bundle that super
        // saves.
        super.onSaveInstanceState(stateHandler.saveNavigationState(outState))
    }

    override fun onStart() {
        super.onStart()
        SessionTracker(this).start()
        navigator.resumeSession()
        scheduledMessageStarter.scheduleDelayedCheck()
        // Only while the conversation list page is current: the first item is clicked when one
        // exists, then the conversations section is selected.
        try {
            // Only while the conversation list page is showing
            if (navigator.currentPage is ConversationListPage) {
                if (navigator.hasFirstItem()) {
                    navigator.conversationFragment?.viewHolder?.itemView?.performClick()
                }
                selectSection(R.id.menu_item_conversations)
            }
        } catch (e: Throwable) {
            // Any Throwable here is printed, so a navigation failure does not stop onStart.
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden using the content view's window token, so it does not stay open
        // when the screen is no longer visible.
        imm.hideSoftInputFromWindow(contentView.windowToken, 0)
    }

    /**
     * Wraps every layout in a FrameLayout with three full-size layers, from back to front: bg,
     * bgVideo, then the layout. The wallpaper therefore shows through transparent parts of the
     * content.
     */
    override fun setContentView(layoutResID: Int) {
        val contentView = layoutInflater.inflate(layoutResID, null)
        val container = FrameLayout(this)

        // bg and bgVideo are created here, so any method using them must run after setContentView.
        bg = InsetImageView(this)
        bg.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        container.addView(bg, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        bgVideo = xyz.fenvaria.messenger.shared.view.VideoView(this)
        bgVideo.setScaleType(xyz.fenvaria.messenger.shared.view.VideoView.ScaleType.CENTER_CROP)
        container.addView(bgVideo, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        container.addView(contentView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        // The wrapper, not the inflated layout, becomes the activity content, so the background
        // layers sit under the whole layout.
        super.setContentView(container)
    }
}
