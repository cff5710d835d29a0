package app.cache.lookup;

import codec.TypeCodec;

/**
 * Immutable pair of a class and its codec. Neither field is checked for null.
 */
public final class TypeBinding {
    public final Class type;
    public final TypeCodec binding;

    public TypeBinding(Class<?> type, TypeCodec binding) {
        this.type = type;
        this.binding = binding;
    }
}
