package util;

/**
 * What the build tools need of a project. The minimum SDK is the lowest Android version the
 * build supports.
 */
public class BuildRequirements {
  private int minSdkVersion = 21;

  public int getMinSdkVersion() {
    return minSdkVersion;
  }
}
