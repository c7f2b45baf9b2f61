/*
 * A text span that sets a typeface and, optionally, a size. It converts sp to pixels once, when it
 * is built, and applies both for drawing and for measuring.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * Applies a typeface and, when a size in sp above 0 is given, a text size to the spanned text.
 */
public class FontSpan extends MetricAffectingSpan {

    private final Typeface typeface;
    private final float    textSize;

    public FontSpan(Typeface typeface) {

        this.typeface = typeface;
        // A size of 0 means no size, so apply keeps the paint's own size.
        this.textSize = 0;

    }

    public FontSpan(Typeface typeface, Context context, float size) {

        this.typeface = typeface;
        // Scaled by the display's sp factor, so 16 sp at a factor of 2 becomes 32 px.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());

    }

    @Override
    public void updateDrawState(TextPaint paint) {

        apply(paint);

    }

    @Override
    public void updateMeasureState(TextPaint paint) {

        // Measuring with the same font as drawing keeps the laid-out width equal to the width of
        // the drawn text.
        apply(paint);

    }

    private void apply(TextPaint paint) {

        if (typeface != null) paint.setTypeface(typeface);
        if (textSize > 0) paint.setTextSize(textSize);

    }

}
