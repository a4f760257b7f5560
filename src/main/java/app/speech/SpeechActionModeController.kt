/*
 * Runs a contextual action mode over chat messages selected in a conversation fragment, where the
 * selectedItems map keys adapter positions to a checked flag. startActionMode opens the mode, and
 * each toggleSelection invalidates it so that onPrepareActionMode recounts the checked items and
 * shows only the menu entries that fit. A click turns the checked positions into message ids and
 * then deletes, shares, copies, shows or reads them aloud. setAdapter must run before any click,
 * because the click paths dereference the adapter with !!.
 */
package app.speech

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import app.chat.MessageAdapter
import app.data.DataSource
import app.database.Message
import app.resources.Colors
import app.resources.MenuResources
import app.resources.StringIds
import app.resources.ViewIds
import app.share.ShareDialog
import app.holder.MessageViewHolder
import app.theme.ThemeManager
import app.conversation.ConversationFragment

class SpeechActionModeController(private val fragment: ConversationFragment) : SelectionController() {

    /**
     * lazy caches its first result, so if the fragment is not yet attached on first access, null
     * is stored and returned from then on.
     */
    private val activityLazy = lazy { fragment.activity as AppCompatActivity? }
    private val activity: AppCompatActivity? by activityLazy
    private var actionMode: ActionMode? = null
    private var adapter: MessageAdapter? = null
    private var tts: TextToSpeech? = null

    companion object {
        /**
         * Gives an empty string when either the message or its text is null, so copy and read
         * never pass null on.
         */
        fun Message?.textOf(): String = this?.text ?: ""
    }

    private val actionModeCallback = object : ActionMode.Callback {
        // Each animation frame writes the interpolated ARGB value to the status bar, and a frame
        // does nothing while the activity is null.
        fun animateColor(from: Int, to: Int, duration: Long) {
            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
            colorAnimation.duration = duration
            colorAnimation.addUpdateListener { animator ->
                activity?.window?.apply {
                    statusBarColor = animator.animatedValue as Int

                }
            }
            colorAnimation.start()
        }
        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {

            // The earlier selection is cleared before selecting is switched on, so a new mode
            // starts with nothing checked.
            clearSelection()
            setSelecting(true)
            activity?.menuInflater?.inflate(MenuResources.message_selection, menu)
            // This needs an attached activity. The status bar fades from transparent to this
            // colour over 300 ms, and onDestroyActionMode sets it back without animation.
            val baseColor: Int = activity!!.resources.getColor(Colors.action_mode_status_bar)
            animateColor(Color.TRANSPARENT, baseColor, 300)



            // The overflow icon is white while the mode is open, and onDestroyActionMode restores
            // the theme's icon colour.
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.let {
                val menuIcon = it.overflowIcon
                menuIcon?.setTintList(
                    ColorStateList.valueOf(Color.WHITE))
            }



            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val menuDelete = menu.findItem(ViewIds.action_delete)
            val menuShare = menu.findItem(ViewIds.action_share)
            val menuInfo = menu.findItem(ViewIds.action_info)
            val menuCopy = menu.findItem(ViewIds.action_copy)
            val menuSelectAll = menu.findItem(ViewIds.action_select_all)
            val menuRead = menu.findItem(ViewIds.action_read)

            Theme.tintIcon(menuDelete)
            Theme.tintIcon(menuShare)
            Theme.tintIcon(menuInfo)

            // Counts checked items, stopping once more than one is found
            val size = selectedItems.size()
            var checkedCount = 0
            for (i in 0 until size) {
                val key = selectedItems.keyAt(i)
                if (selectedItems[key])
                    checkedCount++
                if (checkedCount > 1) {
                    break;
                }
            }

            // With zero checked the mode closes. With two checked, info, copy and read are hidden
            // because those actions only use the first collected id. With one checked, all six
            // entries show.
            if (checkedCount == 0) {
                finishActionMode()
            } else if (checkedCount > 1) {
                menuDelete.setVisible(true)
                menuShare.setVisible(true)
                menuSelectAll.setVisible(true)

                menuInfo.setVisible(false)
                menuCopy.setVisible(false)
                menuRead.setVisible(false)

            } else {
                menuDelete.setVisible(true)
                menuShare.setVisible(true)
                menuSelectAll.setVisible(true)

                menuInfo.setVisible(true)
                menuCopy.setVisible(true)
                menuRead.setVisible(true)
            }
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {

            // The soft keyboard is hidden before any action runs.
            val softKeyboardManager = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
            softKeyboardManager.hideSoftInputFromWindow(activity
                ?.findViewById<View>(android.R.id.content)
                ?.windowToken,
                InputMethodManager.RESULT_UNCHANGED_SHOWN)

            // Collects the adapter item id of each checked position, in the map's key order.
            val messages : MutableList<Long> = ArrayList<Long>()
            var highestPosition = -1
            val size = selectedItems.size()
            for (i in 0 until size) {
                val key = selectedItems.keyAt(i)
                // highestPosition ends as the largest key in selectedItems, checked or not; -1 means
                // none seen yet. Keys 2, 5, 3 give 5.
                if (highestPosition == -1 || key > highestPosition) {
                    highestPosition = key
                }
                if (selectedItems[key]) {
                    messages.add(adapter!!.getItemId(key))
                }
            }

            // With nothing checked, the click returns without finishing the mode.
            if (messages.size == 0) {
                return false
            }

            var result = false

            if (menuItem.itemId == ViewIds.action_delete) {
                for (i: Long in messages)
                    // Each message is deleted from DataSource first. The adapter then removes rows
                    // using the largest selected position, and the fragment reloads its list.
                    DataSource.deleteMessage(activity!!, i)
                adapter!!.removeMessages(activity!!, fragment.chatId, highestPosition)
                fragment.reloadMessages()
                result = true
            } else if (menuItem.itemId == ViewIds.action_share) {
                // Loads every selected message and passes them to the share dialog along with a
                // share request for the current chat.
                val messagesInfo = messages.map { i: Long ->
                    DataSource.getMessage(activity!!, i)
                }
                val shareRequest = DataSource.createShareRequest(activity!!, fragment.chatId)
                val dialog = ShareDialog()
                dialog.setContent(messagesInfo, shareRequest)
                dialog.show(activity!!.supportFragmentManager, "")
                result = true
            } else if (menuItem.itemId == ViewIds.action_copy) {
                // Only the first collected id is used, which matches onPrepareActionMode showing
                // copy only when one message is checked.
                val messageInfo = DataSource.getMessage(activity!!, messages[0])
                val text = messageInfo.textOf()

                val clipboard: ClipboardManager? = activity
                    ?.getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("message", text
                )
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip)
                }
                // The toast is shown even when no clipboard service was returned.
                Toast.makeText(activity, StringIds.copied_to_clipboard, Toast.LENGTH_SHORT).show()
                result = true
            } else if (menuItem.itemId == ViewIds.action_select_all) {
                // Every position from 0 to the cursor count is marked. result stays false here, so
                // mode.finish() is not called.
                for (i: Int in 0 until adapter?.cursor?.count!!)
                    selectedItems.put(i, true)
                notifyChanged()
            } else if (menuItem.itemId == ViewIds.action_info) {
                // Shows the stored message body, and the OK button only closes the dialog.
                AlertDialog.Builder(activity!!)
                    .setMessage(DataSource.getMessageBody(activity!!, messages[0]))
                    .setPositiveButton(android.R.string.ok, null).show()
                result = true
            } else if (menuItem.itemId == ViewIds.action_read) {
                val messageInfo = DataSource.getMessage(activity!!, messages[0])
                val text = messageInfo.textOf()
                // Speech starts only from the init callback, and nothing is spoken if the status
                // is ERROR. QUEUE_FLUSH drops anything already queued, and the message id serves
                // as the utterance id. Each read shuts down the engine of the read before and builds
                // a new one.
                tts?.shutdown()
                tts = TextToSpeech(activity, TextToSpeech.OnInitListener { status ->
                    if (status != TextToSpeech.ERROR) {
                        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, messageInfo!!.id.toString())
                    }
                })
                result = true
            }

