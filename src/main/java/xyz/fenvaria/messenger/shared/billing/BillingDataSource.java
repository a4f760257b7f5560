/*
 * Wraps a StoreClient, which create starts connecting, and limits every price query, ownership
 * check, purchase and purchase callback to the product ids given at creation. The ids are copied,
 * so later changes to the caller's list have no effect here.
 */
package xyz.fenvaria.messenger.shared.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import billing.store.StoreClient;

/**
 * The app's view of the store: the subscription products it sells, their prices and whether one
 * is owned. It connects to the store when created.
 */
public final class BillingDataSource {
    public interface Listener {
        void onPurchased(String productId);
    }

    private final StoreClient client;
    private final List<String> productIds;

    private BillingDataSource(StoreClient client, List<String> productIds) {
        this.client = client;
        this.productIds = new ArrayList<>(productIds);
    }

    public static BillingDataSource create(Context context, List<String> productIds) {
        StoreClient client = new StoreClient();
        client.startConnection();
        return new BillingDataSource(client, productIds);
    }

    public String getPrice(String productId) {
        // An id outside the list returns null without asking the client.
        return productIds.contains(productId) ? client.queryPrice(productId) : null;
    }

    public boolean isSubscribed() {
        // Returns true as soon as any listed product is owned; an empty list gives false.
        for (String id : productIds) {
            if (client.isOwned(id)) {
                return true;
            }
        }
        return false;
    }

    public void purchase(Activity activity, String productId) {
        if (productIds.contains(productId)) {
            client.launchPurchase(activity, productId);
        }
    }

    public void setListener(Listener listener) {
        // Purchases of ids outside the list are not passed on to the listener.
        client.addPurchaseListener(id -> {
            if (productIds.contains(id)) {
                listener.onPurchased(id);
            }
        });
    }
}
