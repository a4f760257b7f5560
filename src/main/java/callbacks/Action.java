/*
 * A single-method interface, so a lambda or method reference can implement call.
 */
package callbacks;

/** A piece of work with no argument and no result. */
public interface Action {

    void call();

}
