/*
 * Exercises the bidirectional text helpers. TextDirectionFormatter wraps text of the opposite
 * direction in an embedding and marks, and reports the direction at each end of a text.
 * DirectionHeuristics resolves a direction from the first strong character and falls back to a
 * default. TextLayoutParams equality follows the paint settings and the direction heuristic.
 */
package text.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TextDirectionFormatterTest {
    /**
     * Treated as right-to-left text, as the RLE embedding expected around it in a left-to-right
     * context shows.
     */
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";
    /**
     * Unicode embedding controls: LRE and RLE open a left-to-right or right-to-left embedding, and
     * PDF closes the most recent one.
     */
    private static final char LRE = '\u202a';
    private static final char RLE = '\u202b';
    private static final char PDF = '\u202c';

    @Test
    public void wrapsTextOfTheOtherDirectionWithMarksAndAnEmbedding() {
        // Text that already matches the context's direction comes back unchanged. Text of the
        // opposite direction becomes mark, embedding, text, PDF, mark, so "abc" in RTL becomes RLM
        // LRE abc PDF RLM. A null input stays null.
        assertEquals("abc", TextDirectionFormatter.LTR.unicodeWrap("abc").toString());
        assertEquals(TextDirectionFormatter.LRM + RLE + HEBREW + PDF + TextDirectionFormatter.LRM,
                TextDirectionFormatter.LTR.unicodeWrap(HEBREW).toString());
        assertEquals(TextDirectionFormatter.RLM + LRE + "abc" + PDF + TextDirectionFormatter.RLM,
                TextDirectionFormatter.RTL.unicodeWrap("abc").toString());
        assertEquals(null, TextDirectionFormatter.RTL.unicodeWrap(null));
    }

    @Test
    public void findsEntryAndExitDirectionsThroughEmbeddings() {
        // The expected values are -1 for left-to-right, 1 for right-to-left and 0 for neutral. The
        // entry direction follows the first strong text ("abc" gives -1) and the exit direction
        // the last. An RLE embedding counts as right-to-left at both ends even around "abc".
        // Digits and punctuation alone give 0, as does an empty string.
        assertEquals(-1, TextDirectionFormatter.getEntryDirection("abc " + HEBREW));
        assertEquals(1, TextDirectionFormatter.getExitDirection("abc " + HEBREW));
        assertEquals(1, TextDirectionFormatter.getEntryDirection(RLE + "abc" + PDF));
        assertEquals(1, TextDirectionFormatter.getExitDirection(RLE + "abc" + PDF));
        assertEquals(0, TextDirectionFormatter.getEntryDirection("123 ..."));
        assertEquals(0, TextDirectionFormatter.getExitDirection(""));
    }

    @Test
    public void firstStrongHeuristicsFallBackToTheirDefault() {
        // The first strong character decides the direction even against the locale default. Text
        // with none, such as "123", falls back to the default: false for LOCALE_LTR and true for
        // LOCALE_RTL. The fixed RTL heuristic reports right-to-left even for "abc".
        assertTrue(DirectionHeuristics.LOCALE_LTR.isRtl("12 " + HEBREW + " abc", 10));
        assertFalse(DirectionHeuristics.LOCALE_RTL.isRtl("12 abc " + HEBREW, 10));
        assertFalse(DirectionHeuristics.LOCALE_LTR.isRtl("123", 3));
        assertTrue(DirectionHeuristics.LOCALE_RTL.isRtl("123", 3));
        assertTrue(DirectionHeuristics.RTL.isRtl("abc", 3));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy paint keeps no elegant text height
    public void layoutParamsAreEqualByPaintSettingsAndLayout() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(14f);
        TextPaint samePaint = new TextPaint();
        samePaint.setTextSize(14f);
        TextLayoutParams params = new TextLayoutParams(paint, TextDirectionHeuristics.LTR, 1, 0);

        // Two distinct paints with the same settings give equal params and equal hash codes. A
        // different heuristic, elegant text height or text size each breaks equality.
        assertEquals(params, new TextLayoutParams(samePaint, TextDirectionHeuristics.LTR, 1, 0));
        assertEquals(params.hashCode(), new TextLayoutParams(samePaint, TextDirectionHeuristics.LTR, 1, 0).hashCode());
        assertNotEquals(params, new TextLayoutParams(paint, TextDirectionHeuristics.RTL, 1, 0));
        // The elegant height is flipped and then restored before the size changes, so each
        // inequality check differs from the original params in one setting only.
        samePaint.setElegantTextHeight(!paint.isElegantTextHeight());
        assertNotEquals(params, new TextLayoutParams(samePaint, TextDirectionHeuristics.LTR, 1, 0));
        samePaint.setElegantTextHeight(paint.isElegantTextHeight());
        samePaint.setTextSize(15f);
        assertNotEquals(params, new TextLayoutParams(samePaint, TextDirectionHeuristics.LTR, 1, 0));
    }
}
