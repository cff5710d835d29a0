package loading;

/** Stand-in for a Glide model loader that a factory builds. */
public interface Loader {
}
