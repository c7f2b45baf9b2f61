/*
 * Holds one shared set of translation mappings for the whole app and looks interface keys up in
 * it.
 */
package app.util;

import app.dialog.style.LocaleBundle;
import app.dialog.style.TranslationGroup;

/**
 * The interface texts of the app definition's translation mappings, in the current interface
 * language (TranslationGroup.setLanguage). The controller sets the mappings when it loads.
 */
public enum Translator {

    INSTANCE;

    /**
     * Starts with a new bundle so that translate has something to ask before setMappings is
     * called.
     */
    private LocaleBundle mappings = new LocaleBundle();

    public void setMappings(LocaleBundle mappings) {

        this.mappings = mappings;

    }

    /**
     * A key the definition does not translate is returned as it is.
     */
    public String translate(String key) {

        TranslationGroup group = mappings.getTranslations(key);

        return group != null ? group.getText() : key;

    }

}
