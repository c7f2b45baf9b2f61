/*
 * Tracks an on-screen flag that stays false until setVisible is called, and reads the language
 * from the config on every call, so a changed config language shows at once.
 */
package app.session;

import app.config.AppConfig;

/**
 * The running session: whether the app is on screen, and its interface language.
 */
public class ActiveSession {

    private final AppConfig config;
    private boolean visible = false;

    public ActiveSession(AppConfig config) {

        this.config = config;

    }

    public boolean isVisible() {

        return visible;

    }

    public void setVisible(boolean visible) {

        this.visible = visible;

    }

    public String getLanguage() {

        return config.getLanguage();

    }

}
