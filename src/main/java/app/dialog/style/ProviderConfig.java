/*
 * One analytics provider entry: a name, a label, a provider type and a map of text parameters.
 */
package app.dialog.style;

import java.util.HashMap;
import java.util.Map;

public class ProviderConfig {
  private String label;
  private String name;
  private Map params;
  private AnalyticsProvider type;

  public ProviderConfig(String str) {
    setName(str);
    // The map is created here, so params is never null after construction.
    initParams();
  }

  private void initParams() {
    this.params = new HashMap();
  }

  public Map getParams() {
    return this.params;
  }

  public AnalyticsProvider getType() {
    return this.type;
  }

  public boolean hasParam(String key) {
    return this.params != null && this.params.containsKey(key);
  }

  // Fills in only the parameters that are not already set.
  public void addDefaults() {
    putParam("identity-pool-id", "YOUR_IDENTITY_POOL_ID");
    putParam("bucket-id", "YOUR_BUCKET_ID");
    // The digest period default is 1440 minutes, that is 24 hours, stored as the text "1440".
    putParam("digest-period-minutes", Integer.toString(1440));
  }

  public void setName(String str) {
    this.name = str;
  }

  public void setLabel(String str) {
    this.label = str;
  }

  public void putParam(String key, String value) {
    // The first value wins. After putParam("bucket-id", "x"), any later call with the same key,
    // addDefaults included, leaves "x" in place, so changing a value has to go through getParams.
    if (!hasParam(key)) {
      this.params.put(key, value);
    }
  }

  public void setType(AnalyticsProvider analyticsProvider) {
    this.type = analyticsProvider;
  }
}
