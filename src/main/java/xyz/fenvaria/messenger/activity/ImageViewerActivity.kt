/*
 * Shows the image messages of one conversation in a swipeable pager, with toolbar actions to save
 * or share the page on screen and an optional banner ad below. onCreate reads the conversation and
 * message ids from the launching intent, fills the messages list, hands it to MessagePagerAdapter
 * and picks the start page. The save, share and permission-result paths all index that same list
 * with the pager's current item, so its order must match the adapter's pages. The ad is built only
 * when the purchase check and a remote config switch allow it, and the lifecycle callbacks forward
 * pause, resume and destroy to it.
 */
package xyz.fenvaria.messenger.activity

import app.adapters.MessagePagerAdapter
import analytics.Analytics
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import billing.BillingManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import app.core.BuildVersion
import app.core.DisplayUtils
import app.core.DrawableUtils
import app.core.MessageSaver
import app.core.RemoteConfigHelper
import app.core.StatusBarHelper
import app.data.DataSource
import app.database.Message
import app.resources.LayoutIds
import app.resources.MenuResources
import app.resources.StringIds
import app.resources.ViewIds

@SuppressLint("InlinedApi")
class ImageViewerActivity : AppCompatActivity() {

    /**
     * Null until loadAd runs, so pause, resume and destroy use safe calls; it stays null whenever
     * the banner is hidden at start.
     */
    private var adView: AdView? = null
    /**
     * Filled once by loadMessages and never cleared; its indices are the pager's page positions.
     */
    private val messages = mutableListOf<Message>()
    /**
     * Lazy so the lookup runs only after setContentView; a lookup before the layout is set would
     * find no view.
     */
    private val pagerLazy = lazy { findViewById<View>(ViewIds.pager) as ViewPager }
    private val adContainerLazy = lazy { findViewById<View>(ViewIds.adContainer) as FrameLayout }

    private val adContainer: FrameLayout
        get() = adContainerLazy.value

    private val pager: ViewPager
        get() = pagerLazy.value

    /**
     * The top margin equals the status bar height, so the toolbar sits below the status bar rather
     * than under it.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<View>(ViewIds.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        title = ""
        // The !! holds because setSupportActionBar was just given a toolbar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        val layoutParams = toolbar.layoutParams as AppBarLayout.LayoutParams
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // wide color gamut is not enabled on OnePlus devices
        if (BuildVersion.supportsWideColor() && isNotOnePlus()) {
            window.colorMode = ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT
        }

        // The layout must be set before loadMessages, since an empty result shows a Snackbar on
        // the content view, and before the lazy pager and container are read.
        setContentView(LayoutIds.activityImageViewer)
        loadMessages()
        selectInitialPage()
        setupToolbar()

        StatusBarHelper.setStatusBarColor(this, "", Color.BLACK)

        // Ads load only when nothing is purchased and the remote switch is on; otherwise the
        // container and its divider are hidden so they take no space.
        if (!BillingManager.getInstance().isPurchased && RemoteConfigHelper.getBoolean("ad_gallery_banner_switch")) {
            loadAd()
        } else {
            adContainer.visibility = View.GONE
            findViewById<View>(ViewIds.adDivider).visibility = View.GONE
        }
    }

    private fun loadAd() {
        adView = AdView(this).apply {
            adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adSize = this@ImageViewerActivity.getAdSize()
        }
        adContainer.addView(adView)

        // The bottom margin equals the navigation bar height, keeping the banner above the
        // navigation bar.
        adContainer.layoutParams = (adContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = DisplayUtils.getNavigationBarHeight(this@ImageViewerActivity)
        }

        val bundle = Bundle()
        // The collapsible extra asks for a banner that collapses toward the bottom; with the flag
        // off the request carries an empty bundle.
        if (RemoteConfigHelper.getBoolean("ad_gallery_banner_collapse")) {
            bundle.putString("collapsible", "bottom")
        }

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            .build()

        adView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(ad: LoadAdError) {
                // Callbacks can arrive after the activity starts finishing or is being recreated,
                // so views are touched only while it is still live.
                if (!isDestroyed && !isFinishing && !isChangingConfigurations) {
                    adContainer.visibility = View.GONE
                    findViewById<View>(ViewIds.adDivider).visibility = View.GONE

                    Analytics.logEvent("Ad_Gallery_Load_Failed")
                }
            }
            override fun onAdLoaded() {
                if (!isDestroyed && !isFinishing && !isChangingConfigurations) {
                    // The placeholder stays in the container until a real ad has loaded.
                    adContainer.removeView(findViewById(ViewIds.adPlaceholder))

                    Analytics.logEvent("Ad_Gallery_Banner_Show")
                }
            }
        }

        adView!!.loadAd(adRequest)

        Analytics.logEvent("Ad_Gallery_Banner_Load")
    }

    /**
     * Converts the window width from pixels to dp for the adaptive banner, e.g. 1080 px at density
     * 2.625 gives 411 dp after truncation.
     */
    private fun getAdSize(): AdSize {
        val displayMetrics = resources.displayMetrics
        // From Android R the width comes from the current window bounds rather than the display
        // metrics.
        val widthPixels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            displayMetrics.widthPixels
        }

