/*
 * Wraps the loaded app definition and answers the screens' lookups: style properties resolved
 * through the theme colours, the bottom navigation, the interface language and where a path is
 * stored. It owns one Preferences object and one ActiveSession, and the session is created with
 * this config so it can read the config back.
 */
package app.config;

import app.dialog.style.Preferences;
import app.session.ActiveSession;
import app.storage.StorageType;
import core.AppDefinition;
import menus.MenuItemList;
import styling.Style;
import styling.StyleProperty;

/**
 * What the screens read from the loaded app definition: styles, colours, bottom navigation, plus
 * the preferences and the state of the running session.
 */
public class AppConfig {

    private final AppDefinition definition;
    private final Preferences   preferences = new Preferences();
    private final ActiveSession activeSession;
    private final String        downloadDirectory;

    public AppConfig(AppDefinition definition, String downloadDirectory) {

        this.definition = definition;
        this.downloadDirectory = downloadDirectory;
        // Created last, after the other fields are set, because the session is handed this object.
        this.activeSession = new ActiveSession(this);

    }

    public AppDefinition getDefinition() {

        return definition;

    }

    public Preferences getPreferences() {

        return preferences;

    }

    /**
     * The value of a property of a definition style, e.g. ("ui.bar.action", "color"). A value
     * naming a colour of the theme (a word ending in "Color") gives that colour. Null when the
     * style or the property is missing.
     */
    public String getStyleValue(String styleName, String property) {

        Style style = definition.getStyles().findStyle(styleName);

        if (style != null) {

            // The first property with a matching name wins.
            for (StyleProperty entry : style.getProperties()) {

                if (entry.getName().equals(property)) {

                    String value = entry.getValue();
                    // When the theme has no entry for the name, the name itself is returned, so
                    // "accentColor" with no such entry comes back as "accentColor".
                    return value.endsWith("Color") ? getTheme().getValue(value, value) : value;

                }

            }

        }

        return null;

    }

    public ThemeColors getTheme() {

        // Built anew on every call from the definition's current colours, so it reflects the
        // colours in use at the time of the call.
        return new ThemeColors(definition.getCurrentColors(), definition.getColorScheme());

    }

    /**
     * The colour used where the theme lacks one: transparent.
     */
    public String getDefaultColor() {

        return "#00000000";

    }

    public ActiveSession getActiveSession() {

        return activeSession;

    }

    /**
     * The interface language: the "interface-language" preference, else the default language of
     * the definition's translation mappings.
     */
    public String getLanguage() {

        // A stored preference wins: once "interface-language" is set, the language of the mappings
        // is no longer used.
        return preferences.getString("interface-language", definition.getTranslationMappings().getLanguage());

    }

    public boolean isBottomNavEnabled() {

        // True when the definition has at least one bottom menu item.
        return !getNavigation().isEmpty();

    }

    public MenuItemList getNavigation() {

        return definition.getBottomMenuItems();

    }

    public String getDownloadDirectory() {

        return downloadDirectory;

    }

    /**
     * Files in the download directory are registered with the media store.
     */
    public StorageType getStorageType(String path) {

        // A prefix test on the path: with "/x/dl" as the download directory, "/x/dl/a.mp3" gives
        // MEDIA_STORE and "/y/a.mp3" gives APP_STORAGE.
        return path.startsWith(downloadDirectory) ? StorageType.MEDIA_STORE : StorageType.APP_STORAGE;

    }

}
