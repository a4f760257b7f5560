/*
 * Keeps the app's subscribed flag in one process-wide instance. connect stores the data source and
 * registers a listener that sets the flag and emits true on the lazily made PurchaseFlow when a
 * purchase completes. It then reads the current state, and the lifecycle observer reads it again
 * on each resume of a screen it is added to. Until connect runs, prices are empty strings,
 * purchases do nothing and the flag is false.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;

import xyz.fenvaria.messenger.shared.billing.BillingDataSource;

/**
 * The premium state of the app: connected once at startup to the store's data source, it answers
 * prices, starts purchases and tells observers when a subscription is bought.
 */
public final class BillingManager {
    public static final List<String> productIds = Arrays.asList("sub_year_01", "sub_month_01");

    private static final BillingManager INSTANCE = new BillingManager();

    /** Observers of the subscribed state; each is told of every change to true. */
    public static final class PurchaseFlow {
        private final List<Consumer<Boolean>> observers = new ArrayList<>();

        public void observe(Consumer<Boolean> observer) {
            observers.add(observer);
        }

        void emit(boolean subscribed) {
            // Loops over a copy, so an observer that adds another observer during its callback
            // does not disturb the iteration.
            for (Consumer<Boolean> observer : new ArrayList<>(observers)) {
                observer.accept(subscribed);
            }
        }
    }

    /**
     * PurchaseFlow is made on the first getValue, so observers and the purchase listener share
     * that one instance.
     */
    public final Lazy<PurchaseFlow> flow = LazyKt.lazy(PurchaseFlow::new);

    private BillingDataSource dataSource;
    private boolean premium;

    /** Re-reads the owned state whenever an observing screen resumes. */
    private final LifecycleEventObserver lifecycleObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            refresh();
        }
    };

    private BillingManager() {}

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    public void connect(Context context, BillingDataSource source) {
        dataSource = source;
        source.setListener(productId -> {
            // The product id is not looked at: any completed purchase marks the app premium.
            premium = true;
            flow.getValue().emit(true);
        });
        refresh();
    }

    private void refresh() {
        if (dataSource != null) {
            // Overwrites the flag in both directions, so a false answer from the source turns
            // premium off again.
            premium = dataSource.isSubscribed();
        }
    }

    public String getPrice(String productId) {
        String price = dataSource == null ? null : dataSource.getPrice(productId);
        // A missing source or an unknown price gives the empty string, never null.
        return price == null ? "" : price;
    }

    public void purchase(Activity activity, String productId) {
        if (dataSource != null) {
            dataSource.purchase(activity, productId);
        }
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isPurchased() {
        return premium;
    }

    public LifecycleObserver getLifecycleObserver() {
        return lifecycleObserver;
    }
}
