package cancel;

import callbacks.Action;
import subscription.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs its action at most once. The shared EMPTY_ACTION marker in the reference means
 * unsubscribed, so it must never be passed to create.
 */
public final class ActionSubscription implements Subscription {

    static final Action EMPTY_ACTION = new Action() {
        @Override
        public void call() {

        }
    };

    final AtomicReference actionRef;

    private ActionSubscription(Action action) {
        actionRef = new AtomicReference(action);
    }

    public static ActionSubscription create(Action action) {
        return new ActionSubscription(action);
    }

    @Override
    public boolean isUnsubscribed() {
        // A null action still counts as subscribed until unsubscribe swaps in the marker.
        return actionRef.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        // A plain read first lets repeated unsubscribe calls skip the atomic swap.
        Action action = (Action) actionRef.get();
        if (action != EMPTY_ACTION) {
            // get the real action which may still happen to be null
            action = (Action) actionRef.getAndSet(EMPTY_ACTION);

            // only call the action if we got the real one
            // and not the empty marker
            if (action != null && action != EMPTY_ACTION) {
                action.call();
            }
        }

    }
}
