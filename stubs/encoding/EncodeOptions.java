package encoding;

/** Stand-in for Glide's Options handed to an encoder. */
public class EncodeOptions {
}
