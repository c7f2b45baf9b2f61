/*
 * A list of provider entries that names each new entry after its type.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.Iterator;

public class ProviderList extends ArrayList<ProviderConfig> {
  // Builds a name from the provider's code and the next free number for that provider.
  private String nextName(AnalyticsProvider analyticsProvider) {
    // The count is taken before the new entry is added. Example: with two entries whose type has
    // code "fb", the next one is named "fb3". A null type uses "a" and counts the earlier entries
    // that have no type.
    return (analyticsProvider != null ? analyticsProvider.getCode() : "a") + (countOf(analyticsProvider) + 1);
  }

  public ProviderConfig addProvider(AnalyticsProvider analyticsProvider) {
    ProviderConfig providerConfig = new ProviderConfig(nextName(analyticsProvider));
    providerConfig.setType(analyticsProvider);
    add(providerConfig);
    return providerConfig;
  }

  public int countOf(AnalyticsProvider analyticsProvider) {
    Iterator it = iterator();
    int i = 0;
    while (it.hasNext()) {
      // Compares by identity, so passing null counts the entries that have no type.
      if (((ProviderConfig) it.next()).getType() == analyticsProvider) {
        i++;
      }
    }
    return i;
  }
}
