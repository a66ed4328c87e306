package app.util2;

/**
 * Usable as a lambda; accept() returns nothing, so only its side effects count.
 */
@FunctionalInterface
public interface Acceptor<T> {

    /**
     * Perform an action with the value.
     *
     * @param value the value
     */
    void accept(T value);
}
