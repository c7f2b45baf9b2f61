/*
 * Holds the two values a screen needs to format text, fixed when the formatter is made. getLocale
 * builds a new FormatterLocale from the same language on each call, so direction checks match the
 * formatter's language.
 */
package app.text;

/**
 * The interface language and the text scale the screens format their text with.
 */
public class TextFormatter {

    private final String language;
    private final int    scalePercent;

    public TextFormatter(String language, int scalePercent) {

        this.language = language;
        this.scalePercent = scalePercent;

    }

    public String getLanguage() {

        return language;

    }

    public FormatterLocale getLocale() {

        return new FormatterLocale(language);

    }

    /**
     * The text size in percent of the normal size.
     */
    public int getScalePercent() {

        return scalePercent;

    }

}
