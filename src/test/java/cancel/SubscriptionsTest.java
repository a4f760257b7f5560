/*
 * Checks that a Subscription from Subscriptions.create runs its action on the first unsubscribe
 * only and reports itself unsubscribed afterwards. It also checks that Subscriptions.empty starts
 * out already unsubscribed.
 */
package cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import subscription.Subscription;

public class SubscriptionsTest {

    @Test
    public void anUnsubscribeRunTwiceRunsTheActionOnce() {
        AtomicInteger runs = new AtomicInteger();
        Subscription subscription = Subscriptions.create(runs::incrementAndGet);
        assertFalse(subscription.isUnsubscribed());

        subscription.unsubscribe();
        // The second call must not run the action again.
        subscription.unsubscribe();

        assertEquals(1, runs.get());
        assertTrue(subscription.isUnsubscribed());
        assertTrue(Subscriptions.empty().isUnsubscribed());
    }
}
