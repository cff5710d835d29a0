/*
 * Defines one static LoadPath placeholder whose data, resource and transcode types are all Object,
 * and gives each instance an ArrayMap and an AtomicReference, both created empty by the
 * constructor.
 */
package app.cache.lookup;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class LookupCache {
    public static final LoadPath IDENTITY_ENTRY;
    public final ArrayMap cache;
    public final AtomicReference pendingRef;

    static {
        // Built once at class load, with exactly one DecodePath that has no decoders, a unit
        // transcoder and null for the remaining arguments.
        IDENTITY_ENTRY = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    }

    public LookupCache() {
        this.cache = new ArrayMap(0);
        this.pendingRef = new AtomicReference<>();
    }
}
