/*
 * Base for keys made of a model name, base model and model type. Its equality, hash and text forms
 * are built from fixed values, with no per-instance fields. The static block builds two EnumMaps
 * keyed by BaseModel when the class loads. Equality first accepts the same instance and rejects
 * any object that is not a ModelKey.
 */
package mlkit.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.Arrays;
import java.util.EnumMap;

import common.ObjectsEquality;

import strings.ToStringBuilder;

public abstract class ModelKey {

    static {
        new EnumMap<>(BaseModel.class);
        new EnumMap<>(BaseModel.class);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ModelKey)) {
            return false;
        }
        return ObjectsEquality.equal(null, null) && ObjectsEquality.equal(null, null)
                && ObjectsEquality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over a fixed array of three nulls, so every instance has the same hash.
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    @Override
    @NonNull
    public final String toString() {
        // Only the three label strings are added, so the text is the same for every instance.
        ToStringBuilder builder = new ToStringBuilder();
        builder.add("modelName");
        builder.add("baseModel");
        builder.add("modelType");
        return builder.toString();
    }
}
