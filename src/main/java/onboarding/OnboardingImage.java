/*
 * Pairs a Position object, created with the image and returned by reference, with a language code
 * set afterwards.
 */
package onboarding;

import app.dialog.style.Position;

// An image of an onboarding screen, for one language.
public class OnboardingImage {
  private Position image = new Position();
  private String language;

  public Position getImage() {
    return this.image;
  }

  public void setLanguage(String language) {
    this.language = language;
  }
}
