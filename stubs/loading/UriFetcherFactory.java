package loading;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/** Stand-in for Glide's UriLoader.LocalUriFetcherFactory. */
public interface UriFetcherFactory {
    DataFetcher<?> createFetcher(Uri uri);
}
