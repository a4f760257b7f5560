/*
 * Screen that hosts a media grid fragment for the conversation id in the intent and drives a
 * contextual action mode over it. The public startActionMode shows the selection menu. Its delete
 * item removes the selected media and ends the mode, and ending the mode by any route clears the
 * fragment's selection. onCreate and the toolbar styling follow the same steps as the conversation
 * settings screen.
 */
package xyz.fenvaria.messenger.activity;

import media.MediaGridFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.resources.MenuResources;
import app.resources.ViewIds;

import android.graphics.Color;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

public final class MediaGridActivity extends BaseActivity {

    public static final Companion companion = new Companion();

    public static final String getConversationIdKey() {
        return MediaGridActivity.conversationIdKey;
    }

    private static final String conversationIdKey = "conversation_id";
    private final Lazy fragmentLazy;
    /**
     * Holds the mode returned by startSupportActionMode so finishActionMode can end it; it is null
     * until the first start.
     */
    private ActionMode actionMode;
    private final ActionMode.Callback actionModeCallback;

    public MediaGridActivity() {
        this.fragmentLazy = LazyKt.lazy(() -> createFragment(this));
        this.actionModeCallback = new ActionMode.Callback() {

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs whenever the mode ends, including after delete and on back, so the
                // selection is cleared whenever the menu goes away.
                MediaGridActivity.fragmentOf(MediaGridActivity.this).clearSelection();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // True is returned in both branches, so the mode starts even when no inflater is
                // available and the menu stays empty.
                MenuInflater menuInflater = MediaGridActivity.this.getMenuInflater();
                if (menuInflater != null) {
                    menuInflater.inflate(MenuResources.mediaSelection, menu);
                    return true;
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                if (menu == null) {
                    return false;
                }
                // The hidden item is removed on each prepare; returning false tells the framework
                // the menu was not updated.
                menu.removeItem(ViewIds.hiddenAction);
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                if (menuItem != null) {
                    // Delete runs before the mode is finished, because finishing leads to
                    // onDestroyActionMode, which clears the selection the delete works on. False
                    // is returned for every item.
                    if (menuItem.getItemId() == ViewIds.deleteAction) {
                        MediaGridActivity.fragmentOf(MediaGridActivity.this).deleteSelected();
                        MediaGridActivity.this.finishActionMode();
                    }
                }
                return false;
            }
        };
    }

    /**
     * Static accessor the action-mode callback uses to reach the lazily created fragment.
     */
    public static final MediaGridFragment fragmentOf(MediaGridActivity mediaGridActivity) {
        return mediaGridActivity.getFragment();
    }

    private static final MediaGridFragment createFragment(MediaGridActivity activity) {
        return MediaGridFragment.Companion.newInstance(activity.getIntent().getLongExtra(conversationIdKey, -1L));
    }

    private final MediaGridFragment getFragment() {
        return (MediaGridFragment) this.fragmentLazy.getValue();
    }

    public final void startActionMode() {
        this.actionMode = startSupportActionMode(this.actionModeCallback);
    }

    public final void finishActionMode() {
        ActionMode mode = this.actionMode;
        // When no mode was ever started, this does nothing.
        if (mode != null) {
            mode.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // getFragment here creates the fragment on first access; a missing conversation id extra
        // gives it -1.
        getFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, getFragment()).commit();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTintList(ColorStateList.valueOf(-16053227));
            }
        }
        Toolbar overflowToolbar = getToolbar();
        if (overflowToolbar != null) {
            Drawable overflowIcon = overflowToolbar.getOverflowIcon();
            if (overflowIcon != null) {
                overflowIcon.setTintList(ColorStateList.valueOf(-16053227));
            }
        }
        Toolbar titleToolbar = getToolbar();
        if (titleToolbar != null) {
            titleToolbar.setTitleTextColor(-16053227);
        }
        View toolbarView = getToolbar();
        if (toolbarView != null) {
            toolbarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getConversationIdKey() {
            return MediaGridActivity.getConversationIdKey();
        }
    }
}
