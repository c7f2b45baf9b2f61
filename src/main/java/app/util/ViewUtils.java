/*
 * Android view helpers: dp to pixels, screen size, parsing and blending colours, asset bitmaps,
 * tinted drawables and theme colours. Colour text goes through parseColorOr, so bad input ends in
 * a fallback rather than an exception, and combineColors builds on it.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.io.InputStream;

public class ViewUtils {

    public static int dpToPixels(Context context, int dp) {

        // applyDimension scales by the display density and gives a float; rounding makes whole
        // pixels, so 10 dp at density 2.5 gives 25.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));

    }

    public static int getScreenWidth(Context context) {

        return context.getResources().getDisplayMetrics().widthPixels;

    }

    public static int getScreenHeight(Context context) {

        return context.getResources().getDisplayMetrics().heightPixels;

    }

    /**
     * Parses a colour such as "#FF0000" or "red"; missing or unreadable text gives the fallback.
     */
    public static int parseColorOr(String text, int fallback) {

        if (StringUtils.isNotEmpty(text)) {

            try {

                // Surrounding spaces are removed first, so " #FF0000 " is read too.
                return Color.parseColor(text.trim());

            } catch (IllegalArgumentException e) {

                // parseColor throws IllegalArgumentException for text it does not know; the
                // fallback takes its place.
                return fallback;

            }

        }

        return fallback;

    }

    /**
     * Decodes an image of the assets; null when it is missing or cannot be read.
     */
    public static Bitmap loadBitmap(AssetManager assets, String path) {

        // try-with-resources closes the asset stream whether decoding works or not.
        try (InputStream input = assets.open(path)) {

            // decodeStream itself gives null for data it cannot decode, so both kinds of failure
            // reach the caller as null.
            return BitmapFactory.decodeStream(input);

        } catch (IOException e) {

            return null;

        }

    }

    /**
     * Lays the overlay colour over the background colour. A missing background is white and a
     * missing overlay transparent.
     */
    public static int combineColors(String background, String overlay) {

        // The overlay's alpha decides how much of the background shows through; a fully opaque
        // overlay hides it entirely.
        return ColorUtils.compositeColors(parseColorOr(overlay, Color.TRANSPARENT), parseColorOr(background, Color.WHITE));

    }

    public static void applyBackground(View view, int color) {

        view.setBackgroundColor(color);

    }

    /**
     * The drawable resource, tinted with the given colour.
     */
    public static Drawable loadDrawable(Context context, int drawableId, int tint) {

        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId).mutate());
        DrawableCompat.setTint(drawable, tint);

        return drawable;

    }

    /**
     * The colour a theme attribute holds, or 0 when the theme does not set it.
     */
    public static int resolveColor(Context context, int attributeId) {

        TypedValue value = new TypedValue();
        // The true argument follows references, so an attribute that points at a colour resource
        // yields the colour value itself.
        if (context.getTheme().resolveAttribute(attributeId, value, true)) return value.data;

        return 0;

    }

}
