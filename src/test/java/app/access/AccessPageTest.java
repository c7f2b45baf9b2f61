/*
 * Robolectric tests that load an access definition from a test resource into an AppController and
 * check the HTML that its AccessPage renders. setUp builds a fresh controller before each test, so
 * settings changed in one test do not carry into another. The checks match substrings of the
 * rendered page rather than parsing it.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.model.AccessMode;
import app.model.AppSettings;
import app.session.AppController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessPageTest {

    private AppSettings settings;
    private AccessPage page;

    @Before
    public void setUp() throws Exception {
        AppController controller;
        // try-with-resources closes the resource stream once the controller has loaded from it.
        try (InputStream input = getClass().getResourceAsStream("/access/access-definition.xml")) {
            controller = AppController.load(RuntimeEnvironment.getApplication(), input);
        }
        // The settings come from the same session the page renders from, so tests change the page
        // output by editing them.
        settings = controller.getSession().getSettings();
        page = new AccessPage(controller);
    }

    @Test
    public void addUserPageRendersTheDefinitionsForm() {
        String html = page.renderAddUserPage();

        // Passing html as the message prints the whole page when this first check fails.
        assertTrue(html, html.contains("<body class=\"user-add\">"));
        assertTrue(html.contains("div.title { font-size: 20px; }"));
        assertTrue(html.contains("src=\"file:///android_asset/page/top-image.png\""));
        assertTrue(html.contains("<div class=\"title\">Join us&nbsp;!</div>"));
        assertTrue(html.contains("<div class=\"text-line\">Welcome&nbsp;!</div>\n"
                + "<div class=\"blank-line\">&nbsp;</div>\n"));
        assertTrue(html.contains("<input type=\"tel\" class=\"user-detail-input\" name=\"input-phone\""));
        assertTrue(html.contains("<option value=\"north\">North</option>"));
        assertTrue(html.contains("<option value=\"Other\">Other</option>"));
        // Without CODE_REQUIRED the device-id input is absent; the next test shows it appearing.
        assertFalse(html.contains("input-device-id"));
        assertTrue(html.contains("id=\"skip-button\" class=\"button2\">Skip</button>"));
        assertTrue(html.contains("class=\"button2\">Sign up</button>"));
        assertTrue(html.contains("window.location.href = 'SKIP';"));
    }

    @Test
    public void codeRequiredAddsDeviceIdAndSubmitWithoutSkip() {
        // Switching the mode after loading shows that rendering reads the settings on every call.
        settings.setAccessMode(AccessMode.CODE_REQUIRED);

        String html = page.renderAddUserPage();

        assertTrue(html, html.contains("<div class=\"user-detail-title\">Device ID</div>"));
        assertTrue(html.contains("name=\"device-id\" id=\"input-device-id\""));
        assertTrue(html.contains("class=\"button1\">Submit</button>"));
        assertFalse(html.contains("skip-button"));
        assertFalse(html.contains("SKIP"));

        settings.setAccessMode(AccessMode.REGISTER);
        // Under REGISTER, turning off register-allow-skip also removes the skip button, and the
        // button becomes button1 with the Sign up label.
        settings.getFeatures().addFeature("register-allow-skip", "false");

        html = page.renderAddUserPage();

        assertFalse(html.contains("skip-button"));
        assertTrue(html.contains("class=\"button1\">Sign up</button>"));
    }

    @Test
    public void accessInputAndShowCodePagesGroupTheCodeInPairs() {
        String html = page.renderAccessInputPage("ABCDEF1");

        // Codes are shown in groups of two characters separated by spaces; an odd length leaves
        // the last character on its own, as with the seven characters here.
        assertTrue(html, html.contains("<span class=\"device-id\">AB CD EF 1</span>"));
        assertTrue(html.contains("<span onclick=\"onShareDeviceId()\"><img src=\"ic_share_24_black.png\" /></span>"));
        assertTrue(html.contains("<div class=\"app-version\">2.5.1</div>"));
        assertTrue(html.contains("class=\"button1\">Submit</button>"));

        html = page.renderShowCodePage("123456");

        assertTrue(html, html.contains("<div class=\"text-line\">Code: <div>"));
        assertTrue(html.contains("<span class=\"access-code\">12 34 56</span>"));
        assertTrue(html.contains("window.location.href = 'SHARE';"));
    }

    @Test
    public void registeredPageFillsPlaceholdersFromTheNewUser() {
        User user = new User();
        user.putDetail("name", "<i>Ann</i>");
        // The dollar sign and backslash check that the value is inserted literally and not read as
        // a regex replacement pattern.
        user.putDetail("phone", "$5 \\1");

        String html = page.renderRegisteredPage(user);

        assertTrue(html, html.contains("<div class=\"title\">Done</div>"));
        // Markup in the name arrives escaped, while "$5 \1" appears unchanged.
        assertTrue(html.contains("<div class=\"text-line\">Thanks &lt;i&gt;Ann&lt;/i&gt; ($5 \\1)</div>"));
        assertTrue(html.contains("id=\"start-button\""));
    }

    @Test
    public void userListPageEscapesValuesAndShowsDates() throws Exception {
        UserList users = new UserList();
        User user = users.addUser();
        user.putDetail("name", "<b>Bo & \"O'Cy\"</b>");
        user.putDetail("city", "");
        // Only the first user gets a date, so one user-date element is expected for the two users.
        user.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 14:07"));
        users.addUser().putDetail("name", "Dee");

        String html = page.renderUserListPage(users);

        // The ampersand, angle brackets and double quotes are escaped; the single quote is left as
        // it is.
        assertTrue(html, html.contains("<div class=\"user-detail\">&lt;b&gt;Bo &amp; &quot;O'Cy&quot;&lt;/b&gt;</div>"));
        // Split length minus one counts occurrences: three details are stored, yet only two
        // user-detail elements are expected.
        assertEquals(2, html.split("class=\"user-detail\"").length - 1);
        assertEquals(1, html.split("class=\"user-date\"").length - 1);
        // Only the tail of the date line is checked: the year, a bar and the time.
        assertTrue(html.contains("2024 | 14:07</div>"));
    }
}
