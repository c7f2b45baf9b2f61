/*
 * SAX handler that fills a UserList from XML. Each user element adds a user and reads its optional
 * date attribute, and each detail element stores a code/value pair on the user currently open.
 * When the document ends, users with neither a date nor details are removed. setUsers must be
 * called before parsing, since the handler adds into that list.
 */
package app.access;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;

import app.util.StringTools;
import xml.BaseXmlHandler;

public class UserListParser extends BaseXmlHandler {

    private UserList users;

    private User currentUser;

    // endDocument ////////////////////////////////////////////////////////////

    @Override
    public void endDocument() {
        UserList sterile;

        super.endDocument();

        // Users to drop are collected first and removed afterwards, because removing from the list
        // inside the for-each loop would throw ConcurrentModificationException.
        sterile = new UserList();

        for (User user: (Iterable<User>) users) {
            if (!user.hasDate() && !user.hasDetails())
                sterile.add(user);
        }

        // User does not override equals, so removeAll matches by identity and drops exactly the
        // collected objects.
        users.removeAll(sterile);
    } // endDocument

    // onEndElement ///////////////////////////////////////////////////////////

    @Override
    protected void onEndElement(String tag, String content) {
        // Clearing the current user makes detail elements outside any user element get ignored.
        if (tag.equals("user"))
            currentUser = null;
    } // onEndElement

    // onStartElement /////////////////////////////////////////////////////////

    @Override
    protected void onStartElement(String tag, Attributes attributes) {
        String dateText;
        SimpleDateFormat dateFormat;
        Date date;

        if (tag.equals("user")) {
            currentUser = users.addUser();

            // Same pattern and locale as UserListWriter, so dates it wrote parse back.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dateText = attributes.getValue("date");

            // A missing or unparseable date leaves the user without a date; such a user survives
            // endDocument only if it has details.
            if (StringTools.isNotEmpty(dateText)) {
                try {
                    date = dateFormat.parse(dateText);

                    if ((date != null))
                        currentUser.setDate(date);
                }
                catch (ParseException ignored) {
                }
            }

        }
        else if (tag.equals("detail")) {
            final String code = attributes.getValue("code");
            final String value = attributes.getValue("value");

            // A detail missing either attribute is skipped, as is one that appears outside a user
            // element.
            if ((code != null) && (value != null) && (currentUser != null))
                currentUser.putDetail(code, value);
        }
    } // onStartElement

    // setUsers ///////////////////////////////////////////////////////////////

    public void setUsers(UserList value) {
        this.users = value;
    } // setUsers

} // UserListParser
