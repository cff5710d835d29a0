package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

/** Stand-in for ContentInfoCompat's view of a platform ContentInfo. */
public interface ContentInfoSource {
    ContentInfo getContentInfo();

    ClipData getClip();

    int getFlags();

    int getSource();
}
