/*
 * Loads XML app definitions from test resources through AppDefinitionParser and checks what the
 * parser builds from them: the security block, corrected translations and the order of interface
 * languages, onboarding screens, obsolete colors and version-bounded style properties, menu
 * images, analytics providers, the expiry limit and the minimum SDK. Most tests go through load,
 * which reads a named resource and returns the AppController the parser filled. The onboarding
 * test drives the parser as a SAX handler on a controller it supplies, because the result there
 * depends on that controller's state.
 */
package app.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

import app.access.DropdownOption;
import app.access.InputType;
import app.access.UserDetail;
import app.dialog.style.AnalyticsProvider;
import app.dialog.style.Book;
import app.dialog.style.Device;
import app.dialog.style.LocaleBundle;
import app.dialog.style.ProviderConfig;
import app.dialog.style.ProviderList;
import app.form.RenderMode;
import app.menu.MenuEntry;
import app.model.AppSettings;
import app.model.DateLimit;
import app.navigation.NavCategory;
import core.AppController;
import core.AppDefinition;
import menus.MenuItemType;
import palette.ColorList;
import styling.Style;
import styling.StyleProperty;
import writing.WritingSystem;

public class ProjectConfigParserTest {

    /**
     * Resources are looked up under /config/ on the test classpath. Try-with-resources closes the
     * stream once load returns, so the parser has to finish reading before then.
     */
    private static AppController load(String name) throws Exception {
        try (InputStream in = ProjectConfigParserTest.class.getResourceAsStream("/config/" + name)) {
            return AppDefinitionParser.load(in);
        }
    }

    @Test
    public void securityBlock() throws Exception {
        AppSettings security = load("security.xml").getAppDefinition().getSecurity();

        assertEquals(app.model.AccessMode.REGISTER, security.getAccessMode());
        assertEquals("1234", security.getPin());
        // Features are kept as strings, so the flag is compared as the text "true" rather than as
        // a boolean.
        assertEquals("true", security.getFeatures().getString("register-allow-skip"));
        // register mode without a path gets the default one
        assertEquals("top-level", security.getFeatures().getString("users-database-path"));

        // Looking up either identifier gives the same Device object, so one device entry can be
        // found by several IDs.
        Device device = security.getDevices().findDevice("SER9");
        assertSame(device, security.getDevices().findDevice("abc123"));
        assertEquals("Tablet", device.getName());

        LocaleBundle texts = security.getTranslations();
        assertEquals("Generate", texts.getTranslations("Access_Add_User_Title").getValue("en"));
        assertEquals("Info", texts.getTranslations("Access_Add_User_Message_Top").getValue("en"));

        // User details come back as a raw list, hence the casts. Their order follows the document:
        // the phone field first, then the region.
        UserDetail phone = (UserDetail) security.getUserDetails().get(0);
        UserDetail region = (UserDetail) security.getUserDetails().get(1);
        assertEquals("phone", phone.getCode());
        assertEquals(InputType.TELEPHONE_NUMBER, phone.getType());
        assertTrue(phone.isRequired());
        assertEquals("Phone", phone.getTitle().getValue("en"));
        assertEquals(InputType.DROPDOWN_LIST, region.getType());
        assertFalse(region.isRequired());
        assertEquals(2, region.getOptions().size());
        // The options list holds DropdownOption entries whose labels are localized in the same way
        // as titles. Index 1 is the second of the two options.
        assertEquals("South", ((DropdownOption) region.getOptions().get(1)).getLabel().getValue("en"));
    }

