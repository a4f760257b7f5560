package callbacks;

/**
 * @param <F> type to be transformed from
 * @param <T> type to be transformed to
 */
public interface Transformer<F, T> {

    /**
     * @param from object to be transformed to the type of {@link T}
     * @return transformed object
     */
    T transform(F from);

}
