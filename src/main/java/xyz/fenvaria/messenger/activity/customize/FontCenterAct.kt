/*
 * Lets the user choose a chat font and font size while two message bubbles over the current
 * wallpaper preview the result in the current theme. Font size comes from a single-choice dialog
 * whose display entries and stored values are parallel string arrays matched by index. Fonts come
 * from a two-column grid, and a tap on a cell applies that font at once. Every change calls
 * updatePreview, which rereads the settings and restyles the bubbles. In onDestroy the size and
 * font captured at start are compared with the current ones to decide whether to signal the main
 * screen.
 */
package xyz.fenvaria.messenger.activity.customize

import xyz.fenvaria.messenger.activity.MessengerActivity
import analytics.Analytics
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.EdgeToEdgeHelper
import app.core.MapBuilder
import app.core.ThemeHelper
import preview.BubbleHelper
import app.resources.ArrayIds
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import settings.AppSettings
import app.theme.Theme
import app.theme.ThemeManager
import app.wallpaper.GridItemDecoration

class FontCenterAct : AppCompatActivity() {
    private lateinit var startFontSize: String
    private lateinit var startFontKey: String
    /**
     * These lateinit views are assigned in onCreate and must be set before updatePreview first
     * runs, or reading them throws.
     */
    private lateinit var bubble1: TextView
    private lateinit var bubble2: TextView
    private lateinit var fontSize: TextView

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passes the inverse of the theme's dark flag, so light themes get true and dark themes
        // get false.
        EdgeToEdgeHelper.apply(this, !ThemeManager.getCurrentTheme().isDark)

        setContentView(LayoutIds.activity_font_center)

        // Both start values are captured once here and compared in onDestroy. Throws if
        // getFontSizeValue returns null.
        startFontSize = AppSettings.getFontSizeValue()!!
        startFontKey = ThemeHelper.currentFontName()
        findViewById<ImageView>(ViewIds.wallpaper)
            .setImageBitmap(ThemeManager.getCurrentWallpaper())

        bubble1 = findViewById<TextView>(ViewIds.bubble1)
        bubble2 = findViewById<TextView>(ViewIds.bubble2)
        fontSize = findViewById<TextView>(ViewIds.font_size)
        // bubble1 previews a received message and bubble2 a sent one. Backgrounds and text colors
        // are set only here, and later updates change only typeface and size.
        val previewTheme: Theme = ThemeManager.getCurrentTheme()
        bubble1.setBackgroundResource(previewTheme.receivedBubbleRes)
        bubble2.setBackgroundResource(previewTheme.sentBubbleRes)
        bubble1.setTextColor(previewTheme.colors.receivedTextColor)
        bubble2.setTextColor(previewTheme.colors.sentTextColor)

        // Must come after bubble1, bubble2 and fontSize are assigned just above.
        updatePreview()

        val toolbar: Toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        val toolbarParams: ViewGroup.MarginLayoutParams =
            toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Content is drawn edge to edge, so the toolbar is moved down by the status bar height.
        toolbarParams.topMargin = EdgeToEdgeHelper.getStatusBarHeight()
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = getSupportActionBar()
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // A theme with custom icons supplies its own navigation icon in place of the default back
        // arrow.
        if (ThemeManager.getCurrentTheme().hasCustomIcons()) {
            toolbar.setNavigationIcon(ThemeManager.getCurrentTheme().icons.navigation)
        } else {
            toolbar.setNavigationIcon(DrawableIds.ic_back)
        }

        findViewById<View>(ViewIds.font_size_button).setOnClickListener { onFontSizeClicked() }

