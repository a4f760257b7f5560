/*
 * Handles drawer and navigation selections for the messenger activity. Each selection either
 * starts another activity or swaps the fragment shown in the main container, and menu clicks are
 * reported to analytics. Fragment screens go through showFragment, which updates the menu, FAB and
 * navigator flags at once and replaces the fragment 200 ms later. Customization screens are
 * started 150 ms after the click. loadNavigationState is the other path: it rebuilds the
 * conversation page from ids consumed by IntentExtrasHandler and clears the fragment container.
 * The navigator's showing flag, pending fragment and page are read by other controllers, so they
 * must match what is on screen.
 */
package app.main.controllers;

import app.fragments.ContactsFragment;
import app.fragments.HistoryFragment;
import app.fragments.ConversationListFragment;
import app.fragments.HomeFragment;
import app.fragments.MainFragmentFactory;

import kotlin.Pair;

import app.conversation.ConversationPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import settings.AppSettings;

import app.core.DateTimeUtils;

import analytics.Analytics;
import app.analytics.LayoutMetrics;

import app.core.DelayedRunner;
import app.core.MapBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.fenvaria.messenger.activity.BillingAct;
import xyz.fenvaria.messenger.activity.MessengerActivity;
import xyz.fenvaria.messenger.activity.RateAct;
import xyz.fenvaria.messenger.activity.SettingsActivity;
import xyz.fenvaria.messenger.activity.customize.FontCenterAct;
import xyz.fenvaria.messenger.activity.customize.RingtoneActivity;
import xyz.fenvaria.messenger.activity.customize.ThemeCenterAct;
import xyz.fenvaria.messenger.activity.customize.WallpaperAct;
import xyz.fenvaria.messenger.activity.passcode.PasscodeVerificationActivity;

import app.resources.ViewIds;

public final class NavigationDrawerHandler {
    private final MessengerActivity activity;

