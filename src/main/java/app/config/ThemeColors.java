/*
 * Looks up a named colour's value in one colour scheme, which is fixed at construction, by going
 * through the colour list and the colour's mappings.
 */
package app.config;

import palette.ColorDefinition;
import palette.ColorList;
import palette.ColorMapping;

/**
 * The colours of the app definition in its current colour scheme: a colour name such as
 * "PrimaryColor" gives that colour's value in the scheme.
 */
public class ThemeColors {

    private final ColorList colors;
    private final String    scheme;

    public ThemeColors(ColorList colors, String scheme) {

        this.colors = colors;
        this.scheme = scheme;

    }

    /**
     * Without a scheme the colour's first value is taken. Returns the fallback when the colour is
     * missing or has no value in the scheme.
     */
    public String getValue(String name, String fallback) {

        ColorDefinition color = colors.findColor(name);

        if (color != null) {

            // Mappings are checked in order and the first match wins. With scheme "dark" and
            // mappings light then dark, the dark value is returned; with no scheme, the light one
            // is. A colour with no mappings falls through to the fallback.
            for (ColorMapping mapping : color.getMappings()) {

                if (scheme == null || mapping.getTheme().equals(scheme)) return mapping.getValue();

            }

        }

        return fallback;

    }

}
