/*
 * Application subclass that keeps its base context in a static field from attachBaseContext onward
 * and runs app-wide startup in onCreate. The order matters: AppPrefs is initialized first because
 * later steps read and write it. Crash reporting, the onboarding policy and remote config follow.
 * Then, inside the init gate, come core services, analytics, night mode, notification channels,
 * the ads SDK, the install timestamp and the billing connection. Other code reads the stored
 * context through getAppContext or the companion.
 */
package xyz.fenvaria.messenger;

import billing.BillingManager;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import core.AnalyticsInitializer;
import app.core.AppContext;
import app.core.AppPrefs;
import app.core.DateTimeUtils;
import core.NotificationChannels;
import app.core.OnboardingPolicy;
import app.core.RemoteConfigHelper;
import core.ServiceInitializer;

import settings.AppSettings;
import xyz.fenvaria.messenger.shared.billing.BillingDataSource;

public final class MessengerApplication extends Application {

    /**
     * Assigned in attachBaseContext, which runs before onCreate, so it holds the base context
     * rather than the Application instance.
     */
    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize AppPrefs first
        AppPrefs.init(this);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        OnboardingPolicy.INSTANCE.apply();

        // Initialize RemoteConfigHelper
        RemoteConfigHelper.init(this);

        // isInitEnabled returns true, so this block runs on every start.
        if (isInitEnabled()) {

            // Initialize AppContext before other core components
            AppContext.init(this);

            ServiceInitializer.INSTANCE.initialize(this);
            AnalyticsInitializer.INSTANCE.initialize(this);
            DateTimeUtils.INSTANCE.applyNightMode(null, AppSettings.INSTANCE.getThemeMode());
            NotificationChannels.INSTANCE.setup(this);

            // The ads SDK starts only if either stored consent flag is true; its completion
            // callback does nothing.
            if (AppPrefs.get(this).getBoolean("pref_key_first_confirmed", false)
                    || AppPrefs.get(this).getBoolean("pref_key_user_consent_privacy", false)) {
                MobileAds.initialize(this, MessengerApplication::onAdsInitialized);
            }

            // The contains check keeps the first recorded install time, so later launches leave it
            // unchanged.
            if (!AppPrefs.get(this).contains("pref_key_app_install_millis")) {
                AppPrefs.get(this).putLong("pref_key_app_install_millis", System.currentTimeMillis());
            }

            final BillingDataSource billingDataSource = BillingDataSource.create(this, BillingManager.productIds);
            BillingManager.getInstance().connect(this, billingDataSource);
        }
    }

    private boolean isInitEnabled() {
        return true;
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        // Nothing to do once the ads SDK is ready
    }

    public static final class Companion {
        private Companion() {}

        public final Context getAppContext() {
            return MessengerApplication.getAppContext();
        }
    }

    public static final Companion companion = new Companion();

    public static Context getAppContext() {
        return MessengerApplication.appContext;
    }
}
