package loading;

/** Stand-in for a model loader that converts its model first. */
public class ConvertingLoader implements Loader {
    public final int kind;
    public final Converter converter;

    public ConvertingLoader(int kind, Converter converter) {
        this.kind = kind;
        this.converter = converter;
    }
}
