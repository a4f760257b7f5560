/*
 * Declares cancelling a registration and asking whether it is cancelled.
 */
package subscription;

/** A registration that can be cancelled. */
public interface Subscription {

    void unsubscribe();

    boolean isUnsubscribed();

}
