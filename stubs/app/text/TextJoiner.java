package app.text;

/** Stand-in for the compiler's string-concatenation helper under this name: the parts joined. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
