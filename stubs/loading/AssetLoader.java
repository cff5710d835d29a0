package loading;

import android.content.res.AssetManager;

/** Stand-in for Glide's AssetUriLoader: assets opened through its fetcher factory. */
public class AssetLoader implements Loader {
    public final AssetManager assetManager;
    public final int kind;
    public final AssetFetcherFactory factory;

    public AssetLoader(AssetManager assetManager, int kind, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.kind = kind;
        this.factory = factory;
    }
}
