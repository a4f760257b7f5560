/*
 * Routes launches to the welcome screen. It counts each launch. It goes straight to the main
 * messenger when the app is, or can become, the default SMS app and first start has passed. It
 * goes to the theme picker when the app is default, the welcome was confirmed and no theme was
 * chosen. Otherwise it shows a looping video, or a still image, with a confirm button that
 * requests the default SMS role, plus a consent dialog. launchNextScreen chooses messenger or
 * theme picker by the theme-selected flag and finishes this activity.
 */
package xyz.fenvaria.messenger.activity.welcome;

import consent.ConsentPages;

import android.preference.PreferenceManager;

import app.core.AppPrefs;
import app.core.DateTimeUtils;
import app.core.DefaultSmsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.MapBuilder;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ThemeStrings;
import app.resources.ViewIds;
import app.theme.ThemeConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import settings.AppSettings;

import analytics.Analytics;
import analytics.ConsentDialogs;

import xyz.fenvaria.messenger.activity.MessengerActivity;
import xyz.fenvaria.messenger.shared.view.VideoView;

public class FirstAct extends androidx.appcompat.app.AppCompatActivity
{
   VideoView videoView;
   
   @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
      // Moves on only if the request code matches and the app is now default, so a declined
      // request leaves the welcome screen showing.
      if (requestCode == DefaultSmsHelper.REQUEST_CODE && DefaultSmsHelper.INSTANCE.isDefault(this))
      {
         launchNextScreen();

         Analytics.logEvent("Welcome_SetDefault_Success");
         if (!AppPrefs.getInstance().getBoolean("extra_is_welcome_theme_selected", false))
         {
            Analytics.logEvent("Welcome_SetDefault_Success_AfterInstall");
         }
      }
   }

   private void launchNextScreen()
   {
      if(AppPrefs.getInstance().getBoolean("extra_is_welcome_theme_selected", false))
      {
         Intent intent = new Intent(FirstAct.this, MessengerActivity.class);
         // Passes the stored first-start flag, which reads as true when the key has never been
         // written.
         intent.putExtra("extra_is_first_start", PreferenceManager.getDefaultSharedPreferences(FirstAct.this).getBoolean(getString(StringIds.KEY_FIRST_START), true));
         startActivity(intent);
         
         DateTimeUtils.INSTANCE.applyNightMode(this, AppSettings.INSTANCE.getThemeMode());
      }
      else
      {
         Intent intent = new Intent(FirstAct.this, WelcomeThemeAct.class);
         startActivity(intent);
      }

      FirstAct.this.finish();
   }
   
   /**
    * The empty body ignores back presses, so this screen can only be left through the confirm
    * flow.
    */
   @Override public void onBackPressed()
  {
  }
   
   @Override protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      EdgeToEdgeHelper.apply(this, false);

      // The counter starts at 0, so the first launch stores 1.
      int openCount = AppPrefs.getInstance().getInt("PREF_KEY_MAIN_ICON_CLICKED", 0);
      AppPrefs.getInstance().putInt("PREF_KEY_MAIN_ICON_CLICKED", openCount + 1);

      // For example, if the app is default and first-start is stored as false, this goes to the
      // messenger. If the key was never written it reads true and falls through.
      if ((DefaultSmsHelper.INSTANCE.isDefault(FirstAct.this)
           || DefaultSmsHelper.INSTANCE.canSetDefault(FirstAct.this))
          && !PreferenceManager.getDefaultSharedPreferences(FirstAct.this).getBoolean(getString(StringIds.KEY_FIRST_START), true))
      {
         Intent intent = new Intent(FirstAct.this, MessengerActivity.class);
         intent.putExtra("extra_is_first_start", false);
         startActivity(intent);

         FirstAct.this.finish();

         DateTimeUtils.INSTANCE.applyNightMode(this, AppSettings.INSTANCE.getThemeMode());

         overridePendingTransition(0, 0);
         return;
      }

      // Reached when first-start is still true or the app can neither be nor become default.
      // Confirmation from an earlier launch sends a default app to the theme picker.
      if (DefaultSmsHelper.INSTANCE.isDefault(FirstAct.this)
          && !AppPrefs.getInstance().getBoolean("extra_is_welcome_theme_selected", false)
          && AppPrefs.getInstance().getBoolean("pref_key_first_confirmed", false))
      {
         Intent intent = new Intent(FirstAct.this, WelcomeThemeAct.class);
         startActivity(intent);
         FirstAct.this.finish();
         overridePendingTransition(0, 0);
         return;
      }

      setContentView(LayoutIds.ACTIVITY_FIRST);

      videoView = (VideoView) findViewById(ViewIds.VIDEO_VIEW);

      if (ThemeConfig.INSTANCE.isVideoWallpaperDisabled())
      {
         videoView.setVisibility(View.GONE);
         findViewById(ViewIds.FALLBACK_IMAGE).setVisibility(View.VISIBLE);
      }
      else
      {
         // Builds an android.resource URI from this package's name and the welcome video resource.
         videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + ThemeStrings.WELCOME_VIDEO));
         videoView.setLooping(true);
         videoView.setPlayListener(new VideoView.VideoPlayListener()
         {
            @Override public void onPrepared()
            {
            }
            
            @Override public void onInfo(int percent, int msec)
            {
            }
            
            @Override public void onError(int percent, int msec)
            {
               // Show the still image when the video cannot play
               videoView.setVisibility(View.GONE);
               findViewById(ViewIds.FALLBACK_IMAGE).setVisibility(View.VISIBLE);
            }
            
            @Override public void onCompletion()
            {
            }
         });
         videoView.start();
      }

      findViewById(ViewIds.CONFIRM_BUTTON).setOnClickListener(v ->
      {
         // Saved before the request, so a later launch where the app is default but no theme is
         // chosen takes the theme-picker branch above.
         AppPrefs.get(FirstAct.this).putBoolean("pref_key_first_confirmed", true);

         if (!DefaultSmsHelper.INSTANCE.isDefault(FirstAct.this))
         {
            // launchNextScreen is passed as the callback, and onActivityResult also handles the
            // result for DefaultSmsHelper.REQUEST_CODE.
            DefaultSmsHelper.INSTANCE.requestDefault(this, FirstAct.this::launchNextScreen);

            Analytics.logEvent("Welcome_SetDefault_Click", MapBuilder.of("is_default", "false"));
         }
         else
         {
            launchNextScreen();

            Analytics.logEvent("Welcome_SetDefault_Click", MapBuilder.of("is_default", "true"));
         }

         if (!AppPrefs.getInstance().getBoolean("extra_is_welcome_theme_selected", false))
         {
            Analytics.logEvent("Welcome_SetDefault_Click_AfterInstall");
         }

      });

      Analytics.logEvent("Welcome_SetDefault_Show");
      if (!AppPrefs.getInstance().getBoolean("extra_is_welcome_theme_selected", false))
      {
         Analytics.logEvent("Welcome_SetDefault_Show_AfterInstall");
      }

      // The consent dialog appears only while neither the consent flag nor the confirmed flag is
      // set.
      if (!AppPrefs.getInstance().getBoolean("pref_key_user_consent_privacy", false)
          && !AppPrefs.getInstance().getBoolean("pref_key_first_confirmed", false))
      {
         ConsentDialogs.show(this, ConsentPages.create());
      }

   }
}
