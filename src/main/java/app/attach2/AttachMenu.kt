/*
 * Runs a chat screen's attachment panel. The panel slides open under an attach button, a row of
 * tabs shows the chosen one by its opacity, and a content frame holds whatever view, fragment or
 * permission prompt that tab supplies. Views are looked up lazily from the host fragment's view,
 * and the tab buttons sit in a ViewStub that is inflated on the first attach click. Every show
 * method goes through selectTab, which resets the session, empties the frame and releases any
 * picker fragment before new content is added, and the selected tab is read back from the tabs'
 * alpha rather than stored. setupListeners must be called to wire the attach and toggle buttons.
 */
package app.attach2

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.attach.CameraRecorderView
import app.attach.FileListView
import app.attach.MediaGridView
import app.attach.TemplateListView
import app.attach.UriInputView
import app.chat.ChatFragment
import settings.AppSettings
import app.data.DataSource
import app.common.MediaTypes
import app.core.Codec
import app.core.Packer
import app.filepicker.PickerBuilder
import app.host.HostFragment
import app.host.MediaSettings
import app.mediapicker.MediaPickerFragment
import app.resources.Colors
import app.resources.Dimens
import app.resources.LayoutIds
import app.resources.ViewIds
import app.listeners.TemplateListener
import app.theme.ThemeMode

class AttachMenu(private val fragment: HostFragment) {

    /**
     * Each lazy looks up its view or activity on first read and keeps that reference, so the first
     * read must come after the host fragment's view exists or the !! in the finder throws.
     */
    private val activityLazy by lazy { fetchActivity() }
    private val stubLazy by lazy { findStub() }
    private val attachButtonLazy by lazy { findAttachButton() }
    private val toggleButtonLazy by lazy { findToggleButton() }
    private val overlayLazy by lazy { findOverlayView() }
    private val panelLazy by lazy { findBottomBar() }
    private val contentFrameLazy by lazy { findContentFrame() }
    private val tabRowLazy by lazy { findTabRow() }
    private val rootLazy by lazy { findRootView() }

    /**
     * Cached on first read, so a null activity seen then stays null for this instance.
     */
    private val hostActivity: FragmentActivity?
        get() = activityLazy

    /**
     * Unlike the views, the settings and the session are fetched from the fragment on every
     * access.
     */
    private val settings: MediaSettings
        get() = fragment.mediaSettings()

    private val attachButton: ImageView
        get() = attachButtonLazy

    private val tabRow: LinearLayout
        get() = tabRowLazy

    private val contentFrame: FrameLayout
        get() = contentFrameLazy

    private val panel: View
        get() = panelLazy

    private val stub: ViewStub
        get() = stubLazy

    private val mediaProvider: AttachSession
        get() = fragment.attachSession()

    // Index of the fully opaque tab, or -1 when none is selected
    private val selectedTab: Int
        get() {
            // The float comparison is exact. After selectTab(3), child 3 has alpha 1.0 and the
            // rest have 0.5, so this returns 3. After selectTab(-1) every child is 0.5 and it
            // returns -1.
            return (0 until tabRow.childCount).firstOrNull {
                tabRow.getChildAt(it).alpha == 1.0f
            } ?: -1
        }

    private val rootView: View
        get() = rootLazy

    private val toggleButton: View
        get() = toggleButtonLazy

    private val overlayView: View
        get() = overlayLazy

    /**
     * Set by showCameraFragment and kept so that selectTab and clearFragment can release it later.
     */
    private var currentFragment: MediaPickerFragment? = null

    private fun bindTabRow() {
        // Passing -1 dims every tab. It also resets the session, empties the frame and releases
        // any picker fragment before the chat fragment is added.
        selectTab(-1)
        // The chat id is packed and wrapped into a string key for ChatFragment, the same transform
        // that loadMediaInBackground uses to match records.
        val chatKey = Codec
            .wrap(Packer.pack(fragment.mediaSettings().chatId()))
            .asString()
        val frag = ChatFragment.newInstance(chatKey)
        // With no activity the safe-call chain does nothing, and commit only schedules the
        // transaction rather than running it at once.
        hostActivity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.add(ViewIds.attachContent, frag)
            ?.commit()
        // The accent tint stays until the next selectTab, which clears backgroundTintList.
        val color = fragment.resources.getColor(Colors.attachAccent)
        contentFrame.backgroundTintList = color.let { ColorStateList.valueOf(it) }
    }

    private fun fetchActivity(): FragmentActivity? {
        return fragment.activity
    }

