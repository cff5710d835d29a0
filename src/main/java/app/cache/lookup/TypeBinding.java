/*
 * Pairs a Class with an Encoder in two public final fields, each set once by the constructor
 * without any checks.
 */
package app.cache.lookup;

import com.bumptech.glide.load.Encoder;

public final class TypeBinding {
    public final Class type;
    public final Encoder binding;

    public TypeBinding(Class<?> type, Encoder binding) {
        this.type = type;
        this.binding = binding;
    }
}
