/*
 * Builds the HTML pages of the registration flow (add user, access code input, registration
 * completed, show code) and a user list page, each returned as one string. Every public render
 * method runs the same sequence on the BasePage buffer: open document and head, write meta tags,
 * style links and the inline styles from renderStyles, close the head, open a body with a
 * page-specific class, add content lines, close body and document, then return getHtml(). Page
 * text comes from the session settings' translation groups by record id. Messages are formatted,
 * split into one div per line, and may carry markup swapped in for placeholders such as
 * %device-id% or %access-code%. The access mode and the "register-allow-skip" feature decide which
 * fields, buttons and scripts appear.
 */
package app.access;

import app.session.AppController;
import app.session.AppSession;

import app.model.AppSettings;
import app.model.AccessMode;
import app.dialog.style.TranslationGroup;

import styling.Style;
import app.form.RenderMode;

import app.page.BasePage;
import app.page.PageType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.StringTools;

/**
 * User registration and access pages. */

public class AccessPage
    extends BasePage {

    /**
     * Locale for month names in formatDate, read once when the page object is built, so a later
     * change of the JVM default does not affect an existing page.
     */
    private final Locale locale = Locale.getDefault();

    // AccessPage /////////////////////////////////////////////////////////////

    public AccessPage(AppController controller) {
        // The controller's session supplies the settings, theme, display scale and app version
        // that the render methods read.
        super(controller, PageType.APP);
    } // AccessPage

    // renderMessage //////////////////////////////////////////////////////////

    private void renderMessage(AppSettings settings, String recordId, String style) {
        TranslationGroup messageGroup;
        String message;
        List<String> paragraphs;

        // A missing record gives an empty message, and an empty message writes nothing, not even
        // the wrapper div, so optional records such as the bottom message can be passed without a
        // check.
        messageGroup = settings.getTranslations().getTranslations(recordId);
        if (messageGroup != null)
            message = messageGroup.getText();
        else
            message = "";

        if (StringTools.isNotEmpty(message)) {
            addLine("<div class=\"" + style + "\">");

            // Each element returned by splitLines becomes its own div: a message of "A", an empty
            // line and "B" gives a text-line div, a blank-line div and a text-line div.
            paragraphs = StringTools.splitLines(formatText(message, ""));

            // Empty lines become a spacer div holding &nbsp; so they keep their height.
            for (String textLine: paragraphs)
                if (StringTools.isEmpty(textLine))
                    addLine("<div class=\"blank-line\">&nbsp;</div>");
                else
                    addLine("<div class=\"text-line\">" + escapeSpacedPunctuation(textLine) + "</div>");

            addLine("</div>");
        }
    } // renderMessage

    // escapeSpacedPunctuation ////////////////////////////////////////////////

    private static String escapeSpacedPunctuation(String text) {
        // Replaces the single plain space before ?, ! and : with a non-breaking one, so the mark
        // never wraps away from its word. For example, "Bonjour !" becomes "Bonjour&nbsp;!".
        return text
                .replace(" ?", "&nbsp;?")
                .replace(" !", "&nbsp;!")
                .replace(" :", "&nbsp;:");
    } // escapeSpacedPunctuation

    // escapeHtml /////////////////////////////////////////////////////////////

    private static String escapeHtml(String text) {
        // & must be replaced first; otherwise the & of the entities added later would be escaped
        // again, turning "<" into "&amp;lt;". Single quotes are left as is, so the result fits
        // element text and double-quoted attributes only.
        return text
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    } // escapeHtml

    // formatDate /////////////////////////////////////////////////////////////

    private String formatDate(Date date) {
        SimpleDateFormat format;

        // Day as two digits, month abbreviated in the page locale, four-digit year, a bar, then
        // 24-hour time, so 14:07 on the fifth day prints as "05", the month name, the year, "|"
        // and "14:07". A new formatter is built per call because SimpleDateFormat keeps internal
        // state and cannot be shared across threads.
        format = new SimpleDateFormat("dd MMM yyyy | HH:mm", locale);

        return format.format(date);
    } // formatDate

    // getShareIconName ///////////////////////////////////////////////////////

    private String getShareIconName() {
        // Relative file name, so the browser resolves it against the page's own location; both
        // share blocks use it.
        return "ic_share_24_black.png";
    } // getShareIconName

    // requiresCode ///////////////////////////////////////////////////////

    private boolean requiresCode(AppSettings settings) {
        // Code-required mode adds the device-id field to the add-user page, labels the submit
        // button Button_Submit and rules out skipping.
        return settings.getAccessMode() == AccessMode.CODE_REQUIRED;
    } // requiresCode

    // allowsSkip /////////////////////////////////////////////////////////

    private boolean allowsSkip(AppSettings settings) {
        // Skipping needs both conditions, so in code-required mode the "register-allow-skip" flag
        // is ignored.
        return !requiresCode(settings) && settings.getFeatures().getBoolean("register-allow-skip");
    } // allowsSkip

    // fillPlaceholders ///////////////////////////////////////////////////////

    private String fillPlaceholders(String text, User user) {
        Pattern pattern;
        Matcher matcher;
        StringBuffer output;
        String placeholder;

        // The reluctant ".+?" stops each match at the next percent sign, so "%first% %last%"
        // yields the two codes "first" and "last" rather than one code spanning both.
        pattern = Pattern.compile("%(.+?)%");
        matcher = pattern.matcher(text);
        // The appendReplacement overload used below takes a StringBuffer; presizing to the input
        // length avoids early growth for short values.
        output = new StringBuffer(text.length());

        while (matcher.find()) {
            placeholder = matcher.group(1);

            // Unknown codes become "". Values are HTML-escaped, as on the users list page.
            // quoteReplacement keeps $ and \ in user values literal; otherwise a value such as
            // "$5" would be read as a group reference and throw.
            matcher.appendReplacement(output, Matcher.quoteReplacement(escapeHtml(user.getDetails().getValue(placeholder))));
        }

        // appendTail copies the text after the last match, or all of it when nothing matched, so a
        // message without placeholders comes back unchanged.
        matcher.appendTail(output);

        return output.toString();
    } // fillPlaceholders

    // renderStyles ///////////////////////////////////////////////////////////

    private void renderStyles() {
        AppSession session;
        AppSettings settings;
        StringBuilder output;

        session = getController().getSession();
        settings = session.getSettings();

        output = new StringBuilder();

        // Each configured style is rendered on a single line for the session's theme and display
        // scale, and the same builder is passed to every call. The two fixed rules are written
        // after the configured ones, so under the CSS cascade they win over configured rules of
        // equal specificity.
        for (Style field: (Iterable<Style>) settings.getStyles()) {
            String style =
                    field.renderStyle(
                            session.getTheme(),
                            session.getDisplayScale(),
                            RenderMode.SINGLE_LINE,
                            output);

            addLine(style);
        }

        // div.device-id-block

        addLine("div.device-id-block { }");

        // .share-icon-float-right

        addLine(".share-icon-float-right { float: right; overflow:hidden; }");
    } // renderStyles

    // renderShareDeviceIdScript //////////////////////////////////////////////

    private void renderShareDeviceIdScript() {
        // Navigates to the relative URL 'SHARE'; the share icon on the access input page calls
        // this from its onclick.
        addLine("function onShareDeviceId() {");
        addLine("    window.location.href = 'SHARE';");
        addLine("}");
    } // renderShareDeviceIdScript

    // renderSkipScript ///////////////////////////////////////////////////

    private void renderSkipScript(AppSettings settings) {
        // Writes the handler only when skipping is allowed, the same condition under which
        // renderAddUserPage writes the skip-button; without that button, getElementById would
        // return null and addEventListener would fail.
        if (allowsSkip(settings)) {
            addLine("function onSkipRegistration() {");
            addLine("    window.location.href = 'SKIP';");
            addLine("}");

            // This runs as soon as the script element is parsed, so it must come after the
            // skip-button markup; renderAddUserPage writes the script after the form for that
            // reason.
            addLine("document.getElementById(\"skip-button\").addEventListener(\"click\", onSkipRegistration);");
        }
    } // renderSkipScript

    // renderShareAccessCodeScript ////////////////////////////////////////////

    private void renderShareAccessCodeScript() {
        // Same 'SHARE' target as the device id script; the show-code page's share icon calls this
        // one.
        addLine("function onShareAccessCode() {");
        addLine("    window.location.href = 'SHARE';");
        addLine("}");
    } // renderShareAccessCodeScript

    // renderAddUserPage //////////////////////////////////////////////////////

    public String renderAddUserPage() {
        AppSettings settings;
        String imageSource;
        TranslationGroup title;
        boolean skipAllowed;
        String buttonStyle;
        String buttonTitleRecordId;

        // Read once and reused for the image, translations, detail list, access mode and skip
        // flag.
        settings = getController().getSession().getSettings();

        // The style section sits inside the head, which must be closed before openBody.
        openDocument();
        openHead();

        writeMetaTags();
        writeStyleLinks();

        openStyle();

        renderStyles();

        closeStyle();
        closeHead();

        openBody("user-add");

        // top-image

        imageSource = settings.getFeatures().getString("top-image");
        // The image block is written only when the "top-image" feature is non-empty; its value
        // goes through imageUrl to form the src.
        if (StringTools.isNotEmpty(imageSource))
            addLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imageUrl(imageSource) + "\" /></div>");

        // title

        title = settings.getTranslations().getTranslations("Access_Add_User_Title");
        // A missing title record still writes an empty title div, unlike the access input and
        // registered pages, which then write none.
        addLine(divTag("title", escapeSpacedPunctuation(title != null ? title.getText() : "")));

        // top message

        renderMessage(settings, "Access_Add_User_Message_Top", "message-top");

        // input form -----------------------------------------------------------

        addLine("<div class=\"input-form\">");
        // The form has no action or method, so under HTML rules a submit sends its fields as a GET
        // to the current page URL.
        addLine("<form>");

        // user details

        for (UserDetail detail: (Iterable<UserDetail>) settings.getUserDetails()) {
            // Each configured detail writes its title, an optional description and one field
            // wrapped in an input-field span.
            addLine(divTag("user-detail-title", escapeSpacedPunctuation(detail.getTitle().getText())));

            if (detail.hasDescription())
                addLine(divTag("user-detail-description", escapeSpacedPunctuation(detail.getDescription().getText())));

            String detailCode = detail.getCode();
            // Name and id are both "input-" plus the detail code, so a detail coded "email"
            // submits under "input-email".
            String fieldName = "input-" + detailCode;
            // For the plain input types the type code doubles as the HTML input type: "text",
            // "number", "email", "tel" or "url".
            String inputTypeCode = detail.getType().getCode();

            addLine("<span class=\"input-field\">");

            // Dropdown lists become a select and every other type shares one input element.
            // UserDetail starts at TEXT and setType falls back to TEXT, so the switch never sees
            // null.
            switch (detail.getType()) {
                case TEXT:
                case NUMBER:
                case EMAIL_ADDRESS:
                case TELEPHONE_NUMBER:
                case URL:
                    addLine("  <input type=\"" + inputTypeCode + "\" class=\"user-detail-input\" name=\"" + fieldName + "\" id=\"" + fieldName + "\" autocomplete=\"off\">");
                    break;

                case DROPDOWN_LIST:
                    addLine("  <select class=\"user-detail-list\" name=\""+fieldName+"\" id=\""+fieldName+"\">");

                    for (DropdownOption option: (Iterable<DropdownOption>) detail.getOptions()) {
                        String optionLabel = option.getLabel().getText();
                        // An option without its own value submits its label text, so a label
                        // "Other" with an empty value submits "Other".
                        String optionValue = option.hasValue() ? option.getValue() : optionLabel;

                        addLine("    <option value=\"" + optionValue + "\">" + optionLabel + "</option>");
                    }

                    addLine("  </select>");

                    break;
            }

            addLine("</span>");
        } // for

        // security code

        if (requiresCode(settings)) {
            // In code-required mode a device-id text field follows the detail fields; its title
            // comes from BasePage.translate rather than the settings' translation groups.
            addLine(divTag("user-detail-title", BasePage.translate("Security_Device_Id")));

            addLine("<span class=\"input-field\">");
            addLine("<input type=\"text\" name=\"device-id\" id=\"input-device-id\" autocomplete=\"off\">");
            addLine("</span>");
        } // if

        // bottom message

        renderMessage(settings, "Access_Add_User_Message_Bottom", "message-bottom");

        // button

        buttonTitleRecordId =
                requiresCode(settings)
                        ? "Button_Submit"
                        : "Button_Sign_Up";

        // Two buttons side by side use the button2 class; a lone submit button uses button1.
        skipAllowed = allowsSkip(settings);
        buttonStyle = skipAllowed ? "button2" : "button1";

        addLine("");
        addLine("<div class=\"button-block-center\">");

        // type="button" keeps the skip button from submitting the form; it acts only through the
        // script written by renderSkipScript.
        if (skipAllowed)
            addLine("  <button type=\"button\" id=\"skip-button\" class=\""+ buttonStyle + "\">" + translate("Button_Skip") + "</button>");

        addLine("  <button type=\"submit\" id=\"submit-button\" class=\""+buttonStyle+"\">" + translate(buttonTitleRecordId) + "</button>");
        addLine("</div>");

        addLine("</form>");
        addLine("</div>");

        // The script block is always written but stays empty when skipping is not allowed.
        addLine("<script>");
        renderSkipScript(settings);
        addLine("</script>");

        closeBody();

        closeDocument();

        return getHtml();
    } // renderAddUserPage

    // renderAccessInputPage //////////////////////////////////////////////////

    public String renderAccessInputPage(String deviceId) {
        AppSettings settings;
        String imageSource;
        TranslationGroup title;
        String titleText;
        String deviceIdTag;
        TranslationGroup message;
        String messageText;
        String blockTag;
        String shareTag;
        String shareIconName;
        String shareIconTag;
        String shareTargetTag;
        List<String> paragraphs;

        settings = getController().getSession().getSettings();

        openDocument();
        openHead();

        writeMetaTags();
        writeStyleLinks();

        openStyle();

        renderStyles();

        closeStyle();
        closeHead();

        openBody("user-access");

        // top-image

        imageSource = settings.getFeatures().getString("top-image");
        if (StringTools.isNotEmpty(imageSource))
            addLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imageUrl(imageSource) + "\" /></div>");

        // title

        title = settings.getTranslations().getTranslations("Access_Input_Title");
        // Unlike the add-user page, a missing or empty title writes no title div.
        titleText = title != null ? title.getText() : "";
        if (StringTools.isNotEmpty(titleText))
            addLine("<div class=\"title\">" + escapeSpacedPunctuation(titleText) + "</div>");

        // device ID code

        deviceIdTag = StringTools.isNotEmpty(deviceId) ? StringTools.groupCharacters(deviceId, 2) : "";

        // message

        message = settings.getTranslations().getTranslations("Access_Input_Info");
        // Without an Access_Input_Info record the message is just the placeholder, so the page
        // still shows the device id block.
        messageText = message != null ? message.getText() : "%device-id%";

        // deviceIdTag is "" when no device id was given, and the block then shows only the share
        // icon.
        blockTag = openDivTag("device-id-block");
        shareTag = openDivTag("share-icon-float-right");

        shareIconName = getShareIconName();
        shareIconTag = "<img src=\"" + shareIconName + "\" />";
        shareTargetTag =
                "<span onclick=\"onShareDeviceId()\">"+shareIconTag+"</span>";

        // Every %device-id% occurrence is replaced by the block: an outer device-id-block div
        // holding a floated div whose span calls onShareDeviceId, followed by the id span. The
        // swap happens before formatting and splitting, so the markup goes through formatText and
        // escapeSpacedPunctuation with the rest of its line.
        messageText = messageText.replace(
                "%device-id%",
                blockTag +
                        shareTag +
                        shareTargetTag +
                        closeDivTag() +
                        "<span class=\"device-id\">" + deviceIdTag + "</span>" +
                        closeDivTag());

        paragraphs = StringTools.splitLines(formatText(messageText, ""));

        for (String textLine: paragraphs)
            if (StringTools.isEmpty(textLine))
                addLine("<div class=\"blank-line\">&nbsp;</div>");
            else
                addLine("<div class=\"text-line\">" + escapeSpacedPunctuation(textLine) + "</div>");

        // input form

        addLine("<div class=\"input-form\">");
        addLine("<form>");
        // A number input limits what the browser accepts; the value is submitted as the "code"
        // parameter.
        addLine("<div><span class=\"input-field\"><input type=\"number\" name=\"code\" id=\"input-access-code\"></span></div>");
        addLine("<div class=\"button-block-center\"><button type=\"submit\" id=\"submit-button\" class=\"button1\">" + BasePage.translate("Button_Submit") + "</button></div>");
        addLine("</form>");
        addLine("</div>");

        // The app version is shown below the form.
        addLine("<div class=\"app-version\">" + getController().getAppVersion()+"</div>");

        addLine("<script>");
        renderShareDeviceIdScript();
        addLine("</script>");

        closeBody();

        closeDocument();

        return getHtml();
    } // renderAccessInputPage

    // renderRegisteredPage ///////////////////////////////////////////////////

    public String renderRegisteredPage(User newUser) {
        AppSettings settings;
        String imageSource;
        TranslationGroup title;
        String completedMessage;
        TranslationGroup messageGroup;
        List<String> paragraphs;

        settings = getController().getSession().getSettings();

        openDocument();
        openHead();

        writeMetaTags();
        writeStyleLinks();

        openStyle();

        renderStyles();

        closeStyle();
        closeHead();

        openBody("user-registered");

        // top-image

        imageSource = settings.getFeatures().getString("top-image");
        if (StringTools.isNotEmpty(imageSource))
            addLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imageUrl(imageSource) + "\" /></div>");

        // title

        title = settings.getTranslations().getTranslations("Access_Registration_Completed_Title");
        // This variable holds the title text first and is then reused for the message text.
        completedMessage = title != null ? title.getText() : "";
        if (StringTools.isNotEmpty(completedMessage))
            addLine("<div class=\"title\">" + escapeSpacedPunctuation(completedMessage) + "</div>");

        // message

        messageGroup = settings.getTranslations().getTranslations("Access_Registration_Completed_Message");
        completedMessage = messageGroup != null ? messageGroup.getText() : "";

        // fill placeholders

        if (newUser != null)
            completedMessage = fillPlaceholders(completedMessage, newUser);

        paragraphs = StringTools.splitLines(formatText(completedMessage, ""));

        for (String textLine: paragraphs)
            if (StringTools.isEmpty(textLine))
                addLine("<div class=\"blank-line\">&nbsp;</div>");
            else
                addLine("<div class=\"text-line\">" + escapeSpacedPunctuation(textLine) + "</div>");

        // start button

        addLine("<div class=\"input-form\">");
        addLine("<form>");
        // The form has no fields, so the start button submits only the button itself to the
        // current URL.
        addLine("<div class=\"button-block-center\"><button class=\"button1\" type=\"submit\" id=\"start-button\">" + BasePage.translate("Button_Start") + "</button></div>");
        addLine("</form>");
        addLine("</div>");

        closeBody();

        closeDocument();

        return getHtml();
    } // renderRegisteredPage

    // renderShowCodePage /////////////////////////////////////////////////////

    public String renderShowCodePage(String accessCode) {
        AppSettings settings;
        TranslationGroup title;
        String titleText;
        String accessCodeTag;
        TranslationGroup message;
        String messageWithPlaceHolder;
        String messageText;
        String blockTag;
        String shareTag;
        String shareIconName;
        String shareIconTag;
        String shareTargetTag;
        List<String> paragraphs;

        settings = getController().getSession().getSettings();

        openDocument();
        openHead();

        writeMetaTags();
        writeStyleLinks();

        openStyle();

        renderStyles();

        closeStyle();
        closeHead();

        openBody("user-access");

        title = settings.getTranslations().getTranslations("Access_Show_Code_Title");
        titleText = title != null ? title.getText() : "";
        // The title div is written even when the text is empty.
        addLine("<div class=\"title\">" + escapeSpacedPunctuation(titleText) + "</div>");

        accessCodeTag = StringTools.groupCharacters(accessCode, 2);

        message = settings.getTranslations().getTranslations("Access_Show_Code_Message");
        // Without a message record the text is just the placeholder, so the code block still
        // appears.
        messageWithPlaceHolder = message != null ? message.getText() : "%access-code%";

        // The outer div is opened with an empty class argument where the device id page uses
        // device-id-block; otherwise the share markup matches it.
        blockTag = openDivTag("");
        shareTag = openDivTag("share-icon-float-right");

        shareIconName = getShareIconName();
        shareIconTag =
                "<img src=\"" + shareIconName + "\" />" ;

        shareTargetTag =
                "<span onclick=\"onShareAccessCode()\">"+shareIconTag+"</span>";

        // Every %access-code% occurrence is replaced by the share icon and code span before the
        // text is formatted and split into lines.
        messageText =
                messageWithPlaceHolder.replace(
                        "%access-code%",
                        blockTag +
                                shareTag +
                                shareTargetTag +
                                closeDivTag() +
                                "<span class=\"access-code\">"+accessCodeTag+"</span>" +
                                closeDivTag());

        paragraphs = StringTools.splitLines(formatText(messageText, ""));

        for (String textLine: paragraphs)
            if (StringTools.isEmpty(textLine))
                addLine("<div class=\"blank-line\">&nbsp;</div>");
            else
                addLine("<div class=\"text-line\">" + escapeSpacedPunctuation(textLine) + "</div>");

        addLine("<script>");
        renderShareAccessCodeScript();
        addLine("</script>");

        closeBody();

        closeDocument();

        return getHtml();
    } // renderShowCodePage

    // renderUserListPage /////////////////////////////////////////////////////

    public String renderUserListPage(UserList userList) {
        openDocument();
        openHead();

        writeMetaTags();
        writeStyleLinks();

        openStyle();

        renderStyles();

        closeStyle();
        closeHead();

        openBody("user-list");

        // Each user gets a user-block div listing only non-empty detail values, HTML-escaped, then
        // the formatted date when one is set; a user with neither still writes an empty block.
        for (User user: (Iterable<User>) userList) {
            addLine(openDivTag("user-block"));

            for (Detail detail: (Iterable<Detail>) user.getDetails()) {
                if (StringTools.isNotEmpty(detail.getValue()))
                    addLine(divTag("user-detail", escapeHtml(detail.getValue())));
            }

            if (user.hasDate())
                addLine(divTag("user-date", formatDate(user.getDate())));

            addLine(closeDivTag());
        }

        closeBody();

        closeDocument();

        return getHtml();
    } // renderUserListPage

} // AccessPage