    private fun showTextAttachment() {
        // This is tab 8. The guard skips a tab that is already opaque and does nothing without an
        // activity.
        val tab = 8
        if (selectedTab == tab || hostActivity == null) return
        selectTab(tab)
        contentFrame.addView(
            TemplateListView(
                hostActivity!!,
                settings.color(),
                object : TemplateListener {
                    override fun onTemplateChosen(text: String) {
                        // Leaves through the fragment's back handling first, then sends the chosen
                        // text through the session.
                        fragment.onBackPressed()
                        mediaProvider.sendText(text)
                    }
                }
            )
        )
    }

    private fun findTabRow(): LinearLayout {
        return fragment.view!!.findViewById(ViewIds.attachTabs)!!
    }

    private fun showFileAttachment() {
        // This is tab 7. Without storage write permission the frame shows the prompt with request
        // code 2 instead of the file list.
        if (selectedTab == 7 || hostActivity == null) return
        selectTab(7)
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(hostActivity!!, permission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            contentFrame.addView(
                FileListView(
                    hostActivity!!,
                    mediaProvider,
                    settings.maxItems()
                )
            )
        } else {
            showPermissionPrompt(2, permission)
        }
    }

    private fun showDocumentAttachment() {
        // This is tab 2, which shows a URI input view with its flag false. Tab 3 shows the same
        // view with the flag true.
        if (selectedTab == 2) return
        selectTab(2)
        contentFrame.addView(UriInputView(hostActivity!!, mediaProvider, false))
    }

    private fun findContentFrame(): FrameLayout {
        return fragment.view!!.findViewById(ViewIds.attachContent)!!
    }

    fun showPhotoGallery(force: Boolean = false) {
        // && binds tighter than ||, so this returns when tab 0 is already selected and force is
        // false, or whenever there is no activity. With force true, selectTab runs again and the
        // grid is rebuilt.
        if (!force && selectedTab == 0 || hostActivity == null) return
        try {
            selectTab(0)
            val permission = Manifest.permission.READ_EXTERNAL_STORAGE
            if (ContextCompat.checkSelfPermission(hostActivity!!, permission) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                contentFrame.addView(
                    MediaGridView(
                        hostActivity!!,
                        mediaProvider,
                        settings.maxItems()
                    )
                )
            } else {
                // The gallery uses request code 1 for read storage, while the file and recorder
                // tabs use 2.
                showPermissionPrompt(1, permission)
            }
        } catch (e: NullPointerException) {
            // Ignored
        }
    }

    private fun findStub(): ViewStub {
        return fragment.view!!.findViewById(ViewIds.attachButtonsStub)!!
    }

    private fun findBottomBar(): View {
        return fragment.view!!.findViewById(ViewIds.attachPanel)!!
    }

    private fun showPermissionPrompt(code: Int, vararg permissions: String) {
        // The prompt is inflated straight into the frame with attachToRoot true, and since
        // selectTab has already emptied the frame it is the only child.
        LayoutInflater
            .from(hostActivity)
            .inflate(
                LayoutIds.permissionPrompt,
                contentFrame,
                true
            )
        // The button asks the fragment for every permission passed in under the given code; this
        // class only issues the request.
        contentFrame.findViewById<Button>(ViewIds.permissionButton)!!
            .setOnClickListener { btn ->
                fragment.requestPermissions(permissions, code)
            }
    }

    private fun showVideoAttachment() {
        // This is tab 3: the same URI input view as tab 2, but with the flag true.
        if (selectedTab == 3) return
        selectTab(3)
        contentFrame.addView(UriInputView(hostActivity!!, mediaProvider, true))
    }

    private fun findAttachButton(): ImageView {
        return fragment.view!!.findViewById(ViewIds.attachButton)!!
    }

    fun showCameraFragment(force: Boolean = false) {
        // This is tab 1 and has no activity check. With no activity the transaction chain does
        // nothing, yet a new fragment is still created, stored and bound.
        if (!force && selectedTab == 1) return
        selectTab(1)
        // The fragment is stored before the transaction so that selectTab or clearFragment can
        // release it.
        currentFragment = MediaPickerFragment.new()
        hostActivity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.add(ViewIds.attachContent, currentFragment!!)
            ?.commit()
        // This runs right after commit, which only schedules the add, so the session is handed
        // over before the fragment is necessarily attached.
        currentFragment?.bindSession(mediaProvider)
    }

    private fun findRootView(): View {
        return fragment.view!!
    }

