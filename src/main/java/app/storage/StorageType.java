/*
 * Names the two places a download can go, for code that handles each differently.
 */
package app.storage;

/**
 * Where a downloaded file is kept: the app's own folder, or the shared media store, where it
 * must be registered to be seen.
 */
public enum StorageType {
    APP_STORAGE,
    MEDIA_STORE
}
