// Stand-in for Glide's resource-id loaders merged under one name, told apart by kind: 0 opens the
// resource's raw data as an InputStream, any other kind gives the resource's android.resource Uri.
package loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public final class ResourceLoader implements DataLoader {
    private final Context context;
    private final int kind;

    public ResourceLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object load(Object model) {
        int id = (Integer) model;
        Resources resources = context.getResources();
        if (kind == 0) {
            return resources.openRawResource(id);
        }
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(id))
                .appendPath(resources.getResourceTypeName(id))
                .appendPath(resources.getResourceEntryName(id))
                .build();
    }
}
