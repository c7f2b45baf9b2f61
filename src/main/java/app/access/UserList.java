/*
 * Ordered list of users; addUser appends a new empty user and returns it for the caller to fill.
 */
package app.access;

import java.util.ArrayList;

public class UserList
        extends ArrayList {

    // addUser ////////////////////////////////////////////////////////////////

    public User addUser() {
        User result;

        result = new User();
        add(result);

        return result;
    } // addUser

} // UserList
