/*
 * A raw list of Device entries. addDevice appends a named device for the caller to fill with ids,
 * and findDevice searches the entries.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.Iterator;

public class DeviceList extends ArrayList {
  public Device addDevice(String str) {
    Device device = new Device(str);
    add(device);
    return device;
  }

  /**
   * Returns the first device holding the code under any of its ids, or null.
   */
  public Device findDevice(String code) {
    // A linear scan in insertion order, so when two entries share an id, the one added first is
    // returned.
    Iterator it = iterator();
    while (it.hasNext()) {
      Device device = (Device) it.next();
      if (device.hasId(code)) {
        return device;
      }
    }
    return null;
  }
}
