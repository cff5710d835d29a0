// Stand-in for Glide's two resource loaders merged under one name: with an opener it loads a
// resource id (Integer) through it; with a delegate it loads an android.resource Uri by turning it
// into the resource id and asking the delegate.
package loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public final class ResourceIdLoader implements DataLoader {
    private final Context context;
    private final ResourceDataOpener opener;
    private final DataLoader delegate;

    public ResourceIdLoader(Context context, ResourceDataOpener opener) {
        this.context = context;
        this.opener = opener;
        this.delegate = null;
    }

    public ResourceIdLoader(Context context, DataLoader delegate) {
        this.context = context;
        this.opener = null;
        this.delegate = delegate;
    }

    @Override
    public Object load(Object model) throws IOException {
        if (opener != null) {
            return opener.open(context.getResources(), (Integer) model, context.getTheme());
        }
        Uri uri = (Uri) model;
        List<String> segments = uri.getPathSegments();
        int id = 0;
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
            // android.resource://package/id or android.resource://package/type/name
            id = segments.size() == 1 ? Integer.parseInt(segments.get(0)) : segments.size() == 2
                    ? context.getResources().getIdentifier(segments.get(1), segments.get(0), uri.getAuthority()) : 0;
        }
        if (id == 0) {
            throw new FileNotFoundException("Not a resource Uri: " + uri);
        }
        return delegate.load(id);
    }
}
