/*
 * Reads a project configuration XML through the onStartElement and onEndElement callbacks into an
 * AppController and the AppDefinition taken from it in setProject. Start tags read attributes and
 * open context by storing a newly added or found model object in a field such as style, menuItem,
 * audioSource or writingSystem. Nested tags and the text delivered at each end tag are routed by
 * which of those fields are set and by getParentElement, and each end tag clears its own field.
 * setProject has to be called before parsing, because startDocument reads the project's onboarding
 * flag. When the document ends, endDocument raises the minimum SDK, adds analytics defaults, and
 * then migrates old sign-in texts, access entries and color names in the settings just read.
 */
package app.config;

import core.AppController;
import core.AppDefinition;
import core.AppType;

import app.dialog.style.Device;
import app.dialog.style.ExpiryType;
import app.dialog.style.Position;
import app.dialog.style.Orientation;
import app.dialog.style.ResizingMode;
import app.dialog.style.ZoomMode;
import app.dialog.style.Book;
import app.dialog.style.FlagSetting;
import app.dialog.style.DownloadMode;
import app.dialog.style.KeyedValueList;
import app.dialog.style.ProviderConfig;
import app.dialog.style.AnalyticsProvider;
import app.dialog.style.AppSettings;
import app.dialog.style.CacheScope;
import app.dialog.style.UpdateMode;
import app.dialog.style.StorageMode;
import app.dialog.style.StoragePreference;
import app.dialog.style.TextBlock;
import app.dialog.style.TextDirection;
import app.dialog.style.LocaleBundle;
import app.dialog.style.TranslationGroup;
import app.dialog.style.MatchRule;
import app.dialog.style.RuleList;
import app.model.AccessMode;
import app.dialog.style.DatabaseLocation;
import app.dialog.style.SigningSettings;
import app.dialog.style.AudioSource;
import app.dialog.style.SourceType;
import app.dialog.style.BorderImage;
import app.dialog.style.Translation;
import app.dialog.style.TranslationEntry;
import app.dialog.style.BorderPosition;

import app.access.UserDetail;

import palette.ColorDefinition;
import palette.ColorList;
import palette.ColorMapping;
import palette.ColorTheme;

import linking.DeepLinking;
import linking.UriType;

import fonts.Font;

import input.InputResource;
import input.LexicalModel;
import input.SpaceBarType;

import app.menu.MenuEntry;
import menus.MenuItemList;
import menus.MenuItemType;

import styling.Style;
import styling.StyleList;
import styling.StyleProperty;
import styling.StyleType;

import feeds.Feed;

import documents.Document;

import onboarding.OnboardingImage;
import onboarding.OnboardingScreen;

import media.Placement;
import media.PlacementPosition;
import media.Video;

import writing.WritingSystem;
import writing.WritingSystemType;

import util.BuildRequirements;
import util.DateUtil;
import util.TextUtil;

import xml.BaseXmlHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

/**
 * Subclasses must supply createWritingSystem and may override the protected hooks, such as
 * createChanges, colorsFor, createStyles, createImages and getMetaHandler, that decide which model
 * object a section of the file fills; the base versions send most sections to the shared
 * AppDefinition.
 */
public abstract class ProjectConfigParser extends BaseXmlHandler
{
    /**
     * The controller being filled. startDocument and many element handlers dereference it
     * directly, so setProject must give it a non-null value before parsing starts.
     */
    private AppController project;
    /**
     * Cached from project.getAppDefinition() in setProject. Most handlers write into it, so it is
     * only usable once a non-null project has been set.
     */
    private AppDefinition settings;
    /**
     * Holds the program-version attribute of the app-definition element, and stays empty without
     * one. readStyleDecl compares it against each declaration's version range, so the version must
     * be read before any style declarations for the range check to use it.
     */
    private String appVersion = "";
    /**
     * Audio source opened by an audio-source element. The key, name, folder, address, dam-id and
     * access-methods children write to it, and the end tag clears it.
     */
    private AudioSource audioSource = null;
    private BorderImage borderImage = null;
	/**
	 * Rule opened by a change element inside changes. The name, find and replace children set its
	 * value, prefix and suffix, and the end of change clears it.
	 */
	private MatchRule change = null;
    private RuleList changes = null;
    private ColorList colors = null;
    private ColorDefinition color = null;
    private Device device = null;
    private Document document = null;
	private Feed feed = null;
    private Font font = null;
    /**
     * Image currently being read. Its presence lets it take filename text in applyText, and it
     * receives placements when no video is open.
     */
    private Position image = null;
    /**
     * Image list opened by an images element. New images are appended to it, and an image that
     * ends without any filename is removed from it again.
     */
    private Book images = null;
    private InputResource keyboard = null;
    private LexicalModel lexicalModel = null;
    /**
     * Menu item opened inside menu-items. While it is set, it owns the titles, links, link ids and
     * images read inside it, ahead of other owners.
     */
    private MenuEntry menuItem = null;
    private MenuItemList menuItems = null;
    private OnboardingScreen onboardingScreen = null;
    private OnboardingImage onboardingScreenImage = null;
    private Style style = null;
    private StyleList styles = null;
    private Video video = null;
    /**
     * Mapping entry opened by translation-mapping. While it is set, translation elements add to it
     * before translationGroup is considered.
     */
    private TranslationEntry translationMapping = null;
    /**
     * Next insertion position in the interface language list. It is reset to zero when
     * interface-languages starts and advanced by addWritingSystem, so languages keep the order in
     * which they appear in the file.
     */
    private int writingSystemIndex;
    private UserDetail userDetail = null;
    /**
     * Every non-empty feature name passed to addFeature during one document, whichever target
     * received it. It is recreated in startDocument, so a parser reused for another file starts
     * with an empty list.
     */
    private List featureNames;
    /**
     * Format attribute of a font's filename element. It is held from the start tag until applyText
     * copies it onto the font when the filename text ends.
     */
    private String format = null;
    /**
     * Copied from the project in startDocument. When it is false, onboarding-screen elements open
     * no screen, so their titles, images and screen features find no owner.
     */
    private boolean onboardingEnabled;

    /**
     * Open translation record. Its text is filled at the end of a translation or app-name element,
     * and the translation end tag then clears it.
     */
    protected Translation translation = null;
    /**
     * Target of translation-mapping elements. Inside a security element it is the security
     * translations; otherwise it is the settings' translation mappings. It is cleared when
     * translation-mappings ends.
     */
    protected LocaleBundle translationMappings = null;
    /**
     * Group into which an unmapped translation element writes. It is set by title, description,
     * link, link-id and list-item start tags for the owner that is open at the time.
     */
    protected TranslationGroup translationGroup = null;
    /**
     * Writing system opened by writing-system. While it is set, traits, font-family and form texts
     * apply to it instead of to the settings.
     */
    protected WritingSystem writingSystem = null;

    protected ProviderConfig analyticsProvider = null;
    /**
     * Language of the most recent form or name element, used when that element's text ends.
     * onStartElement declares a local lang, so its writes to this field go through this.lang.
     */
    protected String lang = "";
    /**
     * Type attribute of the enclosing features element, and empty outside one. addFeature uses it
     * to choose the list a feature goes to.
     */
    private String featureType = "";
    /**
     * True from the start to the end of a security element. Features, translation mappings and
     * styles read inside it go to the security settings instead of the main ones.
     */
    private boolean securityEnabled = false;
    protected boolean interfaceLanguages = false;
    private boolean obfuscated = false;
    /**
     * Matches up to three digit groups separated by optional dots, such as 9, 9.1 or 9.1.2. It is
     * passed to TextUtil.compareVersions when a style declaration's version range is checked.
     */
    private final Pattern versionPattern = Pattern.compile(
            "([0-9]*)[.]?([0-9]*)[.]?([0-9]*)", 0);

	/**
	 * A null value clears project but leaves settings pointing at the previous definition.
	 */
	public void setProject(AppController value)
	{
		project = value;
        if (value != null)
            settings = project.getAppDefinition();
	}

