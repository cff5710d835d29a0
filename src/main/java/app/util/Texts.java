package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/** The app's text helpers. */
public final class Texts {
    private Texts() {
    }

    /** text in bold: the figures of an offer (amounts, terms, ages, rates). */
    public static SpannableString bold(Context context, String text) {
        SpannableString emphasised = new SpannableString(text);
        emphasised.setSpan(new StyleSpan(Typeface.BOLD), 0, emphasised.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return emphasised;
    }

    /** text without the white space at its ends (parsed HTML ends in line breaks), spans kept. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}
