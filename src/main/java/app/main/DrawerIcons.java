/*
 * Drawable resource IDs for the drawer toggle, kept as shared constants.
 */
package app.main;

/**
 * Icons of the drawer toggle: the menu icon, and the back icon for right-to-left layouts.
 */
public class DrawerIcons {

    public static final int BACK_ICON = R.drawable.ic_back;
    public static final int MENU_ICON = R.drawable.ic_menu;

}
