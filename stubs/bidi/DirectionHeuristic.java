// Stand-in for androidx.core's internal text-direction heuristic (private there): decides whether a
// text reads right to left, by its algorithm when it has one, else by its default.
package bidi;

import text.compat.StrongCharAlgorithm;

public class DirectionHeuristic {
    private final StrongCharAlgorithm algorithm;
    private final boolean defaultIsRtl;

    public DirectionHeuristic(StrongCharAlgorithm algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    /** Looks at the first count characters of text. */
    public boolean isRtl(CharSequence text, int count) {
        if (algorithm == null) {
            return defaultIsRtl;
        }
        Boolean rtl = algorithm.firstStrongIsRtl(text, count);
        return rtl == null ? defaultIsRtl : rtl;
    }
}
