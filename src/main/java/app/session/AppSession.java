/*
 * Gives the running app's screens a view of the loaded definition, reading each value afresh from
 * the definition held by the AppConfig base. Text direction and the formatter both start from
 * getLanguage, and the formatter pairs it with getDisplayScale. The only state of its own is
 * whether the date limit has been shown, which callers set and read themselves.
 */
package app.session;

import app.config.AppConfig;
import app.dialog.style.TextDirection;
import app.menu.MenuEntry;
import app.model.AppSettings;
import app.model.DateLimit;
import app.text.TextFormatter;
import core.AppDefinition;
import writing.WritingSystem;

import java.util.List;

/**
 * The session of the running app over the loaded definition: its menus, security settings,
 * expiry, text direction and text format.
 */
public class AppSession extends AppConfig {

    /**
     * Starts false for each new session and changes only through setDateLimitShown, so callers
     * decide when the expiry notice counts as shown.
     */
    private boolean dateLimitShown = false;

    public AppSession(AppDefinition definition, String downloadDirectory) {

        super(definition, downloadDirectory);

    }

    /**
     * The direction the writing system of the interface language names; without one the layout
     * follows the interface language.
     */
    public TextDirection getTextDirection() {

        WritingSystem writingSystem = getDefinition().getInterfaceLanguages().findByCode(getLanguage());

        // Both checks are needed: findByCode may give null for a language code the definition does
        // not list, and a writing system may carry no direction; either case falls to the default
        // below.
        if (writingSystem != null && writingSystem.getTextDirection() != null) return writingSystem.getTextDirection();

        return TextDirection.FROM_INTERFACE_LANGUAGE;

    }

    public TextFormatter getFormatter() {

        // A new formatter is built on each call, so a change of interface language shows in the
        // next formatter a screen asks for.
        return new TextFormatter(getLanguage(), getDisplayScale());

    }

    /**
     * The text size in percent: nothing sets another than the normal size.
     */
    public int getDisplayScale() {

        return 100;

    }

    public AppSettings getSettings() {

        return getDefinition().getSecurity();

    }

    @SuppressWarnings("unchecked")
    public List<MenuEntry> getMenuItems() {

        return getDefinition().getMenuItems();

    }

    public boolean isAdsEnabled() {

        return getDefinition().getFeatures().getBoolean("ads");

    }

    public DateLimit getDateLimit() {

        return getDefinition().getExpiry();

    }

    public boolean isDateLimitShown() {

        return dateLimitShown;

    }

    public void setDateLimitShown(boolean shown) {

        dateLimitShown = shown;

    }

}
