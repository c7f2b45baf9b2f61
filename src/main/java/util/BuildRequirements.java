/*
 * Reports a minimum SDK level set to the platform's LOLLIPOP constant; nothing in this class
 * changes it.
 */
package util;

import android.os.Build;

/**
 * What the build tools need of a project. The minimum SDK is the lowest Android version the
 * build supports.
 */
public class BuildRequirements {
  private int minSdkVersion = Build.VERSION_CODES.LOLLIPOP;

  public int getMinSdkVersion() {
    return minSdkVersion;
  }
}
