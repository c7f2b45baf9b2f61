/*
 * Writes the users registered on one day as XML in the format UserListParser reads back, and names
 * the file for that day.
 */
package app.access;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DateTools;

import app.page.XmlWriter;

public class UserListWriter
    extends XmlWriter {

    // fileNameFor ////////////////////////////////////////////////////////////

    public static String fileNameFor(Date queryDate) {
        String result;
        SimpleDateFormat dateFormat;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The name is "u-" plus the query day in yyyy-MM-dd form plus ".xml", so each day gets its
        // own file.
        result = "u-" + dateFormat.format(queryDate) + ".xml";

        return result;
    } // fileNameFor

    // escapeXml //////////////////////////////////////////////////////////////

    private static String escapeXml(String text) {
        // Null passes through, and the string concatenation below then writes the text "null".
        if (text == null)
            return null;

        return text
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    } // escapeXml

    // toXml //////////////////////////////////////////////////////////////////

    public String toXml(UserList userList, Date queryDate) {
        String userTag;
        SimpleDateFormat dateFormat;

        // Clearing first makes each call produce a fresh document rather than appending to the
        // last one.
        clear();

        writeLine("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        writeLine("<users>");

        for (User user: (Iterable<User>) userList) {
            // Only users whose date falls on the same day as the query date are written.
            if (DateTools.isSameDay(user.getDate(), queryDate)) {
                // Same pattern and locale as UserListParser, so the dates written here read back
                // unchanged.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                userTag =
                    "<user"+(
                        user.hasDate()
                          ? " date=\""+dateFormat.format(user.getDate())+"\""
                          : "")+">";

                writeIndentedLine(1, userTag);

                // Codes and values are escaped, so quotes, ampersands and angle brackets in them
                // survive a write and read.
                for (Detail detail: (Iterable<Detail>) user.getDetails())
                    writeIndentedLine(2, "<detail code=\"" + escapeXml(detail.getCode()) + "\" value=\"" + escapeXml(detail.getValue()) + "\"/>");

                writeLine("</user>");
            }
        }

        writeLine("</users>");

        return getText();
    } // toXml

} // UserListWriter