    public AppController getProject() {
        return project;
    }

    /**
     * A null type falls back to AppType.SAB, so the app definition always gets some type.
     */
    protected void setAppType(AppType appType) {
        if (appType != null)
            settings.setAppType(appType);
        else
            settings.setAppType(AppType.SAB);
    }

    /**
     * Called for trait elements only while a writing system is open. The three names are matched
     * ignoring case, and any other name is ignored. For example, font-relative-size with value 120
     * sets the relative size from TextUtil.toInt of that value.
     */
    protected void applyTrait(String name, String value) {
        if (name.equalsIgnoreCase("text-direction")) {
            writingSystem.setTextDirection(TextDirection.fromValue(value));
        } else if (name.equalsIgnoreCase("font-relative-size")) {
            writingSystem.setFontRelativeSize(TextUtil.toInt(value));
        } else if (name.equalsIgnoreCase("keyboard-id")) {
            writingSystem.setKeyboardId(value);
        }
    }

    /**
     * The name is recorded in featureNames before routing, so it is recorded even when no branch
     * takes it. featureType is checked first and the security flag last. Inside security, a
     * features block typed main still goes to the main settings, and only an unmatched type
     * reaches the security features. A writing-system or onboarding-screen type with no open owner
     * falls through to the same security check.
     */
    protected void addFeature(String name, String value) {
        if (TextUtil.isNotEmpty(name)) {
            featureNames.add(name);
            if (featureType.equals("main")) {
                settings.addFeature(name, value);
            }
            else if (featureType.equals("writing-system") && writingSystem != null) {
                writingSystem.getFeatures().addFeature(name, value);
            }
            else if (featureType.equals("firebase")) {
                settings.getFirebase().getFeatures().addFeature(name, value);
            }
            else if (featureType.equals("onboarding-screen") && onboardingScreen != null) {
                onboardingScreen.getFeatures().addFeature(name, value);
            }
            else if (featureType.equals("onboarding")) {
                project.getOnboarding().getFeatures().addFeature(name, value);
            }
            else if (securityEnabled) {
                settings.getSecurity().getFeatures().addFeature(name, value);
            }
        }
    }

    /**
     * Inside security, the security translations are used and defaultLang is ignored. Otherwise
     * the main mappings are used, and their language is set only when default-lang is present.
     */
    protected void startTranslationMappings(String defaultLang) {
        if (securityEnabled)
            translationMappings = settings.getSecurity().getTranslations();
        else {
            LocaleBundle bundle = settings.getTranslationMappings();
            translationMappings = bundle;
            if (defaultLang != null) {
                bundle.setLanguage(defaultLang);
            }
        }
    }

    /**
     * Reads a filename start tag for whichever of font and document is open. Both checks run
     * independently, and applyText uses the saved values when the element ends.
     */
    protected void readFilename(Attributes attributes) {
        if (font != null) {
            format = attributes.getValue("format");
        }
        if (document != null)
            obfuscated = TextUtil.toBoolean(attributes.getValue("obfuscated"), false);
    }

    /**
     * Resets the per-document feature name list and takes a snapshot of the project's onboarding
     * flag; project must already be set.
     */
    @Override
    public void startDocument() {
        super.startDocument();
        featureNames = new ArrayList<>();
        onboardingEnabled = project.isOnboardingEnabled();
    }

    /**
     * Runs once from endDocument. If the main translations hold a custom language, it is added to
     * the interface languages when missing. Two entries are then removed. Each account error
     * message is replaced with the given English or French text when its current text contains the
     * target word. The check is case-sensitive, so the French calls look for the capitalised word.
     */
    protected void fixSignInMessages() {
        AppDefinition settings = project.getAppDefinition();
        if (settings.getTranslationMappings().hasLanguage("custom"))
            if (!this.settings.getInterfaceLanguages().hasLanguage("custom"))
                this.settings.addInterfaceLanguage("custom");
        LocaleBundle bundle = settings.getTranslationMappings();
        bundle.removeEntry("Language_hin");
        bundle.removeEntry("Looking_For_File_On_Device");
        fixMessage(bundle, "Account_Message_Sign_In_Error", "en", "internet", "Sorry, we were unable to sign you in.");
        fixMessage(bundle, "Account_Message_Sign_In_Error", "fr", "Internet", "Désolé, nous n'avons pas pu vous connecter.");
        fixMessage(bundle, "Account_Message_Sign_Up_Error", "en", "internet", "Sorry, we were unable to sign you up.");
        fixMessage(bundle, "Account_Message_Sign_Up_Error", "fr", "Internet", "Désolé, nous n'avons pas pu vous inscrire.");
        fixMessage(bundle, "Account_Message_Change_Profile_Error", "en", "internet", "Sorry, we were unable to change your profile.");
        fixMessage(bundle, "Account_Message_Change_Profile_Error", "fr", "Internet", "Désolé, nous n'avons pas pu modifier votre profil.");
        fixMessage(bundle, "Account_Message_Delete_Account_Error", "en", "internet", "Sorry, we were unable to delete your account.");
        fixMessage(bundle, "Account_Message_Delete_Account_Error", "fr", "Internet", "Désolé, nous n'avons pas pu supprimer votre compte.");
    }

    /**
     * Leaves the bundle untouched when the key has no value in that language or the value lacks
     * the target. For example, an English message containing internet is overwritten with the
     * supplied text, while one that no longer mentions it is kept.
     */
    private void fixMessage(LocaleBundle bundle, String key, String lang, String target, String text) {
        String message = bundle.getValueFor(key, lang);
        if (message != null) {
            if (message.contains(target)) {
                bundle.addValue(lang, key, text);
            }
        }
    }

    /**
     * Runs from endDocument. It renames two access entries to their current ids, keeping their
     * translations. For register or code-required access, it adds a users-database-path feature
     * with the top-level location value unless the file already set one.
     */
    private void fixAccessTexts() {
        app.model.AppSettings security = settings.getSecurity();
        LocaleBundle app = security.getTranslations();

        // rename old access entry ids
        TranslationEntry accessTitle = app.findEntry("Access_Generate_Title");
        if (accessTitle != null)
            accessTitle.setId("Access_Add_User_Title");
        TranslationEntry accessMessage = app.findEntry("Access_Generate_Info");
        if (accessMessage != null)
            accessMessage.setId("Access_Add_User_Message_Top");

        // register and code-required modes need a users database path
        if (security.getAccessMode() == AccessMode.REGISTER || security.getAccessMode() == AccessMode.CODE_REQUIRED) {
            if (!security.getFeatures().hasFeature("users-database-path")) {
                security.getFeatures().addFeature("users-database-path", DatabaseLocation.TOP_LEVEL.getValue());
            }
        }
    }

    // replace obsolete action bar and audio bar colors
    private void fixColorNames()
    {
        // Trace for a file that has ActionBarTopColor: PrimaryColor takes its definition, every
        // mapping of ActionBarColor is pointed at PrimaryColor, style properties named
        // ActionBarTopColor are renamed, and the top color is removed. Both bottom colors are
        // removed whether or not a top color existed. AudioBarColor takes the definition of
        // AudioBarTopColor in the same way.
        ColorList colors = settings.getColors();
        AbstractCollection styles = settings.getStyles();
        ColorDefinition topColor = colors.findColor("ActionBarTopColor");
        if (topColor != null) {
            ColorDefinition oldColor = colors.findColor("PrimaryColor");
            if (oldColor != null) {
                oldColor.copyFrom(topColor);
            }
            oldColor = colors.findColor("ActionBarColor");
            if (oldColor != null) {
                for (ColorMapping entry : oldColor.getMappings()) {
                    entry.setValue("PrimaryColor");
                }
            }
            Iterator<Style> i = styles.iterator();
            while (i.hasNext()) {
                Style style = i.next();
                for (StyleProperty attrib : style.getProperties()) {
                    if (attrib.getName().equals("ActionBarTopColor"))
                        attrib.setName("PrimaryColor");
                }
            }
            colors.remove(topColor);
        }
        topColor = colors.findColor("ActionBarBottomColor");
        if (topColor != null) {
            colors.remove(topColor);
        }
        topColor = colors.findColor("AudioBarTopColor");
        if (topColor != null) {
            ColorDefinition oldColor = colors.findColor("AudioBarColor");
            if (oldColor != null) {
                oldColor.copyFrom(topColor);
            }
            colors.remove(topColor);
        }
        topColor = colors.findColor("AudioBarBottomColor");
        if (topColor != null) {
            colors.remove(topColor);
        }
    }

