/*
 * Gives each analytics provider a long name and a short code, and resolves either text back to its
 * constant through one shared lookup map.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AnalyticsProvider {
  S3_DIGEST("s3-digest-analytics", "s3"),
  FCBH_DIGEST("faith-comes-by-hearing", "fcbh"),
  FIREBASE("firebase-analytics", "fb"),
  AMPLITUDE("amplitude-analytics", "amp"),
  MATOMO("matomo-analytics", "matomo"),
  FACEBOOK("facebook-analytics", "face");

  /**
   * Holds both names and codes as keys. The six constants give twelve distinct strings, so no put
   * overwrites another.
   */
  private static final Map byKey = new HashMap();
  private final String code;
  private final String name;

  static {
    for (AnalyticsProvider analyticsProvider : EnumSet.allOf(AnalyticsProvider.class)) {
      byKey.put(analyticsProvider.getName(), analyticsProvider);
      byKey.put(analyticsProvider.getCode(), analyticsProvider);
    }
  }

  /**
   * Takes the name first and then the code, in the order each constant lists them.
   */
  private AnalyticsProvider(String name, String code) {
    this.name = name;
    this.code = code;
  }

  // Looks up a provider by either its full name or its short code.
  public static AnalyticsProvider fromKey(String str) {
    // Null and unknown text both give null, and matching is exact and case-sensitive.
    if (str != null) {
      return (AnalyticsProvider) byKey.get(str);
    }
    return null;
  }

  public String getCode() {
    return this.code;
  }

  public String getName() {
    return this.name;
  }
}
