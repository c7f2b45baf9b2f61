/*
 * Parses the shipped app definition from the project's assets with AppDefinitionParser.load. It
 * then checks what the parsed controller and an AppConfig built over its definition expose: app
 * name, interface languages, translations, styles, menu items, bottom navigation, security, and
 * the counts of audio sources, documents and feeds.
 */
package app.config;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;

import app.dialog.style.TextDirection;
import app.dialog.style.TranslationGroup;
import app.menu.MenuEntry;
import app.model.AccessMode;
import core.AppController;
import core.AppDefinition;
import menus.MenuItemType;

public class AppDefinitionLoadTest {

    @Test
    public void loadsTheShippedDefinition() throws Exception {
        AppController project;
        // The path is relative to the working directory, so the test expects to run from the
        // module root.
        try (InputStream in = new FileInputStream("src/main/assets/app-definition.xml")) {
            project = AppDefinitionParser.load(in);
        }
        AppDefinition definition = project.getAppDefinition();
        // AppConfig combines the definition with a downloads folder path; here it serves the style
        // and navigation lookups.
        AppConfig config = new AppConfig(definition, "/downloads");

        assertEquals("Sample Audio", project.getAppName().getValue("en"));
        assertEquals(2, definition.getInterfaceLanguages().size());
        // Arabic is one of the two interface languages and is marked right to left.
        assertEquals(TextDirection.RIGHT_TO_LEFT, definition.getInterfaceLanguages().findByCode("ar").getTextDirection());
        assertEquals("تخطي", definition.getTranslationMappings().getValueFor("Button_Skip", "ar"));
        assertEquals("#3F51B5", config.getStyleValue("ui.bar.action", "background-color"));

        // The first seven menu items in order, each with an icon; the last two are both links.
        MenuItemType[] types = {MenuItemType.DOCUMENT, MenuItemType.FEED, MenuItemType.IMAGE,
                MenuItemType.APP_RATING, MenuItemType.FACEBOOK, MenuItemType.LINK, MenuItemType.LINK};
        for (int i = 0; i < types.length; i++) {
            MenuEntry item = (MenuEntry) definition.getMenuItems().get(i);
            assertEquals(types[i], item.getType());
            assertTrue(item.hasIcon());
        }
        MenuEntry call = (MenuEntry) definition.getMenuItems().get(6);
        // The seventh item is a phone-call link stored under TranslationGroup.defaultKey.
        assertEquals("tel:+15550100", call.getLink(TranslationGroup.defaultKey));

        // The first navigation entry is the Listen item, linking to tone.wav in English and
        // carrying an Arabic label.
        MenuEntry listen = (MenuEntry) config.getNavigation().get(0);
        assertTrue(config.getNavigation().isEnabled());
        assertEquals("tone.wav", listen.getLink("en"));
        assertEquals("استمع", listen.getLabel("ar"));
        // The icon picked for a 24 by 24 size.
        assertEquals("images/icon-listen.png", listen.getImages().findVerse(24, 24).getPath());

        assertEquals(AccessMode.ANY_DEVICE, definition.getSecurity().getAccessMode());
        // The shipped security uses ANY_DEVICE and sets no users-database-path feature.
        assertFalse(definition.getSecurity().getFeatures().hasFeature("users-database-path"));
        assertEquals(1, definition.getAudioSources().size());
        assertEquals(1, project.getDocuments().size());
        assertEquals(1, project.getFeeds().size());
    }
}