    /**
     * Runs after all elements have been read, so the migrations see the complete settings. A
     * minimum SDK below the build requirements' minimum is raised to it; for example, 19 read
     * against a minimum of 21 becomes 21. AnalyticsProvider.FCBH_DIGEST providers receive their
     * defaults only when the project reports no digest configuration.
     */
    @Override
    public void endDocument() {
        super.endDocument();
        AppController project = getProject();
        BuildRequirements limits = project.getBuildRequirements();
        if (project.getMinSdkVersion() < limits.getMinSdkVersion())
            project.setMinSdkVersion(limits.getMinSdkVersion());
        if (!this.project.isDigestConfigured()) {
            for (ProviderConfig config : settings.getAnalytics().getProviders())
                if (config.getType() == AnalyticsProvider.FCBH_DIGEST)
                    config.addDefaults();
        }
        fixSignInMessages();
        fixAccessTexts();
        fixColorNames();
    }

    /**
     * Returns the settings' change list whatever type attribute the changes element carries. A
     * subclass can override it to choose another list by type.
     */
    protected RuleList createChanges(String value) {
        return settings.getChanges();
    }

    /**
     * Only main colors map to a list; any other type gives null. Color elements under such a block
     * then fall through to the adaptive-icon background check in onStartElement.
     */
    protected ColorList colorsFor(String type) {
        if (type.equals("main"))
            return settings.getColors();
        return null;
    }

    /**
     * Returns the settings' styles for every type. readStyle still uses the security styles
     * instead while a security element is open.
     */
    protected StyleList createStyles(String type)
    {
        return settings.getStyles();
    }

    /**
     * Finds or adds the named style and marks it unmodified, so loading it from the file does not
     * leave it flagged as modified. A null name yields null.
     */
    protected Style createStyle(String name, StyleList styles)
    {
        if (name != null) {
            Style style = styles.getOrAddStyle(name);
            style.setModified(false);
            return style;
        }
        return null;
    }

    /**
     * Gets the image set keyed by the images element's type, adding it first if it is not there.
     */
    protected Book lookupImages(String type) {
        return settings.getImageSets().getOrAddBook(type);
    }

    protected String getFeatureType() {
        return featureType;
    }

    protected List getFeatureNames() {
        return featureNames;
    }

    /**
     * An open menu item comes first and supplies its own image set, ignoring the type. Otherwise a
     * typed images element uses the settings' set of that type, and an untyped one yields null.
     */
    protected Book createImages(String type) {
        if (menuItem != null)
            return menuItem.getImages();
        if (type != null)
            return lookupImages(type);
        return null;
    }

    /**
     * Order of precedence: an open images list gets a newly added entry. Otherwise the parent
     * element name selects the adaptive icon's foreground or background image. Otherwise an open
     * onboarding image supplies its image. With none of these, the image element has no target.
     */
    protected Position createImageForElement() {
        if (images != null)
            return images.addVerse();
        if (getParentElement().equals("foreground"))
            return settings.getAdaptiveIcon().getForegroundImage();
        else if (getParentElement().equals("background"))
            return settings.getAdaptiveIcon().getBackgroundImage();
        if (onboardingScreenImage != null)
            return onboardingScreenImage.getImage();
        return null;
    }

    /**
     * The base version has no meta target, so meta elements are read and dropped. A subclass
     * returns a list to keep them.
     */
    protected KeyedValueList getMetaHandler() {
        return null;
    }

    /**
     * Places the code at writingSystemIndex. Trace for codes a, b, a in one block: a is added at 0
     * (index becomes 1), b at 1 (index 2). Then a is found and removed, leaving [b]; the index
     * drops to 1 and a is reinserted there, giving [b, a] with index 2. Only newly created systems
     * are marked as interface systems here.
     */
    protected WritingSystem addWritingSystem(String code) {
        FlagSetting flags = settings.getInterfaceLanguages();
        WritingSystem writingSystem = flags.findByCode(code);
        if (writingSystem == null) {
            writingSystem = new WritingSystem(code);
            writingSystem.addType(WritingSystemType.INTERFACE);
        }
        else {
            // Named before in this block: taking it out frees its place below the index.
            flags.remove(writingSystem);
            writingSystemIndex--;
        }
        flags.insert(writingSystemIndex, writingSystem);
        writingSystemIndex++;
        return writingSystem;
    }

    /**
     * Implemented by subclasses. readWritingSystem passes the code and the uses parsed from the
     * type attribute, then sets the enabled flag on whatever is returned, so the result must not
     * be null.
     */
    protected abstract WritingSystem createWritingSystem(String code, EnumSet<WritingSystemType> uses);

	/**
	 * A missing or unknown type leaves analyticsProvider unset, so following analytics-parameter
	 * elements are ignored until the next provider. The id attribute becomes the provider's name
	 * and the name attribute its label.
	 */
	private void readAnalyticsProvider(Attributes atts) {
        String id = atts.getValue("id");
        String type = atts.getValue("type");
        String label = atts.getValue("name");
        if (TextUtil.isNotEmpty(type)) {
            AnalyticsProvider provider = AnalyticsProvider.fromKey(type);
            if (provider != null) {
                analyticsProvider = settings.getAnalytics().getProviders().addProvider(provider);
                analyticsProvider.setLabel(label);
                analyticsProvider.setName(id);
            }
        }
    }

    /**
     * Without an id, the source is added by type and made the default. With an id, it is added by
     * id, given its type, and made the default only if the default attribute says so. The DOWNLOAD
     * and FCBH source types start with download access only, and a later access-methods child can
     * replace that.
     */
    private void readAudioSource(Attributes atts) {
        String id = atts.getValue("id");
        String type = atts.getValue("type");
        String defaultFlag = atts.getValue("default");
        if (TextUtil.isNotEmpty(type)) {
            SourceType sourceType = SourceType.fromValue(type);
            if (TextUtil.isEmpty(id)) {
                audioSource = settings.getAudioSources().addByType(sourceType);
                audioSource.setDefault(true);
            }
            else {
                audioSource = settings.getAudioSources().addById(id);
                audioSource.setType(sourceType);
                if (TextUtil.isNotEmpty(defaultFlag)) {
                    audioSource.setDefault(Boolean.parseBoolean(defaultFlag));
                }
            }
            if (audioSource != null) {
                // The name comes from the source count after adding, so the third source added is
                // called Source 3 until a name child overrides it.
                audioSource.setName("Source " + settings.getAudioSources().size());
                if (sourceType == SourceType.DOWNLOAD || sourceType == SourceType.FCBH) {
                    audioSource.getAccessMethods().clear();
                    audioSource.getAccessMethods().add(DownloadMode.DOWNLOAD);
                }
            }
        }
    }

