package app.util;

/** Stand-in for the compiler's string-concatenation helper under this name: the parts joined. */
public final class Strings {
    private Strings() {
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
