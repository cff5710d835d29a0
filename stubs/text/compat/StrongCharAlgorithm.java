// Stand-in for androidx.core's internal first-strong direction algorithm (private there).
package text.compat;

public final class StrongCharAlgorithm {
    public static final StrongCharAlgorithm INSTANCE = new StrongCharAlgorithm();

    /** The direction of the first strong character (or embedding/override) in text, null if none. */
    public Boolean firstStrongIsRtl(CharSequence text, int count) {
        for (int i = 0; i < count; ) {
            int codePoint = Character.codePointAt(text, i);
            i += Character.charCount(codePoint);
            switch (Character.getDirectionality(codePoint)) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    return false;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return true;
                default:
                    break;
            }
        }
        return null;
    }
}