    /**
     * Width and height are applied only as a pair and go through Integer.parseInt, so a
     * non-numeric value throws. resizing-width is read only for CUSTOM_RESIZING. The image stays
     * open until its end tag, so placements and filename text reach it.
     */
    private void readImage(Attributes atts) {
        image = createImageForElement();
        if (image != null) {
            String width = atts.getValue("width");
            String height = atts.getValue("height");
            String zoom = atts.getValue("zoom");
            if (width != null && height != null) {
                image.setWidth(Integer.parseInt(width));
                image.setHeight(Integer.parseInt(height));
            }
            if (zoom != null) {
                image.setZoom(ZoomMode.fromValue(zoom));
            }
            String resizing = atts.getValue("resizing");
            if (resizing != null) {
                ResizingMode mode = ResizingMode.fromValue(resizing);
                image.setResizing(mode);
                if (mode == ResizingMode.CUSTOM_RESIZING) {
                    String customWidth = atts.getValue("resizing-width");
                    if (customWidth != null)
                        image.setResizingWidth(TextUtil.toInt(customWidth));
                }
            }
        }
    }

    /**
     * Each video element appends a new video to the project, even one with no attributes. Width
     * and height follow the same paired Integer.parseInt rule as images.
     */
    private void readVideo(Attributes atts) {
        video = getProject().getVideos().addVideo();
        String value = atts.getValue("id");
        if (value != null)
            video.setId(value);
        value = atts.getValue("src");
        if (value != null)
            video.setSource(value);
        String width = atts.getValue("width");
        String height = atts.getValue("height");
        if (width != null && height != null) {
            video.setWidth(Integer.parseInt(width));
            video.setHeight(Integer.parseInt(height));
        }
    }

    /**
     * Both pos and ref are needed. An open video takes the placement before an open image; with
     * neither open, nothing is added and the caption is dropped.
     */
    private void readPlacement(Attributes atts) {
        String pos = atts.getValue("pos");
        String ref = atts.getValue("ref");
        String caption = atts.getValue("caption");
        if (pos != null && ref != null) {
            PlacementPosition position = PlacementPosition.fromValue(pos);
            Placement placement = null;
            if (video != null)
                placement = video.getPlacements().addPlacement(position, ref);
            else if (image != null)
                placement = image.getPlacements().addPlacement(position, ref);
            if (placement != null)
                placement.setCaption(caption);
        }
    }

    /**
     * A null code skips the element and leaves writingSystem unchanged. Uses are found by
     * substring, so a type attribute containing several of the vernacular, gloss and interface
     * values yields several uses, and a missing type gives an empty set.
     */
    protected void readWritingSystem(String code, String type, boolean enabled) {
        if (code != null) {
            EnumSet<WritingSystemType> uses = EnumSet.noneOf(WritingSystemType.class);
            if (type != null) {
                if (type.contains(WritingSystemType.VERNACULAR.getValue()))
                    uses.add(WritingSystemType.VERNACULAR);
                if (type.contains(WritingSystemType.GLOSS.getValue()))
                    uses.add(WritingSystemType.GLOSS);
                if (type.contains(WritingSystemType.INTERFACE.getValue()))
                    uses.add(WritingSystemType.INTERFACE);
            }
            writingSystem = createWritingSystem(code, uses);
            writingSystem.setEnabled(enabled);
        }
    }

    /**
     * Inside a security element the style goes to the security styles; otherwise it goes to the
     * list opened by the enclosing styles element. Category and type are set only when they are
     * non-empty.
     */
    private void readStyle(Attributes atts) {
        String styleName = atts.getValue("name");
        String category = atts.getValue("category");
        String type = atts.getValue("type");
        style = createStyle(styleName, securityEnabled ? settings.getSecurity().getStyles() : styles);
        if (TextUtil.isNotEmpty(category))
            style.setCategory(category);
        if (TextUtil.isNotEmpty(type))
            style.setType(StyleType.fromValue(type));
    }

    /**
     * The precedence is user detail, then menu item, then onboarding screen. An unknown onboarding
     * title type leaves translationGroup as it was.
     */
    private void readTitle(Attributes atts) {
        // The chosen owner's own title group becomes the target for the translation children that
        // follow, until the title end tag clears it.
        if (userDetail != null)
            translationGroup = userDetail.getTitle();
        else if (menuItem != null)
            translationGroup = menuItem.getTitle();
        else if (onboardingScreen != null) {
            String type = atts.getValue("type");
            if (type != null) {
                switch (type) {
                    case "top-subtitle":
                        translationGroup = onboardingScreen.getTopSubtitle();
                        break;
                    case "top-title":
                        translationGroup = onboardingScreen.getTopTitle();
                        break;
                    case "bottom-subtitle":
                        translationGroup = onboardingScreen.getBottomSubtitle();
                        break;
                    case "bottom-title":
                        translationGroup = onboardingScreen.getBottomTitle();
                        break;
                }
            }
        }
    }

    /**
     * Ignored unless both property and value are present. An open style takes the declaration
     * before an open font, and the version range applies only to styles; font properties are
     * always added.
     */
    private void readStyleDecl(Attributes atts) {
        String propertyName = atts.getValue("property");
        String value = atts.getValue("value");
        if (propertyName != null && value != null) {
            if (style != null) {
                String toVersion = atts.getValue("toVersion");
                String fromVersion = atts.getValue("fromVersion");
                String versionString = appVersion;
                // the property applies only within the fromVersion..toVersion range
                boolean result;
                // A missing fromVersion passes. A version equal to either bound, where
                // compareVersions returns zero, is kept, so both bounds are inclusive. Only a
                // result above zero against toVersion excludes the property.
                if (fromVersion == null || TextUtil.compareVersions(versionString,
                        fromVersion, versionPattern) >= 0)
                    result = true;
                else
                    result = false;
                if (result && toVersion != null)
                    if (TextUtil.compareVersions(versionString, toVersion, versionPattern) > 0)
                        result = false;
                if (result)
                    style.addProperty(propertyName, value);
                // The style is marked unmodified even when the property fell outside the range, so
                // reading declarations never leaves the style flagged.
                style.setModified(false);
            }
            else if (font != null) {
                font.addProperty(propertyName, value);
            }
        }
    }

    /**
     * Called at the end of a filename element with its text. The branches are tried in order, so
     * an open image captures the text for any parent not matched earlier, including lexical-model
     * and video. Image filenames go through TextUtil.cleanFilename; other targets get the text
     * unchanged.
     */
    protected void applyText(String value) {
        String parent = getParentElement();
        if (parent.equals("font")) {
            if (font != null) {
                font.setFilename(value);
                font.setFormat(format);
            }
        }
        else if (parent.equals("about")) {
            project.getAbout().setFilename(value);
        }
        else if (parent.equals("border-image") && borderImage != null) {
            borderImage.setFilename(value);
        }
        else if (parent.equals("document")) {
            document.setFilename(value, obfuscated);
        }
        else if (parent.equals("expiry")) {
            settings.getExpiry().setFilename(value);
        }
        else if (parent.equals("feed") && feed != null) {
            feed.setFilename(value);
        }
        else if (parent.equals("keyboard") && keyboard != null) {
            keyboard.setFilename(value);
            // A keyboard filename with a js extension is also stored as the keyboard's script,
            // besides being its filename.
            if (TextUtil.hasExtension(value, "js"))
                keyboard.setScript(value);
        }
        else if (image != null) {
            image.setFilename(TextUtil.cleanFilename(value));
        }
        else if (parent.equals("lexical-model")) {
            if (lexicalModel != null)
                lexicalModel.setFilename(value);
        }
        else if (parent.equals("video")) {
            if (video != null)
                video.setFilename(value);
        }
    }

