package encoding;

import java.io.File;

/** Stand-in for Glide's Encoder: writes data to a file. */
public interface Encoder {
    boolean encodeStream(Object data, File file, EncodeOptions options);
}
