/*
 * Runs the first-launch flow. A fresh install shows the welcome screen with a consent dialog, and
 * accepting it stores consent. Confirming requests the SMS role; once the role is held, the theme
 * picker opens, a light theme is applied and the main screen starts as a first start, and its
 * initial load clears the first-start flag. A later launch, with the role held and first start
 * cleared, goes straight to the main screen. setUp fetches RoleManager for its shadow and grants
 * the notification permission before each test.
 */
package xyz.fenvaria.messenger.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppPrefs;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.theme.Theme;
import app.theme.ThemeManager;
import xyz.fenvaria.messenger.activity.InitialLoadActivity;
import xyz.fenvaria.messenger.activity.MessengerActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
    private RoleManager roles;

    @Before
    public void setUp() {
        // RoleManager's shadow lets the tests mark roles as available or held.
        roles = RuntimeEnvironment.getApplication().getSystemService(RoleManager.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void freshInstallShowsTheWelcomeWithTheConsentDialog() {
        FirstAct activity = Robolectric.buildActivity(FirstAct.class).setup().get();

        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(ViewIds.CONFIRM_BUTTON));
        androidx.appcompat.app.AlertDialog consent = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Accepting stores the consent flag and sets the icon-click count to 1.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.getInstance().getBoolean("pref_key_user_consent_privacy", false));
        assertEquals(1, AppPrefs.getInstance().getInt("PREF_KEY_MAIN_ICON_CLICKED", 0));
    }

    @Test
    public void confirmWithTheRoleGrantedLeadsToThePickerAndASelectedThemeToTheMainScreen() {
        // The role is available but not held, so confirming has to request it.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_SMS);
        FirstAct first = Robolectric.buildActivity(FirstAct.class).setup().get();
        first.findViewById(ViewIds.CONFIRM_BUTTON).performClick();

        assertTrue(AppPrefs.getInstance().getBoolean("pref_key_first_confirmed", false));
        // The role request, started for a result.
        Intent request = shadowOf(first).getNextStartedActivityForResult().intent;
        // The role is made held before the result arrives, as it would be after the user grants
        // it.
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        // Null data is enough here; the result code carries the outcome.
        shadowOf(first).receiveResult(request, Activity.RESULT_OK, null);
        Intent picker = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeThemeAct.class.getName(), picker.getComponent().getClassName());
        assertTrue(first.isFinishing());

        WelcomeThemeAct welcome = Robolectric.buildActivity(WelcomeThemeAct.class, picker).setup().get();
        ViewPager pager = welcome.findViewById(ViewIds.viewPager);
        WelcomeThemeAdapter themes = (WelcomeThemeAdapter) pager.getAdapter();
        // A light theme keeps the day mode, so no screen is recreated for a new night mode.
        int light = 1;
        // The search starts at index 1, so the first non-dark theme from there on is chosen; it
        // throws if there is none.
        while (themes.getItem(light).isDark) {
            light++;
        }
        pager.setCurrentItem(light);
        // Idles so the page change settles before Select reads the current item.
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(ViewIds.selectButton).performClick();

        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MessengerActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("extra_is_first_start", false));
        Theme chosen = themes.getItem(light);
        assertEquals(chosen.id, ThemeManager.getCurrentTheme().id);
        assertTrue(AppPrefs.getInstance().getBoolean("extra_is_welcome_theme_selected", false));

        // The first start of the main screen goes through the first load, which ends first start.
        MessengerActivity firstMain = Robolectric.buildActivity(MessengerActivity.class, main).setup().get();
        Intent load = shadowOf(firstMain).getNextStartedActivity();
        assertEquals(InitialLoadActivity.class.getName(), load.getComponent().getClassName());
        // Setting up the load screen is all it takes to clear first start; no further action is
        // taken.
        Robolectric.buildActivity(InitialLoadActivity.class, load).setup();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(RuntimeEnvironment.getApplication().getString(StringIds.KEY_FIRST_START), true));
    }

    @Test
    public void aSecondStartAfterTheFirstGoesStraightToTheMainScreen() {
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        // commit writes synchronously, so FirstAct reads the cleared flag when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(StringIds.KEY_FIRST_START), false).commit();

        FirstAct first = Robolectric.buildActivity(FirstAct.class).setup().get();

        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MessengerActivity.class.getName(), main.getComponent().getClassName());
        // A default of true makes the assert fail if the extra is missing, rather than pass by
        // default.
        assertFalse(main.getBooleanExtra("extra_is_first_start", true));
        assertTrue(first.isFinishing());
        // No consent dialog is shown on a later start.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