    @Test
    public void translationFixesAndLanguageOrder() throws Exception {
        AppController project = load("languages.xml");
        AppDefinition definition = project.getAppDefinition();
        LocaleBundle bundle = definition.getTranslationMappings();

        // The bundle's own language is fr, the one the definition names, even though most lookups
        // here ask for en.
        assertEquals("fr", bundle.getLanguage());
        assertEquals("Sorry, we were unable to sign you in.", bundle.getValueFor("Account_Message_Sign_In_Error", "en"));
        // the French check looks for "Internet" with a capital, so this text stays
        assertEquals("Pas de connexion internet", bundle.getValueFor("Account_Message_Sign_In_Error", "fr"));
        assertEquals("Server down", bundle.getValueFor("Account_Message_Sign_Up_Error", "en"));
        // A key the parser removes gives null from findEntry, not an empty entry.
        assertNull(bundle.findEntry("Language_hin"));
        // removed whatever the case of the key it is stored under
        assertNull(bundle.findEntry("looking_for_file_on_device"));

        // document order ("en" named twice is listed once), then "custom" because a mapping has a
        // custom translation
        String[] codes = new String[definition.getInterfaceLanguages().size()];
        // The languages list is raw, so each element is cast to WritingSystem to read its code.
        for (int i = 0; i < codes.length; i++)
            codes[i] = ((WritingSystem) definition.getInterfaceLanguages().get(i)).getCode();
        assertEquals(Arrays.asList("fr", "ar", "en", "custom"), Arrays.asList(codes));
        // The list holds four languages and still reports itself disabled, so its enabled flag is
        // separate from its contents.
        assertFalse(definition.getInterfaceLanguages().isEnabled());
        // a minimum SDK above the floor is kept
        assertEquals(23, project.getMinSdkVersion());
    }

    @Test
    public void onboardingScreensAreReadOnlyWhenOnboardingIsOn() throws Exception {
        byte[] xml = "<app-definition><onboarding><onboarding-screen/></onboarding></app-definition>".getBytes();
        // Through load, with a plain controller, the onboarding screen is dropped and the list
        // stays empty.
        assertEquals(0, AppDefinitionParser.load(new ByteArrayInputStream(xml)).getOnboarding().size());

        // An anonymous subclass turns onboarding on without any definition file. load cannot be
        // used here because it creates its own controller.
        AppController project = new AppController() {
            @Override
            public boolean isOnboardingEnabled() { return true; }
        };
        AppDefinitionParser parser = new AppDefinitionParser();
        // The project is set before parse, so the handler writes into this controller rather than
        // into one of its own.
        parser.setProject(project);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness is off by default in a JAXP factory, so it is switched on explicitly
        // before the parser is created.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(xml), parser);
        assertEquals(1, project.getOnboarding().size());
    }

    @Test
    public void obsoleteColorsAndStyleVersions() throws Exception {
        AppDefinition definition = load("styles.xml").getAppDefinition();
        ColorList colors = definition.getColors();

        // Each of the four obsolete bar colors must be gone from the list. The name is passed as
        // the assertion message, so a failure says which one survived.
        for (String name : new String[] {"ActionBarTopColor", "ActionBarBottomColor", "AudioBarTopColor", "AudioBarBottomColor"})
            assertNull(name, colors.findColor(name));
        // ThemeColors resolves values for one theme, so Normal and Night give different
        // PrimaryColor values from the same color list.
        ThemeColors normal = new ThemeColors(colors, "Normal");
        assertEquals("#FF0000", normal.getValue("PrimaryColor", null));
        assertEquals("#110000", new ThemeColors(colors, "Night").getValue("PrimaryColor", null));
        // ActionBarColor holds the name of another color, PrimaryColor, instead of a hex value,
        // while AudioBarColor holds a concrete value.
        assertEquals("PrimaryColor", normal.getValue("ActionBarColor", null));
        assertEquals("#0000FF", normal.getValue("AudioBarColor", null));

        // program-version 1.5: both bounds are inclusive, fromVersion 1.6 and toVersion 1.4.9 leave out
        Style bar = definition.getStyles().findStyle("ui.bar.action");
        // Each name is followed by a space, so the expected string ends in one. Three properties
        // pass the version filter, in this order.
        StringBuilder names = new StringBuilder();
        for (StyleProperty property : bar.getProperties())
            names.append(property.getName()).append(' ');
        assertEquals("PrimaryColor margin padding ", names.toString());

        // a predefined style is reused and keeps its declaration; pixel font sizes are scaled
        Style item = definition.getStyles().findStyle("div.settings-item");
        // renderStyle gets the Normal theme colors, a scale of 150, single-line mode and a builder
        // that already holds "old". The expected result does not start with "old", so what is
        // compared is the returned value alone, with the padding as written.
        assertEquals("div.settings-item { padding: 16px; color: #FF0000; font-size: 24px; }",
                item.renderStyle(normal, 150, RenderMode.SINGLE_LINE, new StringBuilder("old")));
    }

