/*
 * Round-trips user lists through UserListWriter and UserListParserFactory. The first test writes
 * one day's XML to the file named by UserListWriter.fileNameFor and parses it back. The second
 * parses hand-written XML. Both read through read(), which gives the factory an empty UserList
 * before parsing, so the parsed users land in that list.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserListStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds test instants in the JVM default time zone from the fixed year-month-day
     * hour:minute:second pattern.
     */
    private static Date date(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    }

    private static UserList read(InputStream input) throws Exception {
        UserList result = new UserList();
        UserListParserFactory factory = new UserListParserFactory();
        // setUsers must come before parse, because the factory fills the list it was given and
        // read() then returns that list.
        factory.setUsers(result);
        factory.parse(input);
        return result;
    }

    @Test
    public void writesOneDayToItsFileAndReadsItBack() throws Exception {
        Date day = date("2024-03-05 10:15:30");
        UserList users = new UserList();
        User user = users.addUser();
        user.setDate(day);
        // The name holds &, <, > and double quotes, and the city holds an apostrophe, so the round
        // trip shows these values survive XML escaping.
        user.putDetail("name", "Ann & <Bo> \"Cy\"");
        user.putDetail("city", "O'Hara");
        // Only the first user falls on the written day. The second is dated the day before and the
        // third has no date, and the later size check of 1 shows that toXml(users, day) leaves
        // both out.
        users.addUser().setDate(date("2024-03-04 23:59:59"));
        users.addUser().putDetail("name", "undated");

        File file = new File(folder.getRoot(), UserListWriter.fileNameFor(day));
        Files.write(file.toPath(), new UserListWriter().toXml(users, day).getBytes(StandardCharsets.UTF_8));
        UserList loaded;
        try (InputStream input = new FileInputStream(file)) {
            loaded = read(input);
        }

        assertEquals("u-2024-03-05.xml", file.getName());
        assertEquals(1, loaded.size());
        User back = (User) loaded.get(0);
        assertEquals(day, back.getDate());
        assertEquals("Ann & <Bo> \"Cy\"", back.getDetails().getValue("name"));
        assertEquals("O'Hara", back.getDetails().getValue("city"));
        // Exactly two details come back, so nothing is added beyond the two entries that were
        // written.
        assertEquals(2, back.getDetails().size());
    }

    @Test
    public void dropsUsersWithNeitherDateNorDetails() throws Exception {
        // Four users: one empty, one whose date does not parse, one with only a date and one with
        // only a detail. The expected count of 2 shows the first two are dropped and the other two
        // keep their order.
        String xml = "<users><user/><user date=\"bad\"/>"
                + "<user date=\"2024-03-05 08:00:00\"/>"
                + "<user><detail code=\"a\" value=\"b\"/></user></users>";

        UserList loaded = read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, loaded.size());
        assertEquals(date("2024-03-05 08:00:00"), ((User) loaded.get(0)).getDate());
        assertFalse(((User) loaded.get(1)).hasDate());
        assertEquals("b", ((User) loaded.get(1)).getDetails().getValue("a"));
    }
}
