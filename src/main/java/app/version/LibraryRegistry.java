/*
 * Holds a static instance slot that starts null, and a raw set that readers lock on.
 */
package app.version;

import java.util.HashSet;

public final class LibraryRegistry {
    public volatile static LibraryRegistry instance = null;

    public final HashSet libraries = new HashSet();

}
