/*
 * Factory helpers for subscriptions. create wraps an action in an ActionSubscription. empty hands
 * back one shared instance that always reports itself unsubscribed and ignores unsubscribe calls.
 */
package cancel;

import callbacks.Action;
import subscription.Subscription;

public abstract class Subscriptions {

    private static final Unsubscribed EMPTY = new Unsubscribed();

    public static Subscription create(Action action){
        return ActionSubscription.create(action);
    }

    public static Subscription empty() {
        return EMPTY;
    }



    static final class Unsubscribed implements Subscription {
        @Override
        public boolean isUnsubscribed() {
            return true;
        }
        @Override
        public void unsubscribe() {

        }
    }

}
