package text.compat;

import bidi.DirectionHeuristic;

/*
 * Shared directional heuristics (for detecting the dominant direction in a
 * series of text chars) implemented as DirectionHeuristic objects.
 */
public abstract class DirectionHeuristics {
    /** Heuristics without a detection algorithm. */
    public static final DirectionHeuristic LTR =
            new DirectionHeuristic((StrongCharAlgorithm) null, false);

    public static final DirectionHeuristic RTL =
            new DirectionHeuristic((StrongCharAlgorithm) null, true);

    /** Heuristics that use the strong character algorithm. */
    public static final DirectionHeuristic LOCALE_LTR =
            new DirectionHeuristic(StrongCharAlgorithm.INSTANCE, false);

    /**
     * Differs from LOCALE_LTR only in the default direction. unicodeWrap uses LOCALE_LTR to
     * estimate the context direction.
     */
    public static final DirectionHeuristic LOCALE_RTL =
            new DirectionHeuristic(StrongCharAlgorithm.INSTANCE, true);
}
