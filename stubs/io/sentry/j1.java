package io.sentry;

/** Stand-in for SentryLevel under the shrunk name the tree uses (the level it names). */
public final class j1 {
    public static final SentryLevel INFO = SentryLevel.INFO;

    private j1() {
    }
}
