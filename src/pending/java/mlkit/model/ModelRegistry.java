/*
 * Collects model options from a set of registrations into a map keyed by each registration's model
 * class.
 */
package mlkit.model;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Set;

import options.ModelOptions;

public final class ModelRegistry {

    public final HashMap modelMap = new HashMap<>();

    public ModelRegistry(@NonNull Set<ModelRegistry.Registration> registrations) {
        for (ModelRegistry.Registration registration : registrations) {
            modelMap.put(registration.modelClass, registration.modelOptions);
        }
    }

    public static final class Registration {
        /**
         * Every Registration carries RegisteredModel.class, so each put uses that one key and the
         * map keeps the options of the last registration in iteration order.
         */
        public final Class modelClass = RegisteredModel.class;
        public final ModelOptions modelOptions;

        public Registration(@NonNull ModelOptions modelOptions) {
            this.modelOptions = modelOptions;
        }
    }
}
