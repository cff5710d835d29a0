package loading;

/** Stand-in for Glide's UriLoader: local URIs opened through its fetcher factory. */
public class UriLoader implements Loader {
    public final UriFetcherFactory factory;

    public UriLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }
}
