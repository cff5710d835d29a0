package loading;

/** Stand-in for the converter of a converting model loader (kind 7: keeps the model as it is). */
public class Converter {
    public final int kind;

    public Converter(int kind) {
        this.kind = kind;
    }

    public Object convert(Object model) {
        return model;
    }
}
