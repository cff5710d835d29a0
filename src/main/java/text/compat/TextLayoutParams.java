/*
 * Holds the inputs for laying out precomputed text: a paint, a direction heuristic, a break
 * strategy and a hyphenation frequency. It defines value equality over them so two instances
 * describing the same layout compare equal. One constructor takes the values directly and the
 * other copies them out of a platform PrecomputedText.Params. equals, hashCode and toString read
 * the paint's attributes at call time, so changing the TextPaint passed to the first constructor
 * afterwards changes how the instance compares.
 */
package text.compat;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import compat.PrecomputedTextApi;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * Construct a new TextParams for a given set of text styles.
     *
     * @param paint a paint for the input text
     * @param textDir a text direction heuristics
     * @param breakStrategy a break strategy
     * @param hyphenationFrequency a hyphenation frequency
     */
    public TextLayoutParams(
            TextPaint paint,
            TextDirectionHeuristic textDir,
            int breakStrategy,
            int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Platform params are built on API 29+, the result is not kept.
            PrecomputedTextApi.build(
                    PrecomputedTextApi.newParamsBuilder(paint)
                            .setBreakStrategy(breakStrategy)
                            .setHyphenationFrequency(hyphenationFrequency)
                            .setTextDirection(textDir));
        }
        this.paint = paint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Relies on the platform PrecomputedText.Params class, which exists from API 28.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    /**
     * Equal when break strategy and hyphenation frequency match, the paint's size, scale, skew,
     * letter spacing, font features, flags, elegant-height setting, locales and typeface match,
     * and the direction heuristic is the same object.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TextLayoutParams)) return false;
        final TextLayoutParams other = (TextLayoutParams) o;
        if (breakStrategy != other.breakStrategy
                || hyphenationFrequency != other.hyphenationFrequency) {
            return false;
        }

        final TextPaint paint = this.paint;
        final TextPaint otherPaint = other.paint;
        // Two null typefaces count as equal, and a null against a non-null typeface as unequal.
        return paint.getTextSize() == otherPaint.getTextSize()
                && paint.getTextScaleX() == otherPaint.getTextScaleX()
                && paint.getTextSkewX() == otherPaint.getTextSkewX()
                && paint.getLetterSpacing() == otherPaint.getLetterSpacing()
                && TextUtils.equals(paint.getFontFeatureSettings(),
                otherPaint.getFontFeatureSettings())
                && paint.getFlags() == otherPaint.getFlags()
                && paint.isElegantTextHeight() == otherPaint.isElegantTextHeight()
                && paint.getTextLocales().equals(otherPaint.getTextLocales())
                && (paint.getTypeface() == null ? otherPaint.getTypeface() == null
                : paint.getTypeface().equals(otherPaint.getTypeface()))
                && textDirection == other.textDirection;
    }

    @Override
    public final int hashCode() {
        // Hashes the attributes equals compares except the font feature settings, so equal
        // instances still get equal hashes.
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(),
                paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(),
                paint.getTypeface(), paint.isElegantTextHeight(), textDirection,
                breakStrategy, hyphenationFrequency);
    }

    /**
     * Returns a debug string.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("textSize=" + paint.getTextSize());
        builder.append(", textScaleX=" + paint.getTextScaleX());
        builder.append(", textSkewX=" + paint.getTextSkewX());
        builder.append(", letterSpacing=" + paint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        builder.append(", textLocale=" + paint.getTextLocales());
        builder.append(", typeface=" + paint.getTypeface());
        // Variation settings are printed only from API 26, where the paint exposes
        // getFontVariationSettings.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        builder.append(", textDir=" + textDirection);
        builder.append(", breakStrategy=" + breakStrategy);
        builder.append(", hyphenationFrequency=" + hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
