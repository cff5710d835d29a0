package strutil;

/** Stand-in for the compiler's string-concatenation helper: the parts' texts joined, null as "null". */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
