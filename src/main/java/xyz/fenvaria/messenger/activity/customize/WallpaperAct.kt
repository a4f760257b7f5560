/*
 * Lets the user preview and pick a chat wallpaper: the theme's own background, one of the numbered
 * downloadable wallpapers, or a cropped custom image, with blur and brightness applied on top. On
 * start it reads the saved choice from AppPrefs, shows the stored processed image or the theme
 * background, and fills a horizontal list. Picks from the list go through WallpaperLoader, and
 * custom images go through CustomWallpaperPicker. Both report back through listener callbacks that
 * update the shared state (wallpaperType, wallpaperIndex, wallpaperPath, selectedFilePath,
 * sourceBitmap) and feed the effect controller. Applying needs a confirmation dialog, then writes
 * the preferences, renders the processed bitmap on a worker thread, notifies
 * MessengerActivity.eventSubject and finishes.
 */
package xyz.fenvaria.messenger.activity.customize

import xyz.fenvaria.messenger.activity.MessengerActivity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPrefs
import app.core.DisplayUtils
import app.core.DrawableFactory
import app.core.EdgeToEdgeHelper
import app.core.ThemeHelper
import app.core.UrlProvider
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import settings.AppSettings
import app.theme.Theme
import app.theme.ThemeManager
import app.wallpaper.WallpaperAdapter
import app.wallpaper.WallpaperItem
import xyz.fenvaria.messenger.shared.view.VideoView
import java.io.File

/**
 * Implements the three listener interfaces so that WallpaperLoader, WallpaperEffectController and
 * CustomWallpaperPicker can call back into this screen with loaded bitmaps, selection changes and
 * crop results.
 */
