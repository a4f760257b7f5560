/*
 * Screen that hosts a conversation settings fragment for the conversation id passed in the intent.
 * The fragment is created lazily on first use, so the intent is read only once the activity has
 * one. onCreate places the fragment in the container, forces light mode and styles the toolbar.
 * Leaving by back or by the home arrow saves the settings and relaunches the messenger screen for
 * the same conversation as the root of a fresh task.
 */
package xyz.fenvaria.messenger.activity;

import kotlin.Lazy;
import kotlin.LazyKt;

import settings.ConversationSettingsFragment;

import app.resources.ViewIds;

import android.graphics.Color;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

public final class ContactSettingsActivity extends BaseActivity {

    public static final Companion companion = new Companion();

    public static final String getConversationIdKey() {
        return ContactSettingsActivity.conversationIdKey;
    }

    public ContactSettingsActivity() {
        // The lazy holder runs createFragment at most once, so later getFragment calls return the
        // same fragment that was committed.
        this.fragmentLazy = LazyKt.lazy(() -> createFragment(this));
    }

    private static final String conversationIdKey = "conversation_id";
    private final Lazy fragmentLazy;

    private static final ConversationSettingsFragment createFragment(ContactSettingsActivity activity) {
        // A missing extra gives -1.
        return ConversationSettingsFragment.Companion.newInstance(activity.getIntent().getLongExtra(conversationIdKey, -1L));
    }

    private final ConversationSettingsFragment getFragment() {
        return (ConversationSettingsFragment) this.fragmentLazy.getValue();
    }

    @Override
    public void onBackPressed() {
        // Settings are saved before the relaunch and before the super call that finishes this
        // screen, so the messenger screen starts only after the save.
        getFragment().saveSettings();
        Intent intent = new Intent(this, MessengerActivity.class);
        intent.putExtra(ContactSettingsActivity.companion.getConversationIdKey(), getIntent().getLongExtra(ContactSettingsActivity.companion.getConversationIdKey(), -1));
        // NEW_TASK with CLEAR_TASK removes the existing task, so the messenger screen becomes its
        // only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces light mode for this activity only, whatever the app-wide theme is.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // getFragment() here creates the fragment on first access.
        getFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, getFragment()).commit();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // getToolbar is null-checked on each call; the same fixed color int tints the navigation
        // icon, the overflow icon and the title.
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
        // Home goes through onBackPressed so the settings are saved; true is returned for every
        // item, marking all of them as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getConversationIdKey() {
            return ContactSettingsActivity.getConversationIdKey();
        }
    }
}
