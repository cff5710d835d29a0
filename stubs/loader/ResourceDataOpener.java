// Stand-in for Glide's resource opener: opens and releases the data of one resource id.
package loader;

import android.content.res.Resources;

public interface ResourceDataOpener {
    Class getDataClass();

    Object open(Resources resources, int resourceId, Resources.Theme theme);

    void close(Object data);
}