class WallpaperAct : AppCompatActivity(),
    WallpaperLoader.WallpaperListener,
    WallpaperEffectController.SelectionListener,
    CustomWallpaperPicker.CropListener {

    private lateinit var toolbar: Toolbar
    private lateinit var bgImageView: ImageView
    private lateinit var bgVideoView: VideoView
    private lateinit var topContainer: View
    private lateinit var bottomContainer: View
    private lateinit var wallpaperRecyclerView: RecyclerView
    private lateinit var blurSlider: SeekBar
    private lateinit var brightnessSlider: SeekBar
    private lateinit var applyButton: Button
    private lateinit var blackOverlay: View
    private lateinit var whiteOverlay: View
    private lateinit var receivedMessage: TextView
    private lateinit var sentMessage: TextView
    private lateinit var receivedTime: TextView
    private lateinit var sentTime: TextView

    private lateinit var wallpaperAdapter: WallpaperAdapter
    private lateinit var wallpaperLoader: WallpaperLoader
    private lateinit var effectController: WallpaperEffectController
    private lateinit var wallpaperPicker: CustomWallpaperPicker

    // 1 = theme default, 2 = downloaded wallpaper, 3 = custom image
    private var wallpaperType = 1
    /**
     * Path written to "chat_wallpaper_path" on apply; it is set from saved prefs, from loader
     * callbacks and from crop or save results.
     */
    private var wallpaperPath: String? = null
    /**
     * Number of the downloaded wallpaper; -1 means none, and list selection only follows it when
     * it is above 0.
     */
    private var wallpaperIndex = -1
    /**
     * File of the custom image; while it is non-empty the list gains a custom entry at position 1,
     * which shifts every downloaded entry by one.
     */
    private var selectedFilePath: String? = null
    /**
     * Unprocessed bitmap given to the effect controller and to processBitmap on apply; it stays
     * null while a live theme's video is the background.
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * The order matters: views must be bound before the controllers that take them, the
     * controllers must exist before loadSavedWallpaper calls refresh, and the saved type and
     * selectedFilePath must be known before the list is built and the apply button state is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EdgeToEdgeHelper.apply(this, !ThemeManager.getCurrentTheme().isLight)

        setContentView(LayoutIds.activityWallpaper)

        bindViews()
        initEffectControllers()
        loadSavedWallpaper()
        setupToolbar()
        initMessagePreview()
        setupWallpaperList()
        resetEffects()
        setupApplyButton()
        animateBottomContainerIn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker and crop results arrive here and must be forwarded, or CustomWallpaperPicker
        // never reports onCropped or onSaved.
        wallpaperPicker.onActivityResult(requestCode, resultCode, data)
    }

    private fun bindViews() {
        toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        bgImageView = findViewById(ViewIds.bgImage)
        bgVideoView = findViewById(ViewIds.bgVideo)
        bgVideoView.setScaleType(VideoView.ScaleType.CENTER_CROP)
        topContainer = findViewById(ViewIds.topContainer)
        bottomContainer = findViewById(ViewIds.bottomContainer)
        wallpaperRecyclerView = findViewById(ViewIds.wallpaperList)
        blurSlider = findViewById(ViewIds.blurSlider)
        brightnessSlider = findViewById(ViewIds.brightnessSlider)
        applyButton = findViewById<Button>(ViewIds.applyButton)
        blackOverlay = findViewById(ViewIds.blackOverlay)
        whiteOverlay = findViewById(ViewIds.whiteOverlay)
        receivedMessage = findViewById(ViewIds.receivedMessage)
        sentMessage = findViewById(ViewIds.sentMessage)
        receivedTime = findViewById(ViewIds.receivedTime)
        sentTime = findViewById(ViewIds.sentTime)

        // Zeroes the side padding and sets the bottom padding to the navigation bar height, so the
        // controls clear the system bar under the edge-to-edge layout.
        bottomContainer.setPadding(0, bottomContainer.getPaddingTop(), 0,
            DisplayUtils.getNavigationBarHeight(this))
    }

    private fun initEffectControllers() {
        wallpaperLoader = WallpaperLoader(this)
        effectController = WallpaperEffectController(
            this,
            blurSlider,
            brightnessSlider,
            blackOverlay,
            whiteOverlay,
            bgImageView
        )
        effectController.setListener(this)
        wallpaperPicker = CustomWallpaperPicker(this)
        wallpaperPicker.setCropListener(this)
    }

    /**
     * Restores the saved choice; a missing type (-1) becomes 1.
     */
    private fun loadSavedWallpaper() {
        val prefs = AppPrefs.getInstance()
        val savedType = prefs.getInt("chat_wallpaper_type", -1)
        wallpaperType = if (savedType == -1) 1 else savedType
        wallpaperPath = prefs.getString("chat_wallpaper_path", null)
        wallpaperIndex = prefs.getInt("chat_wallpaper_index", -1)

        if (this.wallpaperType == 3 && !wallpaperPath.isNullOrEmpty()) {
            val file = java.io.File(wallpaperPath!!)
            if (file.exists()) {
                selectedFilePath = wallpaperPath
            } else {
                // fall back to the most recently saved custom wallpaper
                val dir = filesDir
                // listFiles can return null, which the safe calls carry through to a null
                // selectedFilePath, so no custom entry is listed.
                val files = dir.listFiles()
                val customFiles = files
                    ?.filter { it.name.startsWith("custom_wallpaper_") && it.name.endsWith(".jpg") }
                // Picks the newest matching file by modification time; with no match
                // selectedFilePath stays null.
                val latestFile = customFiles?.maxByOrNull { it.lastModified() }
                selectedFilePath = latestFile?.absolutePath
            }
        }

        effectController.refresh()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(
            DrawableIds.homeIndicator
        )
        supportActionBar?.title = getString(StringIds.wallpaperTitle)
        toolbar.setNavigationOnClickListener { this.onBackPressed() }

        // The theme's icon replaces the up indicator set above; otherwise the default navigation
        // icon is used.
        if (ThemeManager.getCurrentTheme().hasCustomNavIcon()) {
            toolbar.setNavigationIcon(ThemeManager.getCurrentTheme().navigationIcon.resId)
        } else {
            toolbar.setNavigationIcon(DrawableIds.navigationIcon)
        }

        // The top margin is the status bar height, so under edge-to-edge the toolbar sits below
        // the status bar; the existing params object is changed in place before the first layout.
        val params = toolbar.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.topMargin = EdgeToEdgeHelper.getStatusBarHeight()
    }

    /**
     * The background is loaded before the preview bubbles are filled and styled, so the bubbles
     * are shown against the wallpaper they will appear on.
     */
    private fun initMessagePreview() {
        loadBackground()
        receivedMessage.setText(getString(StringIds.previewReceivedMessage))
        sentMessage.setText(getString(StringIds.previewSentMessage))
        receivedTime.setText(getString(StringIds.previewReceivedTime))
        sentTime.setText(getString(StringIds.previewSentTime))

        applyBubbleStyle()
    }

    /**
     * Styles the preview bubbles like chat messages: bubble drawables and text colours from the
     * current theme, the chosen font, and the message and time text sizes from AppSettings.
     */
    private fun applyBubbleStyle() {
        val theme: Theme = ThemeManager.getCurrentTheme()
        receivedMessage.setBackgroundResource(theme.receivedBubbleRes)
        sentMessage.setBackgroundResource(theme.sentBubbleRes)
        receivedMessage.setTextColor(theme.colors.receivedTextColor)
        sentMessage.setTextColor(theme.colors.sentTextColor)
        receivedTime.setTextColor(theme.colors.timeTextColor)
        sentTime.setTextColor(theme.colors.timeTextColor)

        val typeface: Typeface = ThemeHelper.loadTypeface(this, ThemeHelper.currentFontName())
        receivedMessage.setTypeface(typeface)
        sentMessage.setTypeface(typeface)
        receivedTime.setTypeface(typeface)
        sentTime.setTypeface(typeface)

        val messageTextSize = AppSettings.getFontSize()
        receivedMessage.setTextSize(messageTextSize)
        sentMessage.setTextSize(messageTextSize)

        receivedTime.setTextSize(AppSettings.getTimeTextSize())
        sentTime.setTextSize(AppSettings.getTimeTextSize())
    }

    /**
     * Reads the type straight from prefs rather than from the field. Types -1 and 1, and any value
     * other than 2 or 3, show the theme background. Types 2 and 3 show the saved processed file if
     * it exists, which also becomes sourceBitmap; if the file is missing, the theme background is
     * shown instead.
     */
    private fun loadBackground() {
        val prefs = AppPrefs.getInstance()
        val type = prefs.getInt("chat_wallpaper_type", -1)

        if (type == -1 || type == 1) {
            displayBackground()
            return
        }

        if (type != 2 && type != 3) {
            displayBackground()
        } else {
            val processedPath = prefs.getString("chat_wallpaper_processed_path", null)
            bgVideoView.setVisibility(View.GONE)
            bgImageView.setVisibility(View.VISIBLE)
            if (!processedPath.isNullOrEmpty() && java.io.File(processedPath).exists()) {
                val bitmap = BitmapFactory.decodeFile(processedPath)
                bgImageView.setImageBitmap(bitmap)
                sourceBitmap = bitmap
                effectController.setSourceBitmap(bitmap)
            } else {
                displayBackground()
            }
        }
    }

    /**
     * The first callback opens the image picker for a custom image; the second gets the tapped
     * item and its list position.
     */
    private fun setupWallpaperList() {
        wallpaperAdapter = WallpaperAdapter(
            { onCropRequested() },
            { item, position -> onItemSelected(item, position) }
        )
        wallpaperRecyclerView.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        wallpaperRecyclerView.setAdapter(wallpaperAdapter)
        populateWallpaperList()
    }

    /**
     * Rebuilds the whole list. Position 0 is a type-0 entry, then the optional type-1 custom
     * entry, then 19 type-2 entries with indexes 1 to 19, since the range excludes 20.
     */
    private fun populateWallpaperList() {
        val items = ArrayList<WallpaperItem>()
        items.add(WallpaperItem(0, -1, null, null, null))
        if (!selectedFilePath.isNullOrEmpty()) {
            items.add(WallpaperItem(1, -1, null, null, selectedFilePath))
        }
        for (i in 1..< 20) {
            // Each downloaded entry takes its thumbnail URL from the base URL plus index plus
            // "small.webp", and its full image from base plus index plus ".webp".
            items.add(
                WallpaperItem(
                    2, i,
                    UrlProvider.getWallpaperCenterUrl() + i + "small.webp",
                    UrlProvider.getWallpaperCenterUrl() + i + ".webp",
                    null
                )
            )
        }
        wallpaperAdapter.setItems(items)

        when (wallpaperType) {
            // the custom image entry shifts the downloaded wallpapers by one
            2 -> if (wallpaperIndex > 0) {
                val position =
                    if (!selectedFilePath.isNullOrEmpty()) wallpaperIndex + 1 else wallpaperIndex
                wallpaperAdapter.setSelectedPosition(position)
            }

            // The custom entry is always at position 1 when present.
            3 -> if (!selectedFilePath.isNullOrEmpty()) {
                wallpaperAdapter.setSelectedPosition(1)
            }
        }
    }

    /**
     * Stops any theme video first, so the image view shows the new pick. Other item types,
     * including the entry at position 0, only switch the preview to the image view and leave
     * wallpaperType unchanged.
     */
    private fun onItemSelected(item: WallpaperItem, position: Int) {
        bgVideoView.setVisibility(View.GONE)
        bgVideoView.stopPlayback()
        bgImageView.setVisibility(View.VISIBLE)

        when (item.type) {
            1 -> {
                // Custom entries are selected at once. Downloaded entries are selected later in
                // onWallpaperLoaded, after the loader reports back.
                wallpaperLoader.loadFromPath(item.customPath!!, null, this)
                selectedFilePath = item.customPath
                wallpaperAdapter.setSelectedPosition(position)
            }

            2 -> {
                // Loading is asynchronous; progress, caching and errors come back through
                // setLoading, onCached and onError or onLoadError.
                wallpaperLoader.loadWallpaper(item.index, this)
            }
        }
    }

    private fun onCropRequested() {
        wallpaperPicker.launchImagePicker()
    }

    /**
     * Called with a new crop. It makes the custom image the current choice, loads it with its
     * source Uri, and rebuilds the list so the custom entry appears at position 1 and is selected.
     */
    override fun onCropped(filePath: String, originalUri: Uri) {
        selectedFilePath = filePath
        wallpaperType = 3
        wallpaperPath = filePath
        bgVideoView.setVisibility(View.GONE)
        bgVideoView.stopPlayback()
        bgImageView.setVisibility(View.VISIBLE)
        wallpaperLoader.loadFromPath(selectedFilePath!!, originalUri, this)
        effectController.refresh()
        populateWallpaperList()
        updateApplyButtonState()
    }

    /**
     * Same state change as onCropped, but the load gets no source Uri, and the effects and apply
     * button state are not refreshed here.
     */
    override fun onSaved(filePath: String) {
        selectedFilePath = filePath
        wallpaperType = 3
        wallpaperPath = filePath
        bgVideoView.setVisibility(View.GONE)
        bgVideoView.stopPlayback()
        bgImageView.setVisibility(View.VISIBLE)
        wallpaperLoader.loadFromPath(selectedFilePath!!, null, this)
        populateWallpaperList()
    }

    /**
     * Maps the loader's per-position loading flag onto the adapter's checked state for that entry.
     */
    override fun setLoading(position: Int, loading: Boolean) {
        wallpaperAdapter.setWallpaperChecked(position, loading)
    }

    override fun onLoadError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The effect controller reports slider or selection changes; only the apply button state
     * depends on them here.
     */
    override fun onSelectionChanged() {
        updateApplyButtonState()
    }

    private fun setupApplyButton() {
        applyButton.setOnClickListener({ view: View? -> this.showApplyDialog() })
        updateApplyButtonState()
    }

    /**
     * Confirmation dialog; settings are only written when OK is tapped.
     */
    private fun showApplyDialog() {
        val dialogView = getLayoutInflater().inflate(LayoutIds.dialogApplyWallpaper, null)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        val window: Window? = dialog.getWindow()
        if (window != null) {
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default frame.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val tvCancel = dialogView.findViewById<TextView>(ViewIds.cancelButton)
        val tvOk = dialogView.findViewById<TextView>(ViewIds.okButton)

        val typeface: Typeface = ThemeHelper.getTypeface(this, false)
        tvCancel.setTypeface(typeface)
        tvOk.setTypeface(typeface)

        tvCancel.setBackgroundDrawable(
            DrawableFactory.createRoundedDrawable(
                Color.WHITE,
                DisplayUtils.dpToPx(4f),
                true
            )
        )
        tvOk.setBackgroundDrawable(
            DrawableFactory.createRoundedDrawable(
                Color.WHITE,
                DisplayUtils.dpToPx(4f),
                true
            )
        )

        tvCancel.setOnClickListener { view -> dialog.dismiss() }

        // The dialog is dismissed before saving, because saving may end with finish().
        tvOk.setOnClickListener { view ->
            dialog.dismiss()
            saveWallpaperSettings()
        }

        dialog.show()
    }

    /**
     * Persists type and index first. Type 1 clears both paths, so loadBackground falls back to the
     * theme background. Types 2 and 3 also render the processed image. Other types only reach
     * finishWithResult.
     */
    private fun saveWallpaperSettings() {
        val prefs = AppPrefs.getInstance()
        prefs.putInt("chat_wallpaper_type", wallpaperType)
        prefs.putInt("chat_wallpaper_index", wallpaperIndex)

        when (wallpaperType) {
            1 -> {
                prefs.putString("chat_wallpaper_path", null)
                prefs.putString("chat_wallpaper_processed_path", null)
            }

            2, 3 -> {
                // For type 3 the custom file wins over wallpaperPath when it is set.
                prefs.putString(
                    "chat_wallpaper_path",
                    if (wallpaperType == 3 && !selectedFilePath.isNullOrEmpty()) selectedFilePath else wallpaperPath
                )
                // With no image loaded (a live theme's video shows), there is nothing to process:
                // the chat keeps the theme wallpaper, as the preview shows.
                val bitmap = sourceBitmap ?: return finishWithResult()
                // Slider values are read on the main thread before the worker starts, so the
                // worker only touches the bitmap and the loader.
                val blur = effectController.getBlur()
                val brightness = effectController.getBrightness()
                // render the blurred/brightened wallpaper off the main thread
                object : Thread() {
                    override fun run() {
                        try {
                            val processedPath = wallpaperLoader.processBitmap(
                                bitmap, blur,
                                brightness
                            )
                            // Results are posted back to the main looper because finishWithResult
                            // shows a Toast and finishes the activity.
                            Handler(Looper.getMainLooper())
                                .post({
                                    prefs.putString(
                                        "chat_wallpaper_processed_path",
                                        processedPath
                                    )
                                    finishWithResult()
                                })
                        } catch (e: Exception) {
                            Log.e("WallpaperAct", "Failed to generate processed wallpaper", e)
                            Handler(Looper.getMainLooper())
                                .post({
                                    // Clearing the processed path on failure makes loadBackground
                                    // show the theme background next time, instead of a missing
                                    // file.
                                    prefs.putString("chat_wallpaper_processed_path", null)
                                    finishWithResult()
                                })
                        }
                    }
                }.start()
                // Returns here so finishWithResult runs only once, from the posted callback after
                // processing.
                return
            }
        }

        finishWithResult()
    }

    /**
     * Saves the slider values, shows a confirmation, emits true on MessengerActivity.eventSubject
     * so listeners can reload the wallpaper, and finishes the activity 300 ms later.
     */
    private fun finishWithResult() {
        val prefs = AppPrefs.getInstance()
        prefs.putFloat("chat_wallpaper_blur", effectController.getBlur())
        prefs.putFloat("chat_wallpaper_brightness", effectController.getBrightness())
        Toast.makeText(this, getString(StringIds.wallpaperApplied), Toast.LENGTH_SHORT).show()
        MessengerActivity.eventSubject.emit(true)
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 300)
    }

    /**
     * The button is disabled only when wallpaperType is 0; then it gets a flat grey background and
     * grey text instead of the themed drawable.
     */
    private fun updateApplyButtonState() {
        val enabled = wallpaperType != 0
        applyButton.setEnabled(enabled)
        if (enabled) {
            applyButton.setBackgroundResource(DrawableIds.buttonBackground)
            applyButton.setTextColor(Color.WHITE)
        } else {
            applyButton.setBackgroundColor(Color.parseColor("#E0E0E0"))
            applyButton.setTextColor(Color.parseColor("#9E9E9E"))
        }
    }

    /**
     * Starts the bottom panel transparent and 100 px lower, then fades and slides it into place
     * over 300 ms after a 50 ms delay.
     */
    private fun animateBottomContainerIn() {
        bottomContainer.setAlpha(0f)
        bottomContainer.setTranslationY(100f)
        bottomContainer.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .setStartDelay(50)
            .start()
    }

    /**
     * Single entry point for bitmaps from WallpaperLoader. It adopts the loader's type, index and
     * path as the current choice and replaces the preview image and the effect controller's
     * source.
     */
    override fun onWallpaperLoaded(
        bitmap: Bitmap,
        type: Int,
        index: Int,
        path: String?
    ) {
        sourceBitmap = bitmap
        wallpaperType = type
        wallpaperIndex = index
        wallpaperPath = path
        bgVideoView.setVisibility(View.GONE)
        bgVideoView.stopPlayback()
        bgImageView.setVisibility(View.VISIBLE)
        bgImageView.setImageBitmap(bitmap)
        effectController.setSourceBitmap(bitmap)
        effectController.refresh()
        updateApplyButtonState()

        // Uses the same custom-entry offset as populateWallpaperList, so the highlighted entry
        // matches the loaded index.
        if (type == 2 && index > 0) {
            wallpaperAdapter.setSelectedPosition(
                if (!selectedFilePath.isNullOrEmpty()) index + 1 else index
            )
        }
    }

    /**
     * After a download is cached, the entry at that position is redrawn.
     */
    override fun onCached(position: Int) {
        wallpaperAdapter.refreshWallpaper(position)
    }

    override fun onError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun resetEffects() {
        effectController.reset()
    }

    /**
     * Shows the current theme's wallpaper. A live theme plays a looping video, and a static theme
     * sets its bitmap as both the preview and sourceBitmap.
     */
    private fun displayBackground() {
        val theme: Theme = ThemeManager.getCurrentTheme()
        if (theme.wallpaper.isLive()) {
            val wallpaper = theme.wallpaper
            if (wallpaper.isRawResource()) {
                bgVideoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + wallpaper.getResourceName()))
            } else {
                // The theme bitmap is shown under the video, so something is visible until the
                // video starts or if it fails.
                bgImageView.setVisibility(View.VISIBLE)
                bgImageView.setImageBitmap(ThemeManager.getCurrentWallpaper())
                if (!wallpaper.isLive()) {
                    bgVideoView.setVisibility(View.GONE)
                    bgImageView.setVisibility(View.VISIBLE)
                    return
                }
                // The video is looked up in the app's external files dir as wallpaper_<hash of the
                // path>.mp4, with hash 0 when the path is null.
                val videoFile = java.io.File(
                    getExternalFilesDir(null),
                    "wallpaper_" + (wallpaper.path?.hashCode() ?: 0) + ".mp4"
                )
                bgVideoView.setVideoURI(Uri.fromFile(videoFile))
            }
            bgVideoView.setVisibility(View.VISIBLE)
            bgVideoView.setLooping(true)
            bgVideoView.setPlayListener(object : VideoView.VideoPlayListener {
                override fun onPrepared() {
                }

                override fun onVideoSizeChanged(width: Int, height: Int) {
                }

                // On a playback error, hides the video so the image view shows the background
                // instead.
                override fun onError(what: Int, extra: Int) {
                    bgVideoView.setVisibility(View.GONE)
                    bgImageView.setVisibility(View.VISIBLE)
                }

                override fun onCompletion() {
                }
            })
            bgVideoView.start()
        } else {
            bgVideoView.setVisibility(View.GONE)
            bgImageView.setVisibility(View.VISIBLE)
            val bitmap = ThemeManager.getCurrentWallpaper()
            bgImageView.setImageBitmap(bitmap)
            sourceBitmap = bitmap
            effectController.setSourceBitmap(bitmap)
        }
    }
}
