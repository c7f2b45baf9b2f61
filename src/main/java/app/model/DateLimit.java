/*
 * Holds an expiry rule read from the app definition and tells whether a given moment is past it.
 * Callers pass both the first-run time and the current time, so the class keeps no clock of its
 * own. loadMessage fills the expiry message once from an asset, and closesApp tells whether the
 * app must end after the message is shown.
 */
package app.model;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import app.common.FileUtils;
import app.dialog.style.ExpiryType;

/**
 * The app definition's expiry: the app stops working on a fixed date, or a number of days after
 * its first run.
 */
public class DateLimit {
  private Calendar date;
  private int days;
  private String filename;
  private String message = "";
  private boolean stopOnExpiry;
  private ExpiryType type;

  /**
   * True when the stop-on-expiry attribute was set: the app closes once the message is dismissed.
   */
  public boolean closesApp() {
    return this.stopOnExpiry;
  }

  public String getMessage() {
    return this.message;
  }

  /**
   * Disabled until the definition gives a known expiry type.
   */
  public boolean isEnabled() {
    return this.type != null;
  }

  /**
   * DAYS counts from start, the first run; DATE uses the definition's date, and without a date
   * nothing expires. The limit is passed once now is after it.
   */
  public boolean isExpired(Calendar start, Calendar now) {
    Calendar limit = this.date;
    if (this.type == ExpiryType.DAYS) {
      // start is cloned so that adding days never changes the caller's first-run calendar.
      limit = (Calendar) start.clone();
      // Example: with days 30, a first run at noon gives a limit at noon 30 days later; add
      // carries over into the next month or year as needed.
      limit.add(Calendar.DAY_OF_MONTH, this.days);
    }
    // after is strict, so a now exactly equal to the limit still counts as not expired.
    return limit != null && now.after(limit);
  }

  /**
   * Reads the message from the asset file the definition names; without a file the message stays
   * empty.
   */
  public void loadMessage(AssetManager assets) throws IOException {
    if (this.filename != null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (InputStream in = assets.open(this.filename)) {
        FileUtils.copy(in, out);
      }
      // The file is read as UTF-8. When open throws IOException, this line is never reached and
      // the message keeps its earlier value.
      this.message = new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
  }

  public void setDate(Calendar calendar) {
    this.date = calendar;
  }

  public void setDays(int days) {
    this.days = days;
  }

  public void setFilename(String str) {
    this.filename = str;
  }

  public void setStopOnExpiry(boolean stopOnExpiry) {
    this.stopOnExpiry = stopOnExpiry;
  }

  public void setType(ExpiryType expiryType) {
    this.type = expiryType;
  }
}
