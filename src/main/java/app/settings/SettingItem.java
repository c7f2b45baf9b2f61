/*
 * Describes the entries of the settings screen and reads their current values. createItems builds
 * the fixed list from the controller's definition. Each item keeps a key into the session
 * preferences and a title key that getTitle translates. A list item also keeps two parallel lists,
 * one of values and one of names, which addValue keeps the same length. getValue, getNames and
 * getSummary work out what is shown from the stored preference and those lists.
 */
package app.settings;

import app.dialog.style.Preferences;
import app.dialog.style.TranslationGroup;
import app.session.AppController;
import app.util.StringUtils;
import app.util.Translator;

import core.AppDefinition;

import writing.WritingSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the settings screen: the session preference it keeps (its key), how a value is
 * chosen, and for a list the values with the names shown for them.
 */
public class SettingItem {

    public enum Type { LIST, CHECKBOX, TIME, KEYBOARD }

    private final String       key;
    private final String       title;
    private final Type         type;
    private final List<String> values = new ArrayList<>();
    private final List<TranslationGroup> names = new ArrayList<>();
    /**
     * Empty until setDefaultValue is called; getValue hands it back when the preferences hold
     * nothing for the key.
     */
    private String             defaultValue = "";

    public SettingItem(String key, String title, Type type) {

        this.key = key;
        this.title = title;
        this.type = type;

    }

    /**
     * The settings the app reads: the interface language (one value for each interface language of
     * the definition), keep screen on, and the keyboard size where the definition has a keyboard.
     */
    public static List<SettingItem> createItems(AppController controller) {

        List<SettingItem> items = new ArrayList<>();
        AppDefinition definition = controller.getSession().getDefinition();

        // The title is a translation key, not display text; getTitle looks it up through
        // Translator.
        SettingItem language = new SettingItem("interface-language", "Settings_Interface_Language", Type.LIST);
        // Until one is chosen, the interface language is the default of the translation mappings.
        language.setDefaultValue(definition.getTranslationMappings().getLanguage());
        // Each interface language becomes one list value, in the order the definition lists them:
        // its code is stored and its display names are shown.
        for (Object entry : definition.getInterfaceLanguages()) {

            // The cast holds because addInterfaceLanguage only adds WritingSystem objects to this
            // list.
            WritingSystem writingSystem = (WritingSystem) entry;
            language.addValue(writingSystem.getCode(), writingSystem.getDisplayNames());

        }
        items.add(language);

        // No default is set, so until something is stored its value is the empty string.
        items.add(new SettingItem("keep-screen-on", "Settings_Keep_Screen_On", Type.CHECKBOX));

        // The item count, and with it the indexes that dialogs keep, depends on whether the
        // definition has any keyboard.
        if (!definition.getKeyboards().isEmpty()) {

            SettingItem keyboard = new SettingItem("keyboard-size", "Settings_Keyboard_Size", Type.KEYBOARD);
            // Values are kept as text, so the default size is the string "100".
            keyboard.setDefaultValue("100");
            items.add(keyboard);

        }

        return items;

    }

    public void addValue(String value, TranslationGroup name) {

        // Values and names are added together so that index i of one list matches index i of the
        // other; getNames and getSummary rely on this.
        values.add(value);
        names.add(name);

    }

    public void setDefaultValue(String defaultValue) {

        this.defaultValue = defaultValue;

    }

    /**
     * The stored value, else the default.
     */
    public String getValue(Preferences preferences) {

        return preferences.getString(key, defaultValue);

    }

    public String getKey() {

        return key;

    }

    /**
     * The title in the current interface language.
     */
    public String getTitle() {

        return Translator.INSTANCE.translate(title);

    }

    public Type getType() {

        return type;

    }

    public List<String> getValues() {

        return values;

    }

    /**
     * The names of the values in the current interface language; a value without a name is shown
     * as it is.
     */
    public List<String> getNames() {

        List<String> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {

            String name = names.get(i).getText();
            // An empty name falls back to the value, so a language "xx" with no display name is
            // listed as "xx".
            result.add(StringUtils.isNotEmpty(name) ? name : values.get(i));

        }

        return result;

    }

    /**
     * The text shown under the title: the name of the list value, else the value itself.
     */
    public String getSummary(Preferences preferences) {

        String value = getValue(preferences);
        // indexOf finds the first equal value. A stored value that is not in the list, as for
        // checkbox or keyboard items, gives -1 and is shown as stored.
        int index = values.indexOf(value);

        return index >= 0 ? getNames().get(index) : value;

    }

}