    private fun selectTab(tab: Int) {
        // The order is: reset the session, drop old views, release the old picker fragment, clear
        // the tint, then set alphas. This way every show method starts from an empty, untinted
        // frame.
        fragment.resetSession()
        contentFrame.removeAllViews()
        currentFragment?.release()
        contentFrame.backgroundTintList = null
        val count = tabRow.childCount
        // Only the chosen index gets alpha 1.0, and selectedTab reads this back. An index outside
        // 0 until count leaves every tab at 0.5.
        for (t in 0 until count) {
            if (tab == t) {
                val view = tabRow.getChildAt(t)
                view.alpha = 1.0f
                continue
            }
            val view = tabRow.getChildAt(t)
            view.alpha = 0.5f
        }
    }

    private fun showMediaPicker() {
        // This is tab 4. It adds nothing to the frame and instead opens the external picker at the
        // app's files directory, with multi-select on, crop and camera off, and a limit of
        // maxItems.
        if (selectedTab == 4 || hostActivity == null) return
        selectTab(4)
        val builder = PickerBuilder(hostActivity!!)
            .setDirectory(hostActivity!!.filesDir.path)
            .setMode(0)
            .setTypes(MediaTypes.defaultTypes())
            .setCrop(false)
            .setMulti(true)
            .setCamera(false)
        builder.setLimit(settings.maxItems())
        builder.show(AttachSession.Resolver.create())
    }

    private fun findToggleButton(): View {
        return fragment.view!!.findViewById(ViewIds.toggleButton)!!
    }

    private fun findOverlayView(): View {
        return fragment.view!!.findViewById(ViewIds.overlay)!!
    }

    private fun onAttachClicked(view: View) {
        // A ViewStub has a parent only until it is inflated, so the buttons are inflated and wired
        // once, on the first click.
        if (stub.parent != null) bindButtons()
        val track = if (panel.visibility == View.VISIBLE) {
            "Messenger_Hide_Attach"
        } else {
            "Messenger_Show_Attach"
        }
        Analytics.logEvent(track)

        val animator: ValueAnimator
        // If the panel is visible, it opens the gallery when no tab is selected and sound effects
        // are on, and otherwise collapses. If the panel is hidden, it opens the gallery, makes the
        // panel visible and grows it.
        if (panel.visibility == View.VISIBLE) {
            if (selectedTab == -1 && attachButton.isSoundEffectsEnabled) {
                showPhotoGallery(true)
                return
            }
            rootView.isEnabled = true
            // Animates from the current height down to 0, after which HideListener empties the
            // frame and hides the panel.
            animator = ValueAnimator.ofInt(panel.height, 0)
            animator.addListener(HideListener())
        } else {
            // The root view is disabled while the panel is open and enabled again when it
            // collapses.
            rootView.isEnabled = false
            showPhotoGallery(true)
            panel.visibility = View.VISIBLE
            val size = fragment.resources.getDimensionPixelSize(Dimens.attachPanelHeight)
            // For example, with attachPanelHeight at 300 px the height steps from 0 to 300 over
            // the 200 ms set below.
            animator = ValueAnimator.ofInt(0, size)
        }
        // Each frame writes the animated value into the panel's layout params height, and
        // requestLayout applies it.
        val margin = panel.layoutParams as ViewGroup.MarginLayoutParams
        animator.addUpdateListener { anim ->
            margin.height = anim.animatedValue as Int
            panel.requestLayout()
        }
        animator.duration = 200
        animator.start()
    }

