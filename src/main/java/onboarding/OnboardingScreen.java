/*
 * One screen's content: a feature map, four translation groups for the top and bottom titles and
 * subtitles, and a list of images. Every getter hands back the live object created with the
 * screen, so callers fill it in place. addImage appends a new OnboardingImage and returns it.
 */
package onboarding;

import java.util.ArrayList;
import java.util.List;

import app.dialog.style.ParamMap;
import app.dialog.style.TranslationGroup;

public class OnboardingScreen {
  private ParamMap features = new ParamMap();
  private TranslationGroup topTitle = new TranslationGroup();
  private TranslationGroup topSubtitle = new TranslationGroup();
  private TranslationGroup bottomTitle = new TranslationGroup();
  private TranslationGroup bottomSubtitle = new TranslationGroup();
  private List images = new ArrayList();

  public ParamMap getFeatures() {
    return this.features;
  }

  public TranslationGroup getTopTitle() {
    return this.topTitle;
  }

  public TranslationGroup getTopSubtitle() {
    return this.topSubtitle;
  }

  public TranslationGroup getBottomTitle() {
    return this.bottomTitle;
  }

  public TranslationGroup getBottomSubtitle() {
    return this.bottomSubtitle;
  }

  public OnboardingImage addImage() {
    OnboardingImage image = new OnboardingImage();
    this.images.add(image);
    return image;
  }
}
