package app.dialog.style;

// The publishing settings' display block; nothing reads from it.
public class DisplaySettings {
}
