/*
 * Lets settings screens and dialogs tell the host which setting item changed.
 */
package app.common;

import app.settings.SettingItem;

/**
 * Receives the changes made in the settings screens and dialogs.
 */
public interface AppEventListener {

    void onSettingChanged(SettingItem item);

}
