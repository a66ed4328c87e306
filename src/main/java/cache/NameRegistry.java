/*
 * Maps each Entry's key string to the Entry in a HashMap that only register fills.
 */
package cache;

import java.util.HashMap;

public final class NameRegistry {
    public static NameRegistry instance;
    public HashMap entries;

    public static final class Entry {
        public final String key;

        public Entry(String key) {
            this.key = key;
        }
    }

    public NameRegistry() {
        this.entries = new HashMap();
        this.entries.clear();
    }

    // Keeps the first entry registered under a key.
    public final void register(Entry entry) {
        // The field is public and may have been set to null, so the map is rebuilt before use.
        if (this.entries == null) {
            this.entries = new HashMap();
        }
        // HashMap accepts a null key, so an Entry with a null key is stored like any other.
        if (!this.entries.containsKey(entry.key)) {
            this.entries.put(entry.key, entry);
        }
    }
}
