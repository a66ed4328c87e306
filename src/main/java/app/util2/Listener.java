/*
 * Declares no methods, so implementing it adds only a type.
 */
package app.util2;

public interface Listener {
}
