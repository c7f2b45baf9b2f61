/*
 * Holds the Firebase API key and a feature map that callers fill through the reference getFeatures
 * returns.
 */
package core;

import app.dialog.style.ParamMap;

public class FirebaseSettings {
  private String apiKey;
  private ParamMap features = new ParamMap();

  public ParamMap getFeatures() {
    return this.features;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
}
