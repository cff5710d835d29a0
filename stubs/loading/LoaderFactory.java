package loading;

/** Stand-in for Glide's ModelLoaderFactory. */
public interface LoaderFactory {
    Loader createDecoder(LoaderRegistry registry);
}
