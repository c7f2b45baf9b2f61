/*
 * A single-instance helper that reads text styles from the controller's configuration. getTypeface
 * resolves a style's font family to a font file in the assets, and applyTextStyle applies a
 * typeface and the style's size to a TextView. getTypeface's result can be passed straight into
 * applyTextStyle, where null keeps the view's current typeface.
 */
package app.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import app.session.AppController;
import app.util.StringUtils;
import fonts.Font;
import util.TextUtil;

/**
 * Fonts and text styles of the app definition's styles.
 */
public enum AudioHelper {

    INSTANCE;

    /**
     * The font of the style's "font-family", loaded from assets "fonts/" plus the file name the
     * definition gives that family. Null when the style names no font or the font is missing.
     */
    public Typeface getTypeface(AppController controller, String style, Context context) {

        String family = controller.getConfig().getStyleValue(style, "font-family");

        if (StringUtils.isNotEmpty(family)) {

            // The fonts list is raw, hence the cast. Fonts are tried in definition order, and the
            // first matching one that loads is returned.
            for (Object entry : controller.getConfig().getDefinition().getFonts()) {

                Font font = (Font) entry;

                if (family.equals(font.getFamily())) {

                    try {

                        return Typeface.createFromAsset(context.getAssets(), "fonts/" + font.getFilename());

                    } catch (RuntimeException e) {

                        // After logging, the loop continues, so a later font of the same family
                        // can still load.
                        Log.e("AB-Font", "Font not found: " + font.getFilename());

                    }

                }

            }

        }

        return null;

    }

    /**
     * Sets the typeface, when given, and the style's "font-size" (a number of pixels, written
     * with or without "px") scaled by the session's text scale.
     */
    public void applyTextStyle(AppController controller, TextView view, String style, Typeface typeface) {

        if (typeface != null) view.setTypeface(typeface);

        String size = controller.getConfig().getStyleValue(style, "font-size");
        // Example: "18px" becomes "18", which gives 18.
        int pixels = TextUtil.toInt(size != null ? size.replace("px", "") : null);

        // A size of zero or less leaves the view's size unchanged. With 18 and a display scale of
        // 150, the size is 18 * 150 / 100 = 27 sp.
        if (pixels > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, pixels * controller.getSession().getDisplayScale() / 100f);

    }

}