    public NavigationDrawerHandler(MessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    private final IntentExtrasHandler getIntentHandler() {
        return activity.getStateHandler();
    }

    private final NavigationHandler getPresenter() {
        return activity.getNavigator();
    }

    private static final void openRingtoneSettings(NavigationDrawerHandler handler) {
        Analytics.logEvent("Menu_Ringtone_Clicked", MapBuilder.of("from", "drawer"));
        Intent intent = new Intent(handler.activity, RingtoneActivity.class);
        handler.activity.startActivity(intent);
    }

    private static final void openThemeCenter(NavigationDrawerHandler handler) {
        Analytics.logEvent("Menu_Theme_Clicked", MapBuilder.of("from", "drawer"));
        handler.activity.startActivity(new Intent(handler.activity, ThemeCenterAct.class));
    }

    private static final void openWallpaperCenter(NavigationDrawerHandler handler) {
        Analytics.logEvent("Menu_Wallpaper_Clicked", MapBuilder.of("from", "drawer"));
        Intent intent = new Intent(handler.activity, WallpaperAct.class);
        handler.activity.startActivity(intent);
    }

    /**
     * The billing screen is started before the event is logged, with "drawer" as its source.
     */
    private static final void openBilling(NavigationDrawerHandler handler) {
        handler.activity.startActivity(new Intent(handler.activity, BillingAct.class));
        Analytics.logEvent("Billing_Create", MapBuilder.of("from", "drawer"));
    }

    /**
     * Stores the measured drawer header height and toolbar height in LayoutMetrics. It is run
     * through View.post so the heights are read after layout.
     */
    private static final void updateDrawerDimensions(View header, NavigationDrawerHandler handler) {
        LayoutMetrics metrics = LayoutMetrics.INSTANCE;
        metrics.setTopHeight(header.getHeight());
        metrics.setBottomHeight(handler.activity.getToolbar().getHeight());
    }

    /**
     * If the commit throws, the activity is restarted: it finishes and a fresh MessengerActivity
     * starts. overridePendingTransition(0, 0) after each step suppresses both animations.
     */
    private static final void replaceFragment(NavigationDrawerHandler handler, Fragment fragment) {
        try {
            handler.activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.mainFragmentContainer, fragment).commit();
        } catch (Exception e) {
            handler.activity.finish();
            handler.activity.overridePendingTransition(0, 0);
            handler.activity.startActivity(new Intent(handler.activity, MessengerActivity.class));
            handler.activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns Unit so it can serve as the body of the Function0 callback passed to passcode
     * verification.
     */
    private static final Unit showHomeFragment(NavigationDrawerHandler handler) {
        handler.showFragment(new HomeFragment());
        return Unit.INSTANCE;
    }

    private static final void openFontCenter(NavigationDrawerHandler handler) {
        Analytics.logEvent("Menu_Font_Clicked", MapBuilder.of("from", "drawer"));
        handler.activity.startActivity(new Intent(handler.activity, FontCenterAct.class));
    }

    /**
     * The launch is deferred 150 ms, while true is returned at once, before the screen opens. The
     * other customization clicks below follow the same pattern.
     */
    public final boolean onRingtoneClicked() {
        DelayedRunner.postDelayed(() -> openRingtoneSettings(this), 150L);
        return true;
    }

    public final boolean onThemeClicked() {
        DelayedRunner.postDelayed(() -> openThemeCenter(this), 150L);
        return true;
    }

    public final boolean onWallpaperClicked() {
        DelayedRunner.postDelayed(() -> openWallpaperCenter(this), 150L);
        return true;
    }

    public final boolean onBillingClicked() {
        DelayedRunner.postDelayed(() -> openBilling(this), 150L);
        return true;
    }

    /**
     * Shows the conversation list fragment through the delayed showFragment path.
     */
    public final boolean onHomeSelected() {
        return showFragment(new ConversationListFragment());
    }

    public final boolean onItemSelected() {
        return showFragment(MainFragmentFactory.Companion.createDefault());
    }

    /**
     * Passes no bundle, so only the activity's intent extras decide which page loads.
     */
    public final boolean onResumeDefault() {
        return loadNavigationState(null);
    }

    /**
     * Rebuilds the main conversation page. The FAB is shown and the showing flag cleared before
     * the ids are read, because the page replaces any fragment screen.
     */
    public final boolean loadNavigationState(Bundle bundle) {
        activity.getFab().show();
        activity.invalidateOptionsMenu();
        getPresenter().setShowingFragment(false);

        Pair<Long, Long> navIds = getIntentHandler().getConversationAndMessageIds(bundle);
        long conversationId = navIds.getFirst();
        long messageId = navIds.getSecond();

        // Example choices: (42, 7) gives page (42, 7); (42, -1) gives page (42, -1); (-1, any) or
        // (0, 7) gives an empty page (-1, -1). Only a non-empty page measures the drawer.
        selectPage:
        {
            if (messageId != -1L && conversationId != -1L && conversationId != 0L) {
                getPresenter().setPage(ConversationPage.Companion.create(conversationId, messageId));
            } else if (conversationId == -1L || conversationId == 0L) {
                getPresenter().setPage(ConversationPage.Companion.create(-1L, -1L));
                // without a conversation the drawer dimensions are not measured
                break selectPage;
            } else {
                getPresenter().setPage(ConversationPage.Companion.create(conversationId, -1L));
            }

            final View header = activity.findViewById(ViewIds.drawerRoot);
            header.post(() -> updateDrawerDimensions(header, this));
        }

        // Clearing the pending fragment lets ScheduledMessageStarter show the FAB again for this
        // page.
        getPresenter().setPendingFragment(null);
        FragmentTransaction fragmentManagerTransaction = activity.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fragmentManagerTransaction, "beginTransaction(...)");

        if (getPresenter().getConversationPage() != null) {
            ConversationPage conversationPage = getPresenter().getConversationPage();
            Intrinsics.checkNotNull(conversationPage);
            fragmentManagerTransaction.replace(ViewIds.mainFragmentContainer, conversationPage);
        }

        // Removing this fragment in the same transaction empties the fragment container, so
        // ActivityResultHandler then routes results to the main-container fragment.
        Fragment secondaryFragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        if (secondaryFragment != null) {
            fragmentManagerTransaction.remove(secondaryFragment);
        }

        // An exception from commit is ignored, and true is still returned.
        try {
            fragmentManagerTransaction.commit();
        } catch (Exception e) {
        }

        return true;
    }

    public final boolean onSettingsClicked() {
        SettingsActivity.Companion.launchSettings(activity);
        return true;
    }

    /**
     * Menu, FAB and navigator flags change at once, while the actual replacement waits 200 ms. The
     * pending fragment is set first so that ScheduledMessageStarter keeps the FAB hidden during
     * the delay. Several calls within 200 ms each post their own replacement, applied in posting
     * order.
     */
    public final boolean showFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        activity.getMenuHandler().clearMenu();
        activity.getFab().hide();
        activity.invalidateOptionsMenu();
        getPresenter().setShowingFragment(true);
        getPresenter().setPendingFragment(fragment);

        new Handler().postDelayed(() -> replaceFragment(this, fragment), 200L);
        return true;
    }

    /**
     * Opens the home fragment directly when no passcode is set, when it is empty, or when less
     * time than getMillisPerTwoWeeks has passed since the stored passcode time. Otherwise it
     * starts passcode verification with the same callback and returns false, so the home fragment
     * appears only after that activity invokes the callback.
     */
    public final boolean onLockedItemSelected() {
        Function0<Unit> openDefault = () -> showHomeFragment(this);
        AppSettings settings = AppSettings.INSTANCE;
        long passcodeTime = settings.getPasscodeTime();
        CharSequence passcode = settings.getPasscodeValue();

        if (passcode == null) {
            openDefault.invoke();
            return true;
        }

        DateTimeUtils timeUtils = DateTimeUtils.INSTANCE;
        // The first test is true when the passcode is empty.
        if (!(passcode.length() != 0) ||
                timeUtils.getCurrentTimeMillis() - passcodeTime < timeUtils.getMillisPerTwoWeeks()) {
            openDefault.invoke();
            return true;
        }

        PasscodeVerificationActivity.Companion.authenticate(activity, openDefault);
        return false;
    }

    public final boolean onRateClicked() {
        activity.startActivity(new Intent(activity, RateAct.class));
        return true;
    }

    public final boolean onHistoryClicked() {
        return showFragment(new HistoryFragment());
    }

    public final boolean onAdvancedSettingsClicked() {
        SettingsActivity.Companion.launchAdvanced(activity);
        return true;
    }

    public final boolean onContactsSelected() {
        return showFragment(new ContactsFragment());
    }

    public final boolean onFontClicked() {
        DelayedRunner.postDelayed(() -> openFontCenter(this), 150L);
        return true;
    }
}
