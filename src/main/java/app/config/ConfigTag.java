/*
 * Maps the element names of an app definition to constants, so the parser can switch on a constant
 * instead of comparing strings. A static table is filled once when the enum is initialized and
 * indexes every constant by its element name. fromName looks a name up there and turns any miss
 * into UNKNOWN, so callers never receive null. Lookups are exact and case-sensitive: "Menu-Item"
 * does not find MENU_ITEM. To add an element, add a constant with its name here; the table picks
 * it up with no other change.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The element names of an app definition that the parser's switches name. The name is the
 * constant in lower case with hyphens, such as "menu-item" for MENU_ITEM.
 */
public enum ConfigTag {
  ABOUT("about"),
  ACCESS_METHODS("access-methods"),
  ANALYTICS("analytics"),
  ANALYTICS_PARAMETER("analytics-parameter"),
  ANALYTICS_PROVIDER("analytics-provider"),
  ANDROID_SDK("android-sdk"),
  APK_FILENAME("apk-filename"),
  APP_DEFINITION("app-definition"),
  APP_NAME("app-name"),
  AUDIO_SOURCE("audio-source"),
  BORDER_IMAGE("border-image"),
  BORDER_IMAGES("border-images"),
  BRANCH("branch"),
  CHANGE("change"),
  CHANGES("changes"),
  COLOR("color"),
  COLORS("colors"),
  COLOR_MAPPING("color-mapping"),
  COLOR_SCHEME("color-scheme"),
  COLOR_THEME("color-theme"),
  COMPRESSION("compression"),
  DEEP_LINKING("deep-linking"),
  DESCRIPTION("description"),
  DEVICE("device"),
  DISPLAY_NAME("display-name"),
  DOCUMENT("document"),
  EXPIRY("expiry"),
  EXPIRY_DATE("expiry-date"),
  EXPIRY_DAYS("expiry-days"),
  FEATURE("feature"),
  FEATURES("features"),
  FEED("feed"),
  FILENAME("filename"),
  FONT("font"),
  FONTS("fonts"),
  FOREGROUND("foreground"),
  FORM("form"),
  GOOGLE_PLAY("google-play"),
  IMAGE("image"),
  IMAGES("images"),
  INSTALL_LOCATION("install-location"),
  INTERFACE_LANGUAGES("interface-languages"),
  IPA_APP_TYPE("ipa-app-type"),
  IPA_ASSET_FILENAME("ipa-asset-filename"),
  IPA_BUNDLE_ID("ipa-bundle-id"),
  IPA_CONTAINER_AUDIO("ipa-container-audio"),
  IPA_CONTAINER_URL("ipa-container-url"),
  IPA_FILENAME("ipa-filename"),
  IPA_VERSION("ipa-version"),
  KEY("key"),
  KEYBOARD("keyboard"),
  LAST_MODIFIED("last-modified"),
  LEXICAL_MODEL("lexical-model"),
  LINK("link"),
  LINK_ID("link-id"),
  LIST_ITEM("list-item"),
  MENU_ITEM("menu-item"),
  MENU_ITEMS("menu-items"),
  META("meta"),
  MULTIPLE_APKS("multiple-apks"),
  NAME("name"),
  ONBOARDING("onboarding"),
  ONBOARDING_SCREEN("onboarding-screen"),
  ONBOARDING_SCREEN_IMAGE("onboarding-screen-image"),
  PLACEMENT("placement"),
  PUBLISHING("publishing"),
  PWA_APP_STORE_LINK("pwa-app-store-link"),
  PWA_DESCRIPTION("pwa-description"),
  PWA_MANIFEST("pwa-manifest"),
  PWA_PLAY_LINK("pwa-play-link"),
  PWA_REPOSITORY("pwa-repository"),
  PWA_SUB_DIRECTORY("pwa-sub-directory"),
  PWA_TEXT("pwa-text"),
  SCRIPTURE_EARTH("scripture-earth"),
  SECURITY("security"),
  SIGNING_IDENTITY("signing-identity"),
  SPACE_BAR("space-bar"),
  STYLE("style"),
  STYLES("styles"),
  STYLE_DECL("style-decl"),
  SYNC_OPTIONS("sync-options"),
  THUMBNAIL("thumbnail"),
  TITLE("title"),
  TRAIT("trait"),
  TRANSLATION("translation"),
  TRANSLATION_MAPPING("translation-mapping"),
  TRANSLATION_MAPPINGS("translation-mappings"),
  URI("uri"),
  URL("url"),
  USER_DETAIL("user-detail"),
  VERSION("version"),
  VIDEO("video"),
  VIEWER("viewer"),
  WRITING_SYSTEM("writing-system"),
  /**
   * The catch-all that fromName returns for unlisted names; as a constant it is also put in the
   * table under its own name.
   */
  UNKNOWN("");

  /**
   * A raw map from element name to constant. Static fields are initialized after the enum
   * constants, so the map exists by the time the static block below fills it.
   */
  private static final Map byName = new HashMap();
  private final String name;

  static {
    // One entry per constant; if two constants had the same name, only the later one would stay in
    // the table.
    for (ConfigTag configTag : EnumSet.allOf(ConfigTag.class)) {
      byName.put(configTag.name, configTag);
    }
  }

  private ConfigTag(String str) {
    this.name = str;
  }

  /**
   * Names the switches do not list, and null, give UNKNOWN, so they reach the default branch.
   */
  public static ConfigTag fromName(String str) {
    // Example: "menu-item" gives MENU_ITEM, while "menuitem" misses the table and, like null, ends
    // as UNKNOWN below.
    ConfigTag result = (str != null) ? (ConfigTag) byName.get(str) : null;
    return (result != null) ? result : UNKNOWN;
  }
}