    /**
     * Clears the context field opened by the matching start tag, so later siblings cannot attach
     * to it, and applies the element's text to whichever owner is open. Tags without a ConfigTag
     * case of their own are matched by local name in the default branch, where getParentElement
     * chooses between sections.
     */
    @Override
    protected void onEndElement(String tagLocalName, String value) {
        ConfigTag tag = ConfigTag.fromName(tagLocalName);
        switch (tag) {
            case ANALYTICS_PROVIDER:
                analyticsProvider = null;
                break;
            case AUDIO_SOURCE:
                audioSource = null;
                break;
            case APK_FILENAME:
                project.setApkFilename(value);
                break;
            case IPA_FILENAME:
                project.setIpaFilename(value);
                break;
            case CHANGE:
                change = null;
                break;
            case COLOR:
                color = null;
                break;
            case COLORS:
                colors = null;
                break;
            case DESCRIPTION:
                if (style != null)
                    style.setDescription(value);
                break;
            case DEVICE:
                device = null;
                break;
            case DOCUMENT:
                document = null;
                break;
            case FEATURES:
                featureType = "";
                break;
            case FEED:
                feed = null;
                break;
            case FILENAME:
                applyText(value);
                break;
            case FONT:
                font = null;
                break;
            case IMAGE:
                // An image that no filename element named takes the element's own text, cleaned.
                // If that text is empty too, the image is removed from the open list, so images
                // without a file are not kept.
                if (image != null) {
                    if (!image.hasFilename()) {
                        if (TextUtil.isNotEmpty(value)) {
                            value = TextUtil.cleanFilename(value);
                            image.setFilename(value);
                        }
                        else if (images != null)
                            images.remove(image);
                    }
                    image = null;
                }
                break;
            // Clears image as well as the list, so nothing opened inside the images element stays
            // open after it.
            case IMAGES:
                images = null;
                image = null;
                break;
            case INTERFACE_LANGUAGES:
                interfaceLanguages = false;
                break;
            case KEYBOARD:
                keyboard = null;
                break;
            case LEXICAL_MODEL:
                lexicalModel = null;
                break;
            case LINK:
            case LINK_ID:
                translationGroup = null;
                break;
            case MENU_ITEMS:
                menuItems = null;
                break;
            case MENU_ITEM:
                menuItem = null;
                break;
            // Name text goes to an open change as its value, in the language of the name element;
            // otherwise it goes to an open audio source; with neither, it is dropped.
            case NAME:
                if (change != null) {
                    change.putValue(lang, value);
                }
                else if (audioSource != null)
                    audioSource.setName(value);
                break;
            case ONBOARDING:
                break;
            case ONBOARDING_SCREEN:
                onboardingScreen = null;
                break;
            case ONBOARDING_SCREEN_IMAGE:
                onboardingScreenImage = null;
                break;
            case SECURITY:
                securityEnabled = false;
                break;
            case STYLE:
                style = null;
                break;
            // The translation's text arrives here, and clearing the field ensures that the next
            // text cannot overwrite this record.
            case TRANSLATION:
                if (translation != null) {
                    translation.setText(value);
                    translation = null;
                }
                break;
            case TRANSLATION_MAPPING:
                translationMapping = null;
                break;
            case TRANSLATION_MAPPINGS:
                translationMappings = null;
                break;
            // The title goes to the first open owner, in the order video, document, feed.
            // translationGroup is cleared either way, so later translations do not attach to it.
            case TITLE:
                if (video != null) {
                    video.setTitle(value);
                }
                else if (document != null) {
                    document.setTitle(value);
                }
                else if (feed != null) {
                    feed.setTitle(value);
                }
                translationGroup = null;
                break;
            case USER_DETAIL:
                userDetail = null;
                break;
            case VIDEO:
                video = null;
                break;
            case THUMBNAIL:
                if (video != null) {
                    video.setThumbnail(value);
                }
                break;
            case WRITING_SYSTEM:
                writingSystem = null;
                break;
            case IPA_CONTAINER_AUDIO:
                project.setIpaContainerAudio(Boolean.parseBoolean(value));
                break;
            case IPA_APP_TYPE:
                project.setIpaAppType(StorageMode.fromValue(value));
                break;
            case IPA_CONTAINER_URL:
                project.setIpaContainerUrl(value);
                break;
            case IPA_ASSET_FILENAME:
                project.setIpaAssetFilename(value);
                break;
            case IPA_BUNDLE_ID:
                project.setIpaBundleId(value);
                break;
            // Font display names come before user detail titles; with neither open, the text is
            // dropped.
            case DISPLAY_NAME:
                if (font != null) {
                    font.setDisplayName(value);
                } else if (userDetail != null) {
                    userDetail.setTitle(value);
                }
                break;
            // An open audio source takes the key first. Otherwise a key directly under security
            // goes to the security settings, and any other key is appended to the project's key
            // list, so repeated key elements accumulate.
            case KEY:
                if (audioSource != null)
                    audioSource.setKey(value);
                else if (getParentElement().equals("security"))
                    settings.getSecurity().setKey(value);
                else
                    project.getKeys().add(value);
                break;
            case PWA_APP_STORE_LINK:
                project.getPwa().setAppStoreLink(value);
                break;
            case PWA_DESCRIPTION:
                project.getPwa().setDescription(value);
                break;
            case PWA_PLAY_LINK:
                project.getPwa().setPlayLink(value);
                break;
            case PWA_SUB_DIRECTORY:
                project.getPwa().setSubDirectory(value);
                break;
            case URL:
                if (feed != null) {
                    feed.setUrl(value);
                }
                break;
            // Text for tags handled by local name. app-name text fills the record opened by the
            // app-name start tag, which keyed it by its lang or by default.
            default:
                if (tagLocalName.equals("app-name") && translation != null) {
                    translation.setText(value);
                }
                else if (tagLocalName.equals("api-key")) {
                    settings.getFirebase().setApiKey(value);
                }
                else if (tagLocalName.equals("database-filename")) {
                    project.setDatabaseFilename(value);
                }
                else if (tagLocalName.equals("pin") && getParentElement().equals("security")) {
                    settings.getSecurity().setPin(value);
                }
                else if (tagLocalName.equals("find")) {
                    if (getParentElement().equals("change") && change != null) {
                        // The text arrives already unescaped once by the XML parser. Only these
                        // two entities are decoded a second time, so a find string written as
                        // &amp;lt; in the file becomes "<". Other entities stay literal.
                        value = value.replaceAll("&lt;", "<");
                        value = value.replaceAll("&gt;", ">");
                        // The decoded find text becomes the change's prefix. The replace element
                        // below gets the same two-entity decoding and becomes the suffix.
                        change.setPrefix(value);
                    }
                }
                else if (tagLocalName.equals("font-name")) {
                    if (font != null)
                        font.setFontName(value);
                }
                else if (tagLocalName.equals("font-family")) {
                    if (writingSystem != null)
                        writingSystem.setFontFamily(value);
                }
                else if (tagLocalName.equals("form")) {
                    // Form text is stored under the language taken from the form start tag, in the
                    // display names or abbreviations depending on the parent name, compared
                    // ignoring case. A form under any other parent is dropped.
                    if (writingSystem != null) {
                        if (getParentElement().equalsIgnoreCase("display-names")) {
                            writingSystem.getDisplayNames().putText(lang, value);
                        } else if (getParentElement().equalsIgnoreCase("abbrev")) {
                            writingSystem.getAbbreviations().putText(lang, value);
                        }
                    }
                }
                else if (tagLocalName.equals("replace")) {
                    if (getParentElement().equals("change") && change != null) {
                        value = value.replaceAll("&lt;", "<");
                        value = value.replaceAll("&gt;", ">");
                        change.setSuffix(value);
                    }
                }
                else if (tagLocalName.equals("online-url") && video != null) {
                    video.setOnlineUrl(value);
                }
                else if (tagLocalName.equals("package")) {
                    project.setPackageName(value);
                }
                else if (tagLocalName.equals("project-name")) {
                    project.setProjectName(value);
                }
                else if (tagLocalName.equals("project-description")) {
                    project.setProjectDescription(value);
                }
                else if (tagLocalName.equals("project-group")) {
                    project.setProjectGroup(value);
                }
                else if (getParentElement().equals("publishing")) {
                    AppSettings publishing = project.getPublishing();
                    if (tagLocalName.equals("project-url"))
                        publishing.setRegion(value);
                    else if (tagLocalName.equals("url"))
                        publishing.setLanguage(value);
                }
                else if (getParentElement().equals("signing")) {
                    // Signing children fill the project's signing settings by element name;
                    // unknown names are ignored.
                    SigningSettings signing = project.getSigning();
                    if (tagLocalName.equals("keystore"))
                        signing.setKeystore(value);
                    else if (tagLocalName.equals("keystore-password"))
                        signing.setKeystorePassword(value);
                    else if (tagLocalName.equals("alias"))
                        signing.setAlias(value);
                    else if (tagLocalName.equals("alias-password"))
                        signing.setAliasPassword(value);
                }
                else if (getParentElement().equals("resigning")) {
                    TextBlock resigning = project.getResigning();
                    if (tagLocalName.equals("signing-identity"))
                        resigning.setSigningIdentity(value);
                    else if (tagLocalName.equals("provisioning-profile"))
                        resigning.setProvisioningProfile(value);
                    else if (tagLocalName.equals("ext-provisioning-profile"))
                        resigning.setExtProvisioningProfile(value);
                }
                else if (getParentElement().equals("device")) {
                    // Device fields apply only while the device added by the device start tag is
                    // current.
                    if (device != null) {
                        if (tagLocalName.equals("device-name"))
                            device.setName(value);
                        else if (tagLocalName.equals("device-id"))
                            device.setDeviceId(value);
                        else if (tagLocalName.equals("imei"))
                            device.setImei(value);
                        else if (tagLocalName.equals("serial"))
                            device.setSerial(value);
                        else if (tagLocalName.equals("android-id"))
                            device.setAndroidId(value);
                    }
                }
                else if (getParentElement() != null && getParentElement().equals("audio-source")) {
                    if (audioSource != null) {
                        if (tagLocalName.equals("name"))
                            audioSource.setName(value);
                        else if (tagLocalName.equals("folder"))
                            audioSource.setFolder(value);
                        else if (tagLocalName.equals("address"))
                            audioSource.setAddress(value);
                        else if (tagLocalName.equals("dam-id"))
                            audioSource.setDamId(value);
                    }
                }
        }
    }