    private inner class HideListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // This runs only when the collapse ends, so the content stays visible while the panel
            // shrinks.
            contentFrame.removeAllViews()
            panel.visibility = View.GONE
        }
    }

    private fun onToggleClicked(view: View) {
        // True once the buttons have been inflated and the panel is open.
        val defaultView = stub.parent == null && panel.visibility == View.VISIBLE
        val firstTab = try {
            selectedTab == -1
        } catch (e: Exception) {
            false
        }
        // If the panel is open with no tab selected, it goes back through the activity. If it is
        // open with a tab, it shows the chat fragment. Otherwise it clicks attach, which inflates
        // and opens the panel as needed, then shows the chat fragment.
        if (defaultView && firstTab) {
            hostActivity?.onBackPressed()
        } else if (defaultView && !firstTab) {
            bindTabRow()
        } else {
            attachButton.performClick()
            bindTabRow()
        }
    }

    private fun scheduleMediaCheck() {
        // Nothing starts while the overlay is visible; otherwise a plain thread does the lookup
        // off the calling thread.
        val visible = overlayView.visibility == View.VISIBLE
        if (visible) return

        val thread = Thread { loadMediaInBackground() }
        thread.start()
    }

    private fun loadMediaInBackground() {
        try {
            // Builds this chat's key with the same pack and wrap as bindTabRow and compares it
            // with each loaded record's key.
            val key = Codec
                .wrap(Packer.pack(fragment.mediaSettings().chatId()))
                .asString()
            DataSource
                .loadAll(hostActivity!!)
                .filter { r ->
                    Codec.wrap(Packer.pack(r.chatKey()!!)).asString() == key
                }
                .isEmpty()
        } catch (e: Throwable) {
            // Ignored
        }
    }

    private fun bindButtons() {
        // Must run only once, because inflate replaces the stub and the button ids exist only
        // after it.
        stub.inflate()
        val cameraButton = fragment.view!!.findViewById<ImageButton>(ViewIds.cameraButton)!!
        val galleryButton = fragment.view!!.findViewById<ImageButton>(ViewIds.galleryButton)!!
        val documentButton = fragment.view!!.findViewById<ImageButton>(ViewIds.documentButton)!!
        val audioButton = fragment.view!!.findViewById<ImageButton>(ViewIds.audioButton)!!
        val locationButton = fragment.view!!.findViewById<ImageButton>(ViewIds.locationButton)!!
        val videoButton = fragment.view!!.findViewById<ImageButton>(ViewIds.videoButton)!!
        val fileButton = fragment.view!!.findViewById<ImageButton>(ViewIds.fileButton)!!
        val contactButton = fragment.view!!.findViewById<ImageButton>(ViewIds.contactButton)!!
        // The camera button opens tab 0 (the gallery grid) and the gallery button opens tab 1 (the
        // picker fragment). Document opens 2, audio 3, location 4, video 5 (the recorder), file 7
        // and contact 8 (text templates).
        cameraButton.setOnClickListener { onCameraClicked(it) }
        galleryButton.setOnClickListener { onGalleryClicked(it) }
        documentButton.setOnClickListener { onDocumentClicked(it) }
        audioButton.setOnClickListener { onAudioClicked(it) }
        locationButton.setOnClickListener { onLocationClicked(it) }
        videoButton.setOnClickListener { onVideoClicked(it) }
        fileButton.setOnClickListener { onFileClicked(it) }
        contactButton.setOnClickListener { onContactClicked(it) }

        val themeMode = AppSettings.getThemeMode()
        // BLACK theme mode gets a pure black tab row; any other mode uses the panel background
        // color.
        if (themeMode == ThemeMode.BLACK) {
            tabRow.setBackgroundColor(Color.BLACK)
        } else {
            val color = fragment.resources.getColor(Colors.panelBackground)
            tabRow.setBackgroundColor(color)
        }
        val context = fragment.view!!.context
        // Icons are tinted only when the theme is not dark; in dark themes they keep their
        // drawable colors.
        if (!AppSettings.isDarkTheme(context)) {
            val tint = fragment.resources.getColor(Colors.iconTint)
                .let { ColorStateList.valueOf(it) }
            cameraButton.imageTintList = tint
            galleryButton.imageTintList = tint
            documentButton.imageTintList = tint
            audioButton.imageTintList = tint
            locationButton.imageTintList = tint
            videoButton.imageTintList = tint
            fileButton.imageTintList = tint
            contactButton.imageTintList = tint
        }
    }

    private fun onCameraClicked(view: View) {
        showPhotoGallery()
    }

    private fun onGalleryClicked(view: View) {
        showCameraFragment()
    }

    private fun onDocumentClicked(view: View) {
        showDocumentAttachment()
    }

    private fun onAudioClicked(view: View) {
        showVideoAttachment()
    }

    private fun onLocationClicked(view: View) {
        showMediaPicker()
    }

    private fun onVideoClicked(view: View) {
        showCameraRecorder()
    }

    private fun onFileClicked(view: View) {
        showFileAttachment()
    }

    private fun onContactClicked(view: View) {
        showTextAttachment()
    }

    fun setupListeners() {
        attachButton.setOnClickListener { onAttachClicked(it) }
        toggleButton.setOnClickListener { onToggleClicked(it) }
        // Handler() binds to the calling thread's looper, so this must be called on a thread with
        // a looper. The media check runs 500 ms later.
        Handler().postDelayed({ scheduleMediaCheck() }, 500)
    }

    fun clearFragment() {
        // Releases the picker fragment, if any, without touching the frame or the tabs.
        currentFragment?.release()
    }

    fun showCameraRecorder(force: Boolean = false) {
        // This is tab 5, which needs both storage write and audio recording. If either is missing,
        // the prompt asks for both under code 2 and no recorder view is added.
        if (!force && selectedTab == 5) return
        if (hostActivity == null) return
        selectTab(5)
        if (ContextCompat.checkSelfPermission(
                hostActivity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                hostActivity!!,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionPrompt(
                2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            return
        }
        contentFrame.addView(
            CameraRecorderView(
                hostActivity!!,
                mediaProvider,
                settings.color()
            )
        )
    }

}
