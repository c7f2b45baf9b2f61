/*
 * Groups the callback interfaces of the choice dialogs. A dialog calls onItemChosen for an item
 * and onActionChosen with an action number.
 */
package app.dialogs;

/**
 * Listeners of the choice dialogs.
 */
public interface DialogListeners {

    /**
     * An item or an admin action (1 add user, 2 users list) was chosen.
     */
    interface ItemListener {

        void onItemChosen(int id);

        void onActionChosen(int id);

    }

}
