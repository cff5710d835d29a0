package urlloading;

import common.SharedState;

import loading.Loader;

/** Stand-in for Glide's URL model loader over a shared state. */
public class UrlLoader implements Loader {
    public final SharedState state;

    public UrlLoader(SharedState state) {
        this.state = state;
    }
}
