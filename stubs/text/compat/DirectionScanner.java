// Stand-in for androidx.core BidiFormatter's internal directionality scanner (private there): a
// cursor over a text that TextDirectionFormatter moves forward itself and backward through here.
package text.compat;

final class DirectionScanner {
    /** Directionality of each character below U+0700. */
    static final byte[] DIR_TYPE_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < DIR_TYPE_CACHE.length; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    final CharSequence text;
    final int length;
    int index;
    char lastChar;

    DirectionScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over one character (a surrogate pair counts as one) and returns its directionality. */
    byte previousDirectionality() {
        lastChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return lastChar < DIR_TYPE_CACHE.length ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
