/*
 * Holds one app's definition as read from a project: app type, feature flags, security,
 * translations, interface languages, colours and themes, styles, media, fonts, keyboards, menus
 * and more. Every part starts as an empty instance, and most are exposed only through getters, so
 * readers add to them in place. The constructor applies the predefined styles through the
 * StyleDefinitions base. The current colour list starts as the main colour list until
 * setCurrentColors replaces it.
 */
package core;

import app.dialog.style.AnalyticsConfig;
import app.dialog.style.AudioSourceList;
import app.dialog.style.BookList;
import app.dialog.style.BorderImageList;
import app.dialog.style.FlagSetting;
import app.dialog.style.LocaleBundle;
import app.dialog.style.ParamMap;
import app.dialog.style.RuleList;
import app.dialog.style.StyleDefinitions;
import app.model.AppSettings;
import app.model.DateLimit;
import fonts.FontList;
import input.KeyboardList;
import input.LexicalModelList;
import linking.DeepLinking;
import menus.MenuItemList;
import palette.ColorList;
import palette.ColorThemeList;
import styling.StyleList;
import writing.WritingSystem;
import writing.WritingSystemType;

/**
 * The settings of an app definition. A new definition already holds the predefined styles.
 */
public class AppDefinition extends StyleDefinitions implements StyleOwner {
  /**
   * SAB is the only AppType constant, so this default is the only non-null value setAppType can
   * give.
   */
  private AppType appType = AppType.SAB;
  private ParamMap features = new ParamMap();
  private FirebaseSettings firebase = new FirebaseSettings();
  private AppSettings security = new AppSettings();
  private LocaleBundle translationMappings = new LocaleBundle();
  private FlagSetting interfaceLanguages = new FlagSetting();
  private ColorList colors = new ColorList();
  /**
   * Refers to the same object as colors, so until setCurrentColors is called, changes to either
   * list show in both.
   */
  private ColorList currentColors = colors;
  /**
   * Null until setColorScheme is called.
   */
  private String colorScheme;
  private ColorThemeList colorThemes = new ColorThemeList();
  private StyleList styles = new StyleList();
  private AnalyticsConfig analytics = new AnalyticsConfig();
  private RuleList changes = new RuleList();
  private BookList imageSets = new BookList();
  private AdaptiveIcon adaptiveIcon = new AdaptiveIcon();
  private AudioSourceList audioSources = new AudioSourceList();
  private DateLimit expiry = new DateLimit();
  private BorderImageList borderImages = new BorderImageList();
  private DeepLinking deepLinking = new DeepLinking();
  private FontList fonts = new FontList();
  private KeyboardList keyboards = new KeyboardList();
  private LexicalModelList lexicalModels = new LexicalModelList();
  /**
   * The main and bottom menus are two separate lists; getMenuItems gives only the first, which is
   * the one AppSession hands out.
   */
  private MenuItemList menuItems = new MenuItemList();
  private MenuItemList bottomMenuItems = new MenuItemList();
  private Traits traits = new Traits();

  public AppDefinition() {
    // Passes this definition as the owner; field initialisers run before the constructor body, so
    // every field is already set when the styles are applied.
    applyStyles(this);
  }

  public void setAppType(AppType appType) {
    this.appType = appType;
  }

  public ParamMap getFeatures() {
    return features;
  }

  public void addFeature(String name, String value) {
    // AppSession later reads the "ads" entry back from this map with getBoolean.
    features.addFeature(name, value);
  }

  public FirebaseSettings getFirebase() {
    return firebase;
  }

  public AppSettings getSecurity() {
    return security;
  }

  public LocaleBundle getTranslationMappings() {
    return translationMappings;
  }

  public FlagSetting getInterfaceLanguages() {
    return interfaceLanguages;
  }

  public void addInterfaceLanguage(String code) {
    // The code becomes a writing system marked as an interface language before it joins the list;
    // SettingItem.createItems turns that list into the language choices.
    WritingSystem writingSystem = new WritingSystem(code);
    writingSystem.addType(WritingSystemType.INTERFACE);
    interfaceLanguages.add(writingSystem);
  }

  public ColorList getColors() {
    return colors;
  }

  public ColorList getCurrentColors() {
    return currentColors;
  }

  public void setCurrentColors(ColorList currentColors) {
    this.currentColors = currentColors;
  }

  public String getColorScheme() {
    return colorScheme;
  }

  public void setColorScheme(String colorScheme) {
    this.colorScheme = colorScheme;
  }

  public ColorThemeList getColorThemes() {
    return colorThemes;
  }

  public StyleList getStyles() {
    return styles;
  }

  public AnalyticsConfig getAnalytics() {
    return analytics;
  }

  public RuleList getChanges() {
    return changes;
  }

  public BookList getImageSets() {
    return imageSets;
  }

  public AdaptiveIcon getAdaptiveIcon() {
    return adaptiveIcon;
  }

  public AudioSourceList getAudioSources() {
    return audioSources;
  }

  public DateLimit getExpiry() {
    return expiry;
  }

  public BorderImageList getBorderImages() {
    return borderImages;
  }

  public DeepLinking getDeepLinking() {
    return deepLinking;
  }

  public FontList getFonts() {
    return fonts;
  }

  public KeyboardList getKeyboards() {
    return keyboards;
  }

  public LexicalModelList getLexicalModels() {
    return lexicalModels;
  }

  public MenuItemList getMenuItems() {
    return menuItems;
  }

  public MenuItemList getBottomMenuItems() {
    return bottomMenuItems;
  }

  public Traits getTraits() {
    return traits;
  }
}
