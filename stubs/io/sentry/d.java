package io.sentry;

/**
 * Stand-in for a Sentry Breadcrumb under the shrunk name the tree uses: its category (u), level (w)
 * and message (i) as the fields the code sets; Q0_2.a records them as a Breadcrumb.
 */
public final class d {
    public String u;
    public SentryLevel w;
    public String i;
}
