package callbacks;

/**
 * @param <F1> the first input to combine
 * @param <F2> the second input to combine
 * @param <T>  the type of the output
 */
public interface Combiner<F1, F2, T> {

    /**
     * @param from1 the first object to combine with the second
     * @param from2 the second object to combine with the first
     * @return the combined object
     */
    T combine(F1 from1, F2 from2);

}
