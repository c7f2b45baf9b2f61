/*
 * Built once from a parsed project, either directly or through load from a definition stream, and
 * gives screens one AppSession along with the audio source decisions. The constructor sets the
 * translation mappings and the current language globally, then loads the expiry message, so all of
 * this is done before any screen reads texts. getSession and getConfig return the same object.
 */
package app.session;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.audio.MediaType;
import app.config.AppDefinitionParser;
import app.dialog.style.AudioSource;
import app.dialog.style.AudioSourceList;
import app.dialog.style.AudioTrack;
import app.dialog.style.DownloadMode;
import app.dialog.style.SourceType;
import app.dialog.style.TranslationGroup;
import app.settings.SettingItem;
import app.util.Translator;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The runtime controller: holds the project loaded from the app definition and the one session
 * the screens read it through.
 */
public class AppController {

    private final core.AppController project;
    private final AppSession         session;
    private List<SettingItem>        settingItems = null;

    public AppController(Context context, core.AppController project) {

        this.project = project;
        // Downloads go into the app's own external Music folder, and the session keeps its
        // absolute path.
        this.session = new AppSession(project.getAppDefinition(), context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath());

        // The interface texts follow the session's language from the start.
        Translator.INSTANCE.setMappings(project.getAppDefinition().getTranslationMappings());
        TranslationGroup.setLanguage(session.getLanguage());

        try {

            // A missing message file is only logged and start-up goes on, so the expiry message
            // stays empty.
            session.getDateLimit().loadMessage(context.getAssets());

        } catch (IOException e) {

            Log.e("AB-Controller", "Expiry message not found", e);

        }

    }

    /**
     * Loads an app definition (the XML of src/main/assets/app-definition.xml) into a new
     * controller.
     */
    public static AppController load(Context context, InputStream input) throws IOException, SAXException {

        // Parser errors propagate as IOException or SAXException, and then no controller is
        // created.
        return new AppController(context, AppDefinitionParser.load(input));

    }

    public core.AppController getProject() {

        return project;

    }

    public AppSession getSession() {

        return session;

    }

    public AppSession getConfig() {

        return session;

    }

    public String getPackageName() {

        return project.getPackageName();

    }

    /**
     * The app name in the current interface language.
     */
    public String getAppName() {

        return project.getAppName().getText();

    }

    public String getAppVersion() {

        return project.getVersionName();

    }

    public List<SettingItem> getSettingItems() {

        // The items are created on the first request and the same list is returned after that, so
        // they are always built after the constructor has set up the session.
        if (settingItems == null) settingItems = SettingItem.createItems(this);

        return settingItems;

    }

    /**
     * The definition's default audio source, else its first one; null when it has none.
     */
    public AudioSource getSourceFor(AudioTrack track) {

        AudioSourceList sources = project.getAppDefinition().getAudioSources();

        // Example: with sources A, B and C where B is the default, the result is B; with none
        // marked default it is A.
        for (Object source : sources) {

            if (((AudioSource) source).isDefault()) return (AudioSource) source;

        }

        return sources.isEmpty() ? null : (AudioSource) sources.get(0);

    }

    public boolean canStream(AudioSource source) {

        return source.getAccessMethods().contains(DownloadMode.STREAM);

    }

    /**
     * Files of assets and folder sources are on the device; others must be downloaded.
     */
    public boolean isAvailableLocally(AudioSource source, MediaType mediaType) {

        return source.getType() == SourceType.ASSETS || source.getType() == SourceType.FOLDER;

    }

    public String getDownloadDirectory() {

        return session.getDownloadDirectory();

    }

}
