// Stand-in for the app store's billing client (Play billing), which no registry here serves.
// It knows the catalogue's prices but completes no purchase: every product stays unpaid, and a
// purchase is reported only when a test calls reportPurchase itself.
package billing.store;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StoreClient {
    public interface PurchaseListener {
        void onPurchased(String productId);
    }

    private static final Map<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("sub_year_01", "$19.99");
        PRICES.put("sub_month_01", "$3.99");
    }

    private final Set<String> owned = new HashSet<>();
    private final List<PurchaseListener> listeners = new ArrayList<>();
    private boolean connected;
    /** The client that connected last, which reportPurchase tells. */
    private static StoreClient current;

    public void startConnection() {
        connected = true;
        current = this;
    }

    /** The formatted price of a product, or null for one the store does not sell. */
    public String queryPrice(String productId) {
        return connected ? PRICES.get(productId) : null;
    }

    public boolean isOwned(String productId) {
        return owned.contains(productId);
    }

    public void addPurchaseListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    /** Opens no payment sheet and completes no purchase. */
    public void launchPurchase(Activity activity, String productId) {
    }

    /** For tests only: the store reports a completed purchase of the product to the last connected client. */
    public static void reportPurchase(String productId) {
        current.owned.add(productId);
        for (PurchaseListener listener : new ArrayList<>(current.listeners)) {
            listener.onPurchased(productId);
        }
    }
}
