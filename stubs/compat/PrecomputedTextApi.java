// Stand-in for androidx.core's API 29 helper around the platform PrecomputedText.Params builder.
package compat;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextApi {
    private PrecomputedTextApi() {
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params build(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