            // Only a handled action reaches mode.finish().
            if (result) {
                mode.finish()
            }
            return result
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Teardown clears the selection, resets the status bar to transparent and restores the
            // overflow icon tint.
            clearSelection()
            activity?.window?.statusBarColor = Color.TRANSPARENT
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.let {
                val menuIcon = it.overflowIcon
                menuIcon?.setTintList(ColorStateList.valueOf(ThemeManager.getCurrentTheme().colors.iconColor))
            }

            // Clears a selectable flag via reflection where the field exists
            try {
                // getField finds only public fields, inherited ones included. When none exists it
                // throws NoSuchFieldException, and the empty catch lets teardown go on.
                val field = this@SpeechActionModeController.javaClass.getField("mIsSelectable")
                if (field != null) {
                    if (!field.isAccessible) {
                        field.isAccessible = true
                    }
                    field[this@SpeechActionModeController] = false
                }
            } catch (e: java.lang.Exception) { }
            // The no-argument Handler posts to the calling thread's looper, so the selecting flag
            // stays true for 250 ms after the mode ends.
            Handler().postDelayed({ setSelecting(false) }, 250)
        }
    }

    override fun toggleSelection(holder: MessageViewHolder): Boolean {
        // Invalidating the mode makes onPrepareActionMode run again, so the visible menu matches
        // the new checked count. The superclass result is returned unchanged.
        val result = super.toggleSelection(holder)
        actionMode?.invalidate()
        return result
    }

    fun finishActionMode() {
        // Does nothing when no mode was started. Otherwise finishing the mode leads to
        // onDestroyActionMode.
        actionMode?.finish()
    }

    fun setAdapter(adapter: MessageAdapter) {
        // Action clicks read item ids and the cursor count from this adapter, so it must be set
        // before the mode is used.
        this.adapter = adapter
    }

    fun startActionMode() {
        // startSupportActionMode invokes onCreateActionMode on the callback. The returned mode is
        // kept so that toggleSelection and finishActionMode can reach it.
        actionMode = activity!!.startSupportActionMode(actionModeCallback)
    }
}
