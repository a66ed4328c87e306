/*
 * Functional interface whose one method, cancel, takes nothing and returns nothing.
 */
package app.util2;

@FunctionalInterface
public interface Cancellable {

    void cancel();
}