	/**
	 * Opens context for each start tag. Some cases write attributes straight into the project or
	 * settings; others store a newly added object in a field for the children and the matching end
	 * tag. The locals type, lang and value are reused for unrelated attributes across cases, and
	 * the local lang hides the field, so field writes use this.lang.
	 */
	@Override
	protected void onStartElement(String tagLocalName, Attributes atts) {
        ConfigTag tag = ConfigTag.fromName(tagLocalName);
        switch (tag) {
            // program-version is stored as appVersion here, so style declarations read later can
            // compare against it.
            case APP_DEFINITION:
                String type = atts.getValue("type");
                setAppType(AppType.fromValue(type));
                type = atts.getValue("program-version");
                if (TextUtil.isNotEmpty(type)) {
                    project.setProgramVersion(type);
                    appVersion = type;
                }
                break;
            // A missing or empty lang stores the app name under the default key. The text is
            // filled in when app-name ends.
            case APP_NAME:
                String lang = atts.getValue("lang");
                if (TextUtil.isNotEmpty(lang))
                    translation = project.getAppName().putRecord(lang, "");
                else
                    translation = project.getAppName().putRecord("default", "");
                break;
            case ABOUT:
                type = atts.getValue("enabled");
                if (type != null)
                    project.getAbout().setEnabled(Boolean.parseBoolean(type));
                break;
            case ANALYTICS:
                type = atts.getValue("enabled");
                if (type != null)
                    settings.getAnalytics().setEnabled(TextUtil.toBoolean(type, false));
                break;
            case ANALYTICS_PROVIDER:
                readAnalyticsProvider(atts);
                break;
            case ANALYTICS_PARAMETER:
                type = atts.getValue("name");
                String value = atts.getValue("value");
                if (TextUtil.isNotEmpty(type) && TextUtil.isNotEmpty(value)) {
                    if (analyticsProvider != null)
                        analyticsProvider.getParams().put(type, value);
                }
                break;
            // Stored as read; endDocument raises it to the build requirements' minimum if it is
            // lower.
            case ANDROID_SDK:
                type = atts.getValue("min");
                if (type != null) {
                    project.setMinSdkVersion(Integer.parseInt(type));
                }
                break;
            // Replaces the access methods of the open audio source. The value is checked by
            // substring, so one value naming both download and stream enables both, and a missing
            // value leaves the list empty.
            case ACCESS_METHODS:
                type = atts.getValue("value");
                audioSource.getAccessMethods().clear();
                if (type != null) {
                    if (type.contains(DownloadMode.DOWNLOAD.getValue())) {
                        audioSource.getAccessMethods().add(DownloadMode.DOWNLOAD);
                    }
                    if (type.contains(DownloadMode.STREAM.getValue())) {
                        audioSource.getAccessMethods().add(DownloadMode.STREAM);
                    }
                }
                break;
            case AUDIO_SOURCE:
                readAudioSource(atts);
                break;
            // append-version is applied only when present; the filename text itself is set at the
            // end tag.
            case APK_FILENAME:
                type = atts.getValue("append-version");
                if (type != null)
                    project.setApkAppendVersion(Boolean.parseBoolean(type));
                break;
            case IPA_FILENAME:
                type = atts.getValue("append-version");
                if (type != null)
                    project.setIpaAppendVersion(Boolean.parseBoolean(type));
                break;
            case INSTALL_LOCATION:
                type = atts.getValue("value");
                if (type != null) {
                    project.setInstallLocation(StoragePreference.fromValue(type));
                }
                break;
            // Only acts inside a changes element. A missing name becomes an empty rule name, and a
            // missing or empty enabled attribute leaves the rule enabled.
            case CHANGE:
                if (changes != null) {
                    type = atts.getValue("name");
                    if (type == null)
                        type = "";
                    String enabled = atts.getValue("enabled");
                    boolean isEnabled;
                    if (TextUtil.isNotEmpty(enabled))
                        isEnabled = Boolean.parseBoolean(enabled);
                    else
                        isEnabled = true;
                    change = changes.addRule(type);
                    change.setEnabled(isEnabled);
                }
                break;
            // Needs both pos and orient. Width and height are converted with toIntOrDefault,
            // passing 0 as the default.
            case BORDER_IMAGE:
                type = atts.getValue("pos");
                lang = atts.getValue("orient");
                if (type != null && lang != null) {
                    borderImage = settings.getBorderImages().addImage(BorderPosition.fromValue(type), Orientation.fromValue(lang));
                    type = atts.getValue("width");
                    lang = atts.getValue("height");
                    borderImage.setWidth(TextUtil.toIntOrDefault(type, 0));
                    borderImage.setHeight(TextUtil.toIntOrDefault(lang, 0));
                }
                break;
            case BORDER_IMAGES:
                type = atts.getValue("width");
                lang = atts.getValue("height");
                if (TextUtil.isNotEmpty(type)) {
                    settings.getBorderImages().setWidth(TextUtil.toInt(type));
                }
                if (TextUtil.isNotEmpty(lang)) {
                    settings.getBorderImages().setHeight(TextUtil.toInt(lang));
                }
                break;
            // Both the enabled flag and the key are set every time, the key to null when the
            // attribute is absent.
            case BRANCH:
                type = atts.getValue("enabled");
                lang = atts.getValue("key");
                DeepLinking branch = settings.getDeepLinking();
                branch.setBranchEnabled(TextUtil.toBoolean(type, false));
                branch.setBranchKey(lang);
                break;
            // The change list is made writable before change elements add rules to it.
            case CHANGES:
                type = atts.getValue("type");
                changes = createChanges(type);
                changes.setReadOnly(false);
                break;
            // With a colors list open, the named color is reused or added, so repeated names merge
            // their mappings. Outside one, a color under background sets the adaptive icon's
            // background color from its value attribute.
            case COLOR:
                if (colors != null) {
                    type = atts.getValue("name");
                    if (type != null) {
                        color = colors.findColor(type);
                        if (color == null)
                            color = colors.addColor(type);
                    }
                }
                else if (getParentElement().equals("background")) {
                    value = atts.getValue("value");
                    if (value != null)
                        settings.getAdaptiveIcon().setBackgroundColor(value);
                }
                break;
            case COLOR_MAPPING:
                if (color != null) {
                    type = atts.getValue("theme");
                    value = atts.getValue("value");
                    if (type != null && value != null) {
                        color.putMapping(type, value);
                    }
                }
                break;
            // A main block also becomes the current colors. A colors element without a type leaves
            // colors unchanged.
            case COLORS:
                type = atts.getValue("type");
                if (type != null) {
                    colors = colorsFor(type);
                    if (type.equals("main"))
                        settings.setCurrentColors(settings.getColors());
                }
                break;
            case COLOR_SCHEME:
                type = atts.getValue("name");
                if (type != null)
                    settings.setColorScheme(type);
                break;
            // Only themes the settings already know are updated; an unknown theme name is ignored.
            case COLOR_THEME:
                type = atts.getValue("name");
                if (type != null) {
                    ColorTheme theme = settings.getColorThemes().findTheme(type);
                    if (theme != null) {
                        lang = atts.getValue("enabled");
                        if (lang != null)
                            theme.setEnabled(Boolean.parseBoolean(lang));
                        lang = atts.getValue("default");
                        if (lang != null)
                            theme.setDefault(Boolean.parseBoolean(lang));
                    }
                }
                break;
            case COMPRESSION:
                type = atts.getValue("enabled");
                if (type != null)
                    project.setCompressionEnabled(Boolean.parseBoolean(type));
                break;
            case DEEP_LINKING:
                type = atts.getValue("enabled");
                settings.getDeepLinking().setEnabled(TextUtil.toBoolean(type, false));
                break;
            case DESCRIPTION:
                if (userDetail != null)
                    translationGroup = userDetail.getDescription();
                break;
            // Each device element adds a device with an empty name, which its child elements then
            // fill.
            case DEVICE:
                device = settings.getSecurity().getDevices().addDevice("");
                break;
            // The document is added to the project at once; its filename and title arrive in child
            // elements.
            case DOCUMENT:
                document = new Document();
                project.getDocuments().add(document);
                break;
            case EXPIRY:
                type = atts.getValue("type");
                String modeValue = atts.getValue("stop-on-expiry");
                settings.getExpiry().setType(ExpiryType.fromValue(type));
                settings.getExpiry().setStopOnExpiry(Boolean.parseBoolean(modeValue));
                break;
            // The value must be a date in year-month-day form; a parse failure leaves the expiry
            // date unchanged.
            case EXPIRY_DATE:
                value = atts.getValue("value");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar;
                try {
                    calendar = DateUtil.toCalendar(dateFormat.parse(value));
                    settings.getExpiry().setDate(calendar);
                } catch (ParseException e) {
                    // ignore
                }
                break;
            // Integer.parseInt throws for non-numeric text, so only whole numbers are accepted
            // here.
            case EXPIRY_DAYS:
                value = atts.getValue("value");
                if (TextUtil.isNotEmpty(value)) {
                    int number = Integer.parseInt(value);
                    settings.getExpiry().setDays(number);
                }
                break;
            // featureType stays set until features ends, and it routes every feature child in
            // between.
            case FEATURES:
                featureType = atts.getValue("type");
                if (featureType == null)
                    featureType = "";
                break;
            case FEATURE:
                type = atts.getValue("name");
                value = atts.getValue("value");
                if (type != null && value != null) {
                    addFeature(type, value);
                }
                break;
            case FEED:
                feed = new Feed();
                project.getFeeds().add(feed);
                value = atts.getValue("id");
                feed.setId(value);
                break;
            case FILENAME:
                readFilename(atts);
                break;
            case FONT:
                type = atts.getValue("family");
                if (type != null)
                    font = settings.getFonts().addFont(type);
                break;
            // Clears the existing fonts, so the list ends up holding only the fonts named in the
            // file.
            case FONTS:
                settings.getFonts().clear();
                break;
            // The percent sign is stripped before parsing, so 25% gives an inset of 25.0.
            case FOREGROUND:
                type = atts.getValue("inset");
                if (TextUtil.isNotEmpty(type)) {
                    double foregroundInset = Float.parseFloat(type.replace("%", ""));
                    settings.getAdaptiveIcon().setForegroundInset(foregroundInset);
                }
                break;
            // Sets the lang field that the form text uses when its end tag arrives.
            case FORM:
                this.lang = atts.getValue("lang");
                break;
            case GOOGLE_PLAY:
                String mode = atts.getValue("verify");
                project.getPublishing().setNotifications(Boolean.parseBoolean(mode));
                break;
            case SYNC_OPTIONS:
                mode = atts.getValue("audio");
                CacheScope audioSync = CacheScope.fromValue(mode);
                project.getPublishing().setDownloadScope(audioSync);
                mode = atts.getValue("video");
                CacheScope videoSync = CacheScope.fromValue(mode);
                project.getPublishing().setStreamScope(videoSync);
                break;
            case SCRIPTURE_EARTH:
                mode = atts.getValue("notify");
                project.getPublishing().setOffline(Boolean.parseBoolean(mode));
                mode = atts.getValue("description");
                project.getPublishing().setTheme(mode);
                break;
            case IMAGE:
                readImage(atts);
                break;
            case IMAGES:
                type = atts.getValue("type");
                images = createImages(type);
                break;
            // Resets the insertion index and the interface language list, so addWritingSystem
            // rebuilds the order from the file.
            case INTERFACE_LANGUAGES:
                interfaceLanguages = true;
                writingSystemIndex = 0;
                settings.getInterfaceLanguages().reset();
                break;
            // Keyboards and lexical models start with an empty id; their trait and filename
            // children fill them while the field is set.
            case KEYBOARD:
                keyboard = settings.getKeyboards().addKeyboard("");
                break;
            // Only feeds take last-modified data; the etag and date are stored as given.
            case LAST_MODIFIED:
                if (feed != null) {
                    String etag = atts.getValue("etag");
                    value = atts.getValue("date");
                    feed.setEtag(etag);
                    feed.setLastModified(value);
                }
                break;
            case LEXICAL_MODEL:
                lexicalModel = settings.getLexicalModels().addModel("");
                break;
            case LINK:
                if (menuItem != null)
                    translationGroup = menuItem.getLink();
                break;
            case LINK_ID:
                if (menuItem != null)
                    translationGroup = menuItem.getLinkId();
                break;
            // Each list item adds an option keyed by its value, and the option's label becomes the
            // target for the translations inside.
            case LIST_ITEM:
                if (userDetail != null) {
                    value = atts.getValue("value");
                    if (value != null) {
                        translationGroup = userDetail.addOption(value).getLabel();
                    }
                }
                break;
            // Type bottom selects the bottom menu; anything else, including no type, selects the
            // main menu. enabled is converted with true passed as the second argument to
            // toBoolean.
            case MENU_ITEMS:
                type = atts.getValue("type");
                if (type != null && type.equals("bottom"))
                    menuItems = settings.getBottomMenuItems();
                else
                    menuItems = settings.getMenuItems();
                value = atts.getValue("enabled");
                menuItems.setEnabled(TextUtil.toBoolean(value, true));
                break;
            // Menu items are added only inside a menu-items element. Their titles, links and
            // images are read from children while menuItem is set.
            case MENU_ITEM:
                if (menuItems != null) {
                    type = atts.getValue("type");
                    menuItem = new MenuEntry();
                    menuItem.setType(MenuItemType.fromValue(type));
                    menuItems.add(menuItem);
                }
                break;
            // Literal backslash-n pairs in the content become newlines before storing. This is
            // reached only with a non-empty name and a handler from getMetaHandler.
            case META:
                String name = atts.getValue("name");
                lang = atts.getValue("lang");
                String content = atts.getValue("content");
                if (TextUtil.isNotEmpty(name)) {
                    KeyedValueList metaHandler = getMetaHandler();
                    if (metaHandler != null) {
                        content = content.replace("\\n", "\n");
                        metaHandler.put(name, lang, content);
                    }
                }
                break;
            case MULTIPLE_APKS:
                value = atts.getValue("value");
                if (value != null) {
                    project.setMultipleApks(TextUtil.toBoolean(value, false));
                }
                break;
            // Records the name element's language for the change value that is set when name ends.
            case NAME:
                this.lang = atts.getValue("lang");
                break;
            // Screens are added only when onboarding was enabled at startDocument; otherwise
            // onboardingScreen stays null and the screen's children have no owner.
            case ONBOARDING_SCREEN:
                if (onboardingEnabled) {
                    onboardingScreen = project.getOnboarding().addScreen();
                }
                break;
            case ONBOARDING_SCREEN_IMAGE:
                if (onboardingScreen != null) {
                    onboardingScreenImage = onboardingScreen.addImage();
                    value = atts.getValue("lang");
                    if (value != null)
                        onboardingScreenImage.setLanguage(value);
                }
                break;
            case PUBLISHING:
                mode = atts.getValue("mode");
                if (mode != null) {
                    project.getPublishing().setUpdateMode(UpdateMode.fromValue(mode));
                }
                break;
            // The access mode is set only when it is given, but the security flag is raised for
            // every security element.
            case SECURITY:
                mode = atts.getValue("mode");
                if (TextUtil.isNotEmpty(mode))
                    settings.getSecurity().setAccessMode(AccessMode.fromValue(mode));
                securityEnabled = true;
                break;
            case SPACE_BAR:
                if (keyboard != null) {
                    type = atts.getValue("type");
                    value = atts.getValue("value");
                    keyboard.setSpaceBarType(SpaceBarType.fromValue(type));
                    keyboard.setSpaceBarValue(value);
                }
                break;
            case STYLES:
                type = atts.getValue("type");
                styles = createStyles(type);
                break;
            case STYLE:
                readStyle(atts);
                break;
            case STYLE_DECL:
                readStyleDecl(atts);
                break;
            // A trait goes to the first open owner in the order keyboard, lexical model, writing
            // system. With none open, use-system-language, in any case, toggles the interface
            // language setting, and any other name becomes a settings trait.
            case TRAIT:
                String key = atts.getValue("name");
                value = atts.getValue("value");
                if (key != null && value != null) {
                    if (keyboard != null)
                        keyboard.put(key, value);
                    else if (lexicalModel != null)
                        lexicalModel.put(key, value);
                    else if (writingSystem != null)
                        applyTrait(key, value);
                    else if (key.equalsIgnoreCase("use-system-language")) {
                        settings.getInterfaceLanguages().setEnabled(Boolean.parseBoolean(value));
                    }
                    else
                        settings.getTraits().setTrait(key, value);
                }
                break;
            case TRANSLATION_MAPPINGS:
                value = atts.getValue("default-lang");
                startTranslationMappings(value);
                break;
            // A missing or empty lang uses the group's default key. An open mapping takes the
            // translation before an open translation group.
            case TRANSLATION:
                value = atts.getValue("lang");
                if (TextUtil.isEmpty(value))
                    value = TranslationGroup.defaultKey;
                if (translationMapping != null) {
                    translation = translationMapping.addTranslation(value, "");
                }
                else if (translationGroup != null)
                    translation = translationGroup.putRecord(value, "");
                break;
            // Mapping entries are found or added by id in the current mappings. Without an id, or
            // outside translation-mappings, nothing is opened.
            case TRANSLATION_MAPPING:
                type = atts.getValue("id");
                if (type != null)
                    if (translationMappings != null)
                        translationMapping = translationMappings.getOrAddEntry(type);
                break;
            // Both attributes are optional; a non-numeric code throws from Integer.parseInt.
            case VERSION:
                type = atts.getValue("code");
                if (type != null) {
                    project.setVersionCode(Integer.parseInt(type));
                }
                type = atts.getValue("name");
                if (type != null) {
                    project.setVersionName(type);
                }
                break;
            // A missing or empty type turns the custom viewer off, and either of the two listed
            // values turns it on. Any other value leaves the setting as it was.
            case VIEWER:
                type = atts.getValue("type");
                if (TextUtil.isNotEmpty(type)) {
                    if (type.equalsIgnoreCase("crosswalk") || type.equalsIgnoreCase("geckoview"))
                        settings.getFonts().getViewerSettings().setCustomViewer(true);
                }
                else
                    settings.getFonts().getViewerSettings().setCustomViewer(false);
                break;
            case IPA_VERSION:
                type = atts.getValue("build");
                if (type != null) {
                    project.setIpaBuildNumber(Integer.parseInt(type));
                }
                type = atts.getValue("name");
                if (type != null) {
                    project.setIpaVersionName(type);
                }
                break;
            // A url switches the PWA away from the default repository; a missing branch is stored
            // as empty.
            case PWA_REPOSITORY:
                type = atts.getValue("url");
                lang = atts.getValue("branch");
                if (type != null) {
                    project.getPwa().setUseDefaultRepository(false);
                    project.getPwa().setRepositoryUrl(type);
                    project.getPwa().setRepositoryBranch(lang != null ? lang : "");
                }
                break;
            case PWA_MANIFEST:
                type = atts.getValue("name");
                lang = atts.getValue("short-name");
                if (type != null) {
                    project.getPwa().setName(type);
                }
                if (lang != null) {
                    project.getPwa().setShortName(lang);
                }
                break;
            // A lang equal to the text null is treated as absent and leaves the language
            // unchanged.
            case PWA_TEXT:
                lang = atts.getValue("lang");
                String direction = atts.getValue("direction");
                if (lang != null && !lang.equals("null")) {
                    project.getPwa().setLanguage(lang);
                }
                if (direction != null) {
                    project.getPwa().setTextDirection(TextDirection.fromValue(direction));
                }
                break;
            case SIGNING_IDENTITY:
                type = atts.getValue("hash");
                if (type != null) {
                    project.getResigning().setSigningIdentityHash(type);
                }
                break;
            case TITLE:
                readTitle(atts);
                break;
            // The code is passed as both arguments to addDetail. A detail without a code is not
            // opened, so its title, description and list items have no owner.
            case USER_DETAIL:
                value = atts.getValue("code");
                if (value != null) {
                    userDetail = settings.getSecurity().getUserDetails().addDetail(value, value);
                    String userType = atts.getValue("type");
                    userDetail.setType(userType);
                    String required = atts.getValue("required");
                    if (TextUtil.isNotEmpty(required)) {
                        userDetail.setRequired(TextUtil.toBoolean(required, false));
                    }
                }
                break;
            case VIDEO:
                readVideo(atts);
                break;
            // frame sets the thumbnail frame on the open video; the thumbnail text itself is set
            // when the element ends.
            case THUMBNAIL:
                if (video != null) {
                    type = atts.getValue("frame");
                    if (type != null) {
                        video.setThumbnailFrame(TextUtil.toInt(type));
                    }
                }
                break;
            case PLACEMENT:
                readPlacement(atts);
                break;
            // A missing type registers the uri as UriType.NONE, and the value is added as given,
            // even when it is absent.
            case URI:
                type = atts.getValue("type");
                UriType uriType = type != null ? UriType.fromValue(type) : UriType.NONE;
                value = atts.getValue("value");
                settings.getDeepLinking().getUris().addUri(value, uriType);
                break;
            // enabled is converted with true passed as the second argument to toBoolean. The code,
            // type and state are then handed to readWritingSystem.
            case WRITING_SYSTEM:
                type = atts.getValue("code");
                String uses = atts.getValue("type");
                String state = atts.getValue("enabled");
                boolean enable = TextUtil.toBoolean(state, true);
                readWritingSystem(type, uses, enable);
                break;
            default:
                break;
        }
    }
}
