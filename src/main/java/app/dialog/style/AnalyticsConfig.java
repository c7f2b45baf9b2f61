/*
 * Keeps an on/off flag and the list of configured analytics providers, and turns that list into a
 * Summary. buildSummary walks the providers in list order and adds one builder entry for each
 * provider of a recognised type. The enabled flag is stored on its own and does not affect the
 * summary.
 */
package app.dialog.style;

import java.util.Iterator;

import util.Summary;
import util.SummaryBuilder;

public class AnalyticsConfig {
  private boolean enabled = false;
  private ProviderList providers = new ProviderList();

  public Summary buildSummary() {
    SummaryBuilder builder = new SummaryBuilder();
    Iterator it = this.providers.iterator();
    while (it.hasNext()) {
      ProviderConfig providerConfig = (ProviderConfig) it.next();
      // Types are compared by identity, which is exact for enum constants. A provider whose type
      // is null, or is not one of the five tested here, adds nothing to the summary.
      if (providerConfig.getType() == AnalyticsProvider.FIREBASE) {
        builder.add(16, "Firebase");
      } else if (providerConfig.getType() == AnalyticsProvider.FCBH_DIGEST) {
        builder.add(14, "FCBH Digest Analytics");
      } else if (providerConfig.getType() == AnalyticsProvider.S3_DIGEST) {
        builder.add(14, "S3 Digest Analytics");
      } else if (providerConfig.getType() == AnalyticsProvider.AMPLITUDE) {
        builder.add(14, "Amplitude Analytics");
      } else if (providerConfig.getType() == AnalyticsProvider.FACEBOOK) {
        builder.add(15, "Facebook Analytics");
      }
    }
    return builder.build();
  }

  public ProviderList getProviders() {
    return this.providers;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