        val recyclerView: RecyclerView = findViewById<RecyclerView>(ViewIds.recycler_view)
        // Two font cells per row, in the order of the adapter's fonts array.
        recyclerView.setLayoutManager(GridLayoutManager(this, 2))
        recyclerView.setAdapter(FontAdapter())
        recyclerView.addItemDecoration(GridItemDecoration())
        Analytics.logEvent("Font_Page_Show")
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Read after super.onDestroy. !! throws if the stored size is null.
        val fontSizeAfterExiting: String = AppSettings.getFontSizeValue()!!
        // Let the main screen refresh when the font size or the font changed here
        if (startFontSize != fontSizeAfterExiting ||
            startFontKey != ThemeHelper.currentFontName()
        ) {
            MessengerActivity.eventSubject.emit(true)
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Linear search of the stored size values for the current setting. It returns the first
     * matching index, or -1 when nothing matches, which includes a null setting. The index is then
     * used in the parallel entries array: with values [a, b, c] and setting b, the result is 1 and
     * entries[1] is the label shown.
     */
    private fun getFontSizeIndex(): Int {
        val currentSize: String? = AppSettings.getFontSizeValue()
        val items: Array<String> = getResources().getStringArray(ArrayIds.font_size_values)
        for (i in items.indices) {
            if (items[i] == currentSize) {
                return i
            }
        }
        return -1
    }

    private fun updatePreview() {
        val titles: Array<String> = getResources().getStringArray(ArrayIds.font_size_entries)
        fontSize.setText(titles[getFontSizeIndex()])
        // The typeface may be null, and TextView.setTypeface(null) falls back to the default
        // typeface.
        val typeface: Typeface? = ThemeHelper.loadTypeface(
            this,
            ThemeHelper.currentFontName()
        )
        bubble1.setTypeface(typeface)
        bubble2.setTypeface(typeface)
        // The single-argument setTextSize reads the value in scaled pixels.
        bubble1.setTextSize(AppSettings.getFontSize())
        bubble2.setTextSize(AppSettings.getFontSize())
        // Runs after both bubbles are restyled so the preview container picks up the new font and
        // size.
        BubbleHelper.refresh(findViewById<ViewGroup>(ViewIds.preview))
    }

    private fun onFontSizeClicked() {
        showFontSizeDialog()
    }

    /**
     * index is the tapped row, which is also the position in the values array. The new value is
     * stored before logging, so getFontSizeIndex already returns the new size and the logged label
     * is the one just chosen.
     */
    private fun onFontSizeSelected(di: DialogInterface, index: Int) {
        val fontKeys: Array<String> = getResources().getStringArray(ArrayIds.font_size_values)
        val key: String = getString(StringIds.pref_font_size)
        AppSettings.putString(this, key, fontKeys[index])
        Analytics.logEvent(
            "Font_Page_Size_Set",
            MapBuilder.of(
                "size",
                getResources().getStringArray(ArrayIds.font_size_entries)[getFontSizeIndex()]
            )
        )
        // The dialog closes on the first tap, with no confirm step, and the preview updates
        // afterwards.
        di.dismiss()
        updatePreview()
    }

    fun showFontSizeDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(StringIds.font_size_title))
        val titles: Array<out CharSequence> = getResources().getStringArray(ArrayIds.font_size_entries)
        // Preselects the row of the current size, and a checked index of -1 leaves no row checked.
        builder.setSingleChoiceItems(
            titles,
            getFontSizeIndex()
        ) { di, which -> onFontSizeSelected(di, which) }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * One cell per font name. Array order is adapter position order, and each name is passed
     * unchanged to loadTypeface and applyFont.
     */
    inner class FontAdapter : RecyclerView.Adapter<FontViewHolder>() {
        /**
         * The title cell shows these raw strings, each drawn in its own typeface.
         */
        private val fonts: Array<String> = arrayOf(
            "default",
            "merienda",
            "lobster_two",
            "mali",
            "oxanium",
            "lexend",
            "averia_libre",
            "dancing_script",
            "el_messiri",
            "allan",
            "expletus_sans",
            "trochut",
            "laila",
            "satisfy",
            "josefinsans",
            "chelsea",
            "cinzel",
            "prozalibre"
        )
        /**
         * Holds every item view ever bound, keyed by its hash code, so a click can reset the
         * background on all of them, including recycled views that are off screen. Entries are
         * added and never removed.
         */
        private val itemViews: HashMap<Int, View> = HashMap<Int, View>()

        override fun getItemCount(): Int = fonts.size

        override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
            // Only the first bind of a view stores it, so rebinding the same view adds nothing.
            if (!itemViews.containsKey(holder.itemView.hashCode())) {
                itemViews.set(holder.itemView.hashCode(), holder.itemView)
            }

            holder.titleView.setText(fonts[holder.getAdapterPosition()])
            holder.titleView
                .setTypeface(
                    ThemeHelper.loadTypeface(
                        holder.itemView.getContext(),
                        fonts[holder
                            .getAdapterPosition()]
                    )
                )
            holder.sampleView.setTypeface(
                ThemeHelper.loadTypeface(
                    holder.itemView
                        .getContext(),
                    fonts[holder.getAdapterPosition()]
                )
            )
            // The listener reads the adapter position when clicked, not when bound, so a recycled
            // holder applies the font it currently shows.
            holder.itemView.setOnClickListener {
                ThemeHelper.applyFont(fonts[holder.getAdapterPosition()])
                Analytics.logEvent(
                    "Font_Page_Font_Set",
                    MapBuilder.of("font", fonts[holder.getAdapterPosition()])
                )
                this@FontCenterAct.updatePreview()
                // Clears the highlight on every stored view, then highlights the clicked cell only
                // if applyFont made its name the current font.
                for (pair: MutableMap.MutableEntry<Int, View> in itemViews.entries) {
                    pair.value.setBackgroundResource(DrawableIds.item_background)
                }
                if (ThemeHelper.currentFontName() == fonts[holder.getAdapterPosition()]) {
                    holder.itemView.setBackgroundResource(DrawableIds.item_background_selected)
                }
            }

            // Sets the highlight at bind time as well, so cells that scroll into view show the
            // selection correctly.
            if (ThemeHelper.currentFontName() == fonts[holder.getAdapterPosition()]) {
                holder.itemView.setBackgroundResource(DrawableIds.item_background_selected)
            } else {
                holder.itemView.setBackgroundResource(DrawableIds.item_background)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
            val view: View = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_font, parent, false)
            return FontViewHolder(view)
        }
    }

    /**
     * Looks up the name and sample text views once for each inflated cell, so binding does not
     * search the view tree again.
     */
    inner class FontViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val sampleView: TextView

        init {
            this.titleView = itemView.findViewById<TextView>(ViewIds.font_name)
            this.sampleView = itemView.findViewById<TextView>(ViewIds.font_sample)
        }
    }
}