    @Test
    public void menuItemsWithImages() throws Exception {
        AppDefinition definition = load("menus.xml").getAppDefinition();
        // Menu items come back as a raw list. The first is an image entry and the second a plain
        // link.
        MenuEntry map = (MenuEntry) definition.getMenuItems().get(0);
        MenuEntry other = (MenuEntry) definition.getMenuItems().get(1);
        Book icons = map.getImages();

        assertEquals(MenuItemType.IMAGE, map.getType());
        assertEquals("خريطة", map.getLabel("ar"));
        assertEquals("Map", map.getLabel("fr"));
        assertEquals("map.png", map.getLink("en"));
        // the image without a file is dropped
        assertEquals(2, icons.size());
        // findVerse matches an image by width and height. findLastVerse returns the largest image,
        // here the 48-pixel one.
        assertEquals("icons/map-24.png", icons.findVerse(24, 24).getPath());
        assertEquals("icons/map-48.png", icons.findLastVerse().getPath());
        assertEquals(MenuItemType.LINK, other.getType());
        // A link entry without images reports no icon.
        assertFalse(other.hasIcon());

        assertTrue(definition.getMenuItems().isEnabled());
        // The bottom menu is disabled, yet it still holds its entries, and they can be read.
        assertFalse(definition.getBottomMenuItems().isEnabled());
        MenuEntry audio = (MenuEntry) definition.getBottomMenuItems().get(0);
        assertEquals(NavCategory.AUDIO, audio.getCategory());
        assertFalse(audio.getAction().isTagged());
    }

    @Test
    public void analyticsExpiryAndSdkFloor() throws Exception {
        AppController project = load("build.xml");
        AppDefinition definition = project.getAppDefinition();
        ProviderList providers = definition.getAnalytics().getProviders();

        // This definition ends with 21, while languages.xml keeps its higher 23.
        assertEquals(21, project.getMinSdkVersion());
        // the unknown provider type adds nothing
        assertEquals(2, providers.size());
        // Providers keep document order: the digest provider with its parameters first, then one
        // with none.
        ProviderConfig digest = providers.get(0);
        assertEquals(AnalyticsProvider.FCBH_DIGEST, digest.getType());
        assertEquals("my-bucket", digest.getParams().get("bucket-id"));
        assertEquals("YOUR_IDENTITY_POOL_ID", digest.getParams().get("identity-pool-id"));
        // Parameters are stored as strings keyed by name, so even the period in minutes is
        // compared as text.
        assertEquals("1440", digest.getParams().get("digest-period-minutes"));
        assertTrue(providers.get(1).getParams().isEmpty());
        // buildSummary gives one line per provider, in the same order as the list.
        assertEquals(Arrays.asList("FCBH Digest Analytics", "Firebase"),
                definition.getAnalytics().buildSummary().getLines());

        // the bad second date leaves the first in place
        DateLimit expiry = definition.getExpiry();
        // isExpired measures from the start calendar passed to it. The two checks, two days apart,
        // fall on either side of the end of the limit, so the first is not expired and the second
        // is.
        Calendar start = new GregorianCalendar(2030, Calendar.JANUARY, 1);
        assertTrue(expiry.isEnabled());
        // closesApp is true here, so reaching the limit ends the app rather than only warning.
        assertTrue(expiry.closesApp());
        assertFalse(expiry.isExpired(start, new GregorianCalendar(2030, Calendar.JUNE, 14)));
        assertTrue(expiry.isExpired(start, new GregorianCalendar(2030, Calendar.JUNE, 16)));

        // the unknown element is skipped and reading goes on
        assertEquals("1.7", project.getVersionName());
    }
}
