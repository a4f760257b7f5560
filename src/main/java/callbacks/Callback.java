/*
 * A single-method interface, so a lambda can take the value of type T.
 */
package callbacks;

/**
 * @param <T> the type of the value handed to the callback
 */
public interface Callback<T> {

    void accept(T value);

}
