/*
 * Onboarding sequence kept as a list of screens plus one shared feature map; addScreen appends an
 * empty screen and returns it for filling.
 */
package onboarding;

import java.util.ArrayList;

import app.dialog.style.ParamMap;

// The onboarding screens in document order, with the features of the whole sequence.
public class Onboarding extends ArrayList {
  private ParamMap features = new ParamMap();

  public ParamMap getFeatures() {
    return this.features;
  }

  public OnboardingScreen addScreen() {
    OnboardingScreen screen = new OnboardingScreen();
    add(screen);
    return screen;
  }
}
