package io.sentry;

/** Stand-in for the Sentry calls under the shrunk name the tree uses: g = setTag, a = addBreadcrumb. */
public final class Q0_2 {
    private Q0_2() {
    }

    public static void g(String key, String value) {
        Sentry.setTag(key, value);
    }

    public static void a(d fields) {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory(fields.u);
        breadcrumb.setLevel(fields.w);
        breadcrumb.setMessage(fields.i);
        Sentry.addBreadcrumb(breadcrumb);
    }
}
