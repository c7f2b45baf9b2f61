/*
 * Ordered list of registration fields; addDetail creates a UserDetail with its title and code,
 * appends it and returns it for further setup such as type or options.
 */
package app.access;

import java.util.ArrayList;

public class UserDetailList
        extends ArrayList {

    // addDetail //////////////////////////////////////////////////////////////

    public UserDetail addDetail(String title, String code) {
        UserDetail result;

        result = new UserDetail();
        result.setTitle(title);
        result.setCode(code);

        add(result);

        return result;
    } // addDetail

} // UserDetailList
