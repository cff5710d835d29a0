package app.util;

/** Stand-in for the compiler's string-concatenation helper under this name: the URL and its query. */
public final class Urls {
    private Urls() {
    }

    public static String withQuery(String url, String query) {
        return url + query;
    }
}
