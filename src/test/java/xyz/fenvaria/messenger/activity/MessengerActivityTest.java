/*
 * Tests the main screen of MessengerActivity. setUp gives the app the SMS role and the
 * notification and contacts permissions and turns the theme guide off, so start() lands straight
 * on the conversation list. start() runs setup and then moves the main looper clock on by 300 ms,
 * so that delayed start-up work runs. The tests cover the drawer sections, the path from a
 * passcode set in settings to the locked folder, intents from notifications, the one-time theme
 * guide, the upsell count and theme refresh events. getNextStartedActivity removes the intent it
 * returns, so each click is checked right after it is made.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.conversation.ConversationPage;
import app.core.AppPrefs;
import app.data.DataSource;
import app.data.Rows;
import app.database.Message;
import app.fragments.ContactsFragment;
import app.holders.ConversationViewHolder;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.theme.ThemeManager;
import xyz.fenvaria.messenger.R;
import onboarding.ButtonIds;
import settings.AppSettings;
import xyz.fenvaria.messenger.activity.compose.ComposeActivity;
import xyz.fenvaria.messenger.activity.customize.RingtoneActivity;
import xyz.fenvaria.messenger.activity.customize.ThemeCenterAct;
import xyz.fenvaria.messenger.activity.passcode.PasscodeSetupActivity;
import xyz.fenvaria.messenger.activity.passcode.PasscodeVerificationActivity;

@RunWith(RobolectricTestRunner.class)
public class MessengerActivityTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS);
        // The guide is off for every test except theThemeGuideShowsOnce, which sets it back on
        // before starting.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("show_theme_onboarding_guide", false));
    }

    private static void idleFor(long millis) {
        // idleFor moves the looper clock forward and runs delayed posts that fall due within that
        // time, which idle() alone would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MessengerActivity start() {
        MessengerActivity activity = Robolectric.buildActivity(MessengerActivity.class).setup().get();
        idleFor(300);
        return activity;
    }

    @Test
    public void mainScreenOpensWithItsSections() {
        MessengerActivity activity = start();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer) instanceof ConversationPage);
        assertEquals(View.VISIBLE, activity.getFab().getVisibility());
        // The drawer stays gone until the toolbar's first child is clicked.
        assertEquals(View.GONE, activity.findViewById(R.id.drawer).getVisibility());
        activity.getToolbar().getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer).getVisibility());
        assertTrue(activity.findViewById(R.id.menu_item_contacts).isShown());
        activity.getFab().performClick();
        // The floating action button opens ComposeActivity.
        assertEquals(ComposeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachConversationRowShowsItsLatestMessageUnderItsName() {
        Context context = RuntimeEnvironment.getApplication();
        // Two received messages go into one conversation, so its row must show the later one, "Are
        // you coming tonight?".
        long ann = DataSource.INSTANCE.findOrCreateConversation(context, "+15550100");
        DataSource.INSTANCE.insertMessage(context, ann, "Hi", Message.TYPE_RECEIVED, true, "+15550100");
        DataSource.INSTANCE.insertMessage(context, ann, "Are you coming tonight?", Message.TYPE_RECEIVED, true, "+15550100");
        long bob = DataSource.INSTANCE.findOrCreateConversation(context, "+15550199");
        // The sent message carries no address.
        DataSource.INSTANCE.insertMessage(context, bob, "Lunch at noon", Message.TYPE_SENT, true, null);
        MessengerActivity activity = start();

        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        Map<String, String> rows = new HashMap<>();
        Map<String, Integer> icons = new HashMap<>();
        // getChildCount counts only the rows on screen, which is enough for two conversations.
        for (int i = 0; i < list.getChildCount(); i++) {
            ConversationViewHolder row = (ConversationViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // The subtitle must start at or below the bottom of the title, so the two never
            // overlap.
            assertTrue(row.getSubtitleView().getTop() >= row.getTitleView().getBottom());
            rows.put(row.getTitleView().getText().toString(), row.getSubtitleView().getText().toString());
            // getCreatedFromResId gives the resource the avatar icon came from: a row whose latest
            // message is received gets the received icon, and one whose latest is sent gets the
            // sent icon.
            icons.put(row.getTitleView().getText().toString(), shadowOf(row.getAvatarIcon().getDrawable()).getCreatedFromResId());
        }
        assertEquals(Map.of("+15550100", "Are you coming tonight?", "+15550199", "Lunch at noon"), rows);
        assertEquals(Map.of("+15550100", DrawableIds.ik_broadcast_received_slim, "+15550199", DrawableIds.ik_broadcast_sent_slim), icons);
    }

    @Test
    public void eachSectionButtonShowsItsPageOrScreen() {
        MessengerActivity activity = start();

        activity.findViewById(R.id.menu_item_contacts).performClick();
        idleFor(250);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer);
        assertTrue(page instanceof ContactsFragment);
        assertTrue(activity.findViewById(R.id.menu_item_contacts).isSelected());

        // Buttons and screens are paired by index: each button must start the screen at the same
        // index.
        int[] buttons = {R.id.menu_item_tools, R.id.menu_item_more, R.id.menu_item_settings, R.id.menu_item_help, ViewIds.navigationPremium};
        Class<?>[] screens = {ThemeCenterAct.class, RingtoneActivity.class, SettingsActivity.class, RateAct.class, BillingAct.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            idleFor(200);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // Going back to conversations replaces the contacts page in the same container.
        activity.findViewById(R.id.menu_item_conversations).performClick();
        idleFor(250);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer) instanceof ConversationPage);
    }

    @Test
    public void aPasscodeSetFromSettingsIsAskedForByTheLockedPage() {
        MessengerActivity activity = start();
        activity.findViewById(R.id.menu_item_settings).performClick();
        idleFor(200);
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // SettingsActivity uses the framework PreferenceFragment, so it is found through
        // getFragmentManager and not the support manager.
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        String key = activity.getString(StringIds.passcodeKey);
        int position = 0;
        // The passcode key must be in the list; otherwise getItem runs past the end and the test
        // errors.
        while (!key.equals(((Preference) list.getAdapter().getItem(position)).getKey())) {
            position++;
        }
        // A click on the passcode row starts PasscodeSetupActivity, which is the next activity
        // started by the settings screen.
        list.performItemClick(null, position, position);

        PasscodeSetupActivity setup = Robolectric.buildActivity(PasscodeSetupActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        ((EditText) setup.findViewById(ViewIds.passcode)).setText("4821");
        // idleFor(0) runs what setText posted, without moving the clock.
        idleFor(0);
        setup.findViewById(ButtonIds.nextButton).performClick();
        assertEquals("4821", AppSettings.INSTANCE.getPasscodeValue());
        // Pausing and resuming gives the settings screen the same return it sees when the setup
        // screen closes; the summary is checked after that.
        settings.pause().resume();
        assertEquals(activity.getString(StringIds.passcodeSet), fragment.findPreference(key).getSummary().toString());

        // No biometrics here, so the locked page asks through the passcode screen.
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // The locked folder must ask for the passcode, and with biometrics unavailable it starts
        // the passcode screen.
        activity.findViewById(R.id.menu_item_my_folder).performClick();
        idleFor(200);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasscodeVerificationActivity.class.getName(), asked.getComponent().getClassName());
    }

    @Test
    public void aNotificationOpensItsConversationWhoseMenuLeadsToItsScreens() {
        // The notification intent carries the conversation id and the from_notification flag.
        long id = Rows.conversation("Ann", 0xFF1E6FD9);
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MessengerActivity.class)
                .putExtra("conversation_id", id).putExtra("from_notification", true);
        MessengerActivity activity = Robolectric.buildActivity(MessengerActivity.class, fromNotification).setup().get();
        idleFor(300);

        // Opened from a notification, the main container shows this conversation's page instead of
        // the list.
        ConversationPage page = (ConversationPage) activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer);
        assertEquals(id, page.getConversationId());
        int[] items = {R.id.menu_conversation_media, R.id.menu_conversation_all_messages, R.id.menu_conversation_settings};
        Class<?>[] screens = {MediaGridActivity.class, NoLimitMessageListActivity.class, ContactSettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Items and screens are paired by index, and every screen must receive the same
            // conversation_id.
            shadowOf(activity).clickMenuItem(items[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(id, started.getLongExtra("conversation_id", -1L));
        }
    }

    @Test
    public void theThemeGuideShowsOnce() {
        // Overrides the setUp default for this test only.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("show_theme_onboarding_guide", true));
        start();
        // Together with the 300 ms in start(), this gives the guide's delayed popup time to
        // appear.
        idleFor(900);
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide != null && guide.isShowing());
        // The flag is stored as soon as the guide shows, so a later start reads it.
        assertTrue(AppPrefs.getInstance().getBoolean("has_shown_theme_guide", false));
        guide.dismiss();
        idleFor(300);

        start();
        idleFor(900);
        // The second start shows no new popup: the latest popup is still the one from the first
        // start.
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theUpsellOpensThePaywallFromTheThirdOpen() {
        // With the stored count at 2, start shows no paywall; at 3 it opens BillingAct and records
        // one showing.
        AppPrefs.getInstance().putInt("PREF_KEY_MAIN_ICON_CLICKED", 2);
        MessengerActivity second = start();
        assertNull(shadowOf(second).getNextStartedActivity());

        AppPrefs.getInstance().putInt("PREF_KEY_MAIN_ICON_CLICKED", 3);
        MessengerActivity third = start();
        assertEquals(BillingAct.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppPrefs.getInstance().getInt("PREF_KEY_MAIN_PRO_SHOW_COUNT", 0));
    }

    @Test
    public void aRefreshEventRecreatesTheScreenWithTheNewTheme() {
        ActivityController<MessengerActivity> controller = Robolectric.buildActivity(MessengerActivity.class).setup();
        MessengerActivity before = controller.get();
        // The list must hold at least six themes; theme 5 is applied before the refresh event.
        ThemeManager.apply(ThemeManager.getThemes().get(5));

        // A true event makes the activity recreate itself; the controller then returns the new
        // instance.
        MessengerActivity.Companion.getEventSubject().emit(true);
        idleFor(600);

        MessengerActivity after = controller.get();
        assertNotSame(before, after);
        // The recreated screen tints its floating action button with the new theme's accent color.
        assertEquals(ThemeManager.getThemes().get(5).colors.accentColor,
                after.getFab().getBackgroundTintList().getDefaultColor());

        // A main screen closed for good hears no later event.
        controller.pause().stop().destroy();
        // The wait matches the first refresh, so a recreate would have happened by the assert if
        // the destroyed screen still listened.
        MessengerActivity.Companion.getEventSubject().emit(true);
        idleFor(600);
        assertSame(after, controller.get());
    }
}