        val density = displayMetrics.density

        val adWidth = (widthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Without a conversation id extra the activity finishes; with an id that yields no messages it
     * stays open and shows an indefinite Snackbar whose close action finishes it.
     */
    private fun loadMessages() {
        val extras = intent.extras
        if (extras != null && extras.containsKey(conversationIdKey)) {
            // The -1 default is not reached here, because containsKey has already confirmed the
            // extra.
            val conversationId = intent.getLongExtra(conversationIdKey, -1L)
            messages.addAll(DataSource.getMessages(this, conversationId))

            if (messages.size == 0) {
                val snackbar = Snackbar.make(findViewById(android.R.id.content), StringIds.noMedia, Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction(StringIds.close) { view -> finish() }
                snackbar.show()
            }
        } else {
            finish()
        }
    }

    /**
     * An empty list leaves the pager without an adapter.
     */
    private fun selectInitialPage() {
        if (messages.isNotEmpty()) {
            val messageId = intent.getLongExtra(messageIdKey, -1L)

            pager.adapter = MessagePagerAdapter(supportFragmentManager, messages)

            // without a message id the pager moves to the last page
            if (messageId == -1L) {
                pager.setCurrentItem(pager.adapter?.count ?: 0, false)
            } else {
                // Linear search for the first message with the given id; if none matches, the
                // pager stays on page 0.
                for (i in messages.indices) {
                    if (messages[i].id == messageId) {
                        pager.setCurrentItem(i, false)
                        break
                    }
                }
            }
        }
    }

    /**
     * Pause and destroy reach the ad before the superclass call, resume after it.
     */
    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.imageViewer, menu)

        return true
    }

    /**
     * Save and share act on the page shown and are ignored while the list is empty; every item,
     * handled or not, returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        } else if (item.itemId == ViewIds.save && messages.isNotEmpty()) {
            val message = messages[pager.currentItem]
            MessageSaver(this).save(message)
        } else if (item.itemId == ViewIds.share && messages.isNotEmpty()) {
            val message = messages[pager.currentItem]
            shareImage(message)
        }

        return true
    }

    private fun shareImage(message: Message) {
        // The message's data string is parsed as a URI and converted by DrawableUtils; the
        // read-grant flag lets the chosen app open it.
        val uri = DrawableUtils.toShareableUri(this, Uri.parse(message.data))

        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.type = message.mimeType
        startActivity(Intent.createChooser(share, resources.getText(StringIds.shareWith)))
    }

    /**
     * An empty result array means the request was cancelled and is ignored; a grant for this
     * request code saves the page currently shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.isEmpty()) {
        } else if (requestCode == permissionRequestCode && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MessageSaver(this).save(messages[pager.currentItem])
        } else if (requestCode == permissionRequestCode && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A denial asks again only while the system still lets the app ask; a denial for good
            // or another request's result asks nothing.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
        }
    }

    companion object {

        /**
         * Intent extra keys a caller sets: the conversation id is required, while the message id
         * is optional and selects the start page.
         */
        val conversationIdKey = "conversation_id"
        val messageIdKey = "message_id"
        private val permissionRequestCode = 1

        /**
         * The manufacturer is lowercased before the check, so differences in letter case do not
         * change the result.
         */
        private fun isNotOnePlus(): Boolean {
            val badManufacturers = arrayOf("oneplus")
            return !badManufacturers.contains(Build.MANUFACTURER.lowercase())
        }

    }

}
