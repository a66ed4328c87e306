package app.util2;

/**
 * Function-style interface: one value in, one value out, usable as a lambda.
 */
@FunctionalInterface
public interface Mapper<T, R> {

    /**
     * Maps values.
     *
     * @param value the value
     * @return the resulting value
     */
    R apply(T value);
}
