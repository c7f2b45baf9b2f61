/*
 * String resource IDs that name the open and closed drawer states for accessibility.
 */
package app.main;

/**
 * Content descriptions of the drawer toggle.
 */
public class DrawerStrings {

    public static final int drawerOpen  = R.string.drawer_open;
    public static final int drawerClose = R.string.drawer_close;

}
