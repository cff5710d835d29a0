package app.cache.lookup;

import collection.LruPool;

import engine.ConverterMeta;
import engine.ParameterizedTypeMeta;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.IdentityMapper;

/**
 * The identity entry is static and shared by every instance.
 */
public final class LookupCache {
    public static final ParameterizedTypeMeta IDENTITY_ENTRY;
    public final LruPool cache;
    public final AtomicReference pendingRef;

    static {
        // Maps Object to Object through a single converter with an IdentityMapper.
        IDENTITY_ENTRY = new ParameterizedTypeMeta(Object.class, Object.class, Object.class, Collections.singletonList(new ConverterMeta(Object.class, Object.class, Object.class, Collections.emptyList(), new IdentityMapper(0), null)), null);
    }

    public LookupCache() {
        this.cache = new LruPool(0);
        // pendingRef starts out holding null.
        this.pendingRef = new AtomicReference<>();
    }
}
