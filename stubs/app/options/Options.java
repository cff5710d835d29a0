// Stand-in for Glide's pooled-object resetters merged under one name; kind 13 is the one that
// leaves an object as it is.
package app.options;

public final class Options {
    public Options(int kind) {
    }

    public void reset(Object item) {
    }
}
