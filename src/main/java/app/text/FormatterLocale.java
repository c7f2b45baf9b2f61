/*
 * Wraps a language code in a Locale and asks Android whether that locale lays text out right to
 * left.
 */
package app.text;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The locale of an interface language code, such as "en" or "ar".
 */
public class FormatterLocale {

    private final Locale locale;

    public FormatterLocale(String language) {

        this.locale = new Locale(language);

    }

    public boolean isRightToLeft() {

        // "ar" gives true and "en" gives false, following the platform's layout direction for the
        // locale.
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;

    }

}
