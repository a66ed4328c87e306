/*
 * Produces a space-separated "name/version" description. The set given at construction is
 * formatted once, and getDescription appends a fresh snapshot of the registry's libraries whenever
 * the registry is not empty.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersionList implements DescriptionProvider {
    public final String description;
    public final LibraryRegistry registry;

    public LibraryVersionList(Set<LibraryInfo> set, LibraryRegistry registry) {
        this.description = formatLibraries(set);
        this.registry = registry;
    }

    /**
     * Entries are joined by single spaces with none trailing, so libraries a 1.0 and b 2.0 give
     * "a/1.0 b/2.0".
     */
    public static String formatLibraries(Set<LibraryInfo> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryInfo> it = set.iterator();
        while (it.hasNext()) {
            LibraryInfo next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String getDescription() {
        Set registered;
        synchronized (this.registry.libraries) {
            registered = Collections.unmodifiableSet(this.registry.libraries);
        }
        if (registered.isEmpty()) {
            return this.description;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.description);
        sb.append(' ');
        Set currentLibraries;
        // Copying into a LinkedHashSet under the lock fixes the contents before formatting; each
        // element must be a LibraryInfo, or formatLibraries throws ClassCastException.
        synchronized (this.registry.libraries) {
            currentLibraries = Collections.unmodifiableSet(new LinkedHashSet(this.registry.libraries));
        }
        sb.append(formatLibraries(currentLibraries));
        return sb.toString();
    }

}
