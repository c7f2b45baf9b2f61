/*
 * Supplies UserListParser handlers to the XmlHandlerFactory base. Each handler receives the list
 * set by setUsers, so every handler created adds into the same list. setUsers must be called
 * before createHandler runs; otherwise the handlers get a null list.
 */
package app.access;

import xml.BaseXmlHandler;
import app.xml.XmlHandlerFactory;

public class UserListParserFactory
        extends XmlHandlerFactory {

    @SuppressWarnings("rawtypes")
    private UserList users;

    // createHandler //////////////////////////////////////////////////////////

    @Override
    protected BaseXmlHandler createHandler() {
        UserListParser result;

        result = new UserListParser();
        result.setUsers(users);

        return result;
    } // createHandler

    // setUsers ///////////////////////////////////////////////////////////////

    @SuppressWarnings("rawtypes")
    public void setUsers(UserList value) {
        this.users = value;
    } // setUsers

} // UserListParserFactory
