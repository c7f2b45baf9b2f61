/*
 * A base for page builders: a subclass calls the open and close helpers in document order, they
 * append to one shared buffer, and getHtml returns the result. Nothing checks the order or the
 * nesting, so the subclass must pair each open call with its close call. The div helpers return
 * strings instead of appending, so a subclass combines them and passes the result to addLine.
 * Style sheet and image references are absolute asset URLs built from ASSET_URL.
 */
package app.page;

import java.util.Locale;

import app.session.AppController;

import app.util.StringTools;
import app.util.Translator;

/**
 * Builds one HTML page line by line. Pages are shown in a WebView loaded with ASSET_URL as base
 * address, so relative image names resolve to the page images in the assets.
 */
public abstract class BasePage {

    /**
     * Folder of the page images and style sheet in the app's assets.
     */
    public static final String ASSET_URL = "file:///android_asset/page/";

    private final AppController controller;
    private final PageType pageType;

    /**
     * Every append helper writes here; openDocument empties it, so any text added before that call
     * is lost.
     */
    private final StringBuilder html = new StringBuilder();

    // BasePage ///////////////////////////////////////////////////////////////

    public BasePage(AppController controller, PageType pageType) {
        this.controller = controller;
        this.pageType = pageType;
    } // BasePage

    // getController //////////////////////////////////////////////////////////

    protected AppController getController() {
        return controller;
    } // getController

    // translate //////////////////////////////////////////////////////////////

    protected static String translate(String key) {
        // Interface texts (button titles, field names) in the current interface language.
        return Translator.INSTANCE.translate(key);
    } // translate

    // addLine ////////////////////////////////////////////////////////////////

    protected void addLine(String line) {
        // Every line ends with a newline, so getHtml gives one tag or fragment per line.
        html.append(line).append('\n');
    } // addLine

    // formatText /////////////////////////////////////////////////////////////

    protected String formatText(String text, String defaultText) {
        // Drops the white space around the text, which the definition's layout leaves around
        // multi-line texts; an empty text gives defaultText.
        String result;

        // Example: a text of two spaces, Hello and a newline gives Hello; an empty text gives
        // defaultText unchanged, even if defaultText has spaces of its own.
        if (StringTools.isNotEmpty(text))
            result = text.trim();
        else
            result = defaultText;

        return result;
    } // formatText

    // openDocument ///////////////////////////////////////////////////////////

    protected void openDocument() {
        // Starts a new page, so one page object can render several times.
        html.setLength(0);

        // The doctype comes first so the WebView renders the page in standards mode.
        addLine("<!DOCTYPE html>");
        addLine("<html>");
    } // openDocument

    // closeDocument //////////////////////////////////////////////////////////

    protected void closeDocument() {
        addLine("</html>");
    } // closeDocument

    // openHead ///////////////////////////////////////////////////////////////

    protected void openHead() {
        addLine("<head>");
    } // openHead

    // closeHead //////////////////////////////////////////////////////////////

    protected void closeHead() {
        addLine("</head>");
    } // closeHead

    // writeMetaTags //////////////////////////////////////////////////////////

    protected void writeMetaTags() {
        // The viewport line makes the WebView lay out the page at device width rather than at a
        // wide desktop width.
        addLine("<meta charset=\"utf-8\">");
        addLine("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
    } // writeMetaTags

    // writeStyleLinks ////////////////////////////////////////////////////////

    protected void writeStyleLinks() {
        // Each page type has its style sheet beside the page images, e.g. app.css.
        addLine("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + ASSET_URL + pageType.name().toLowerCase(Locale.ROOT) + ".css\">");
    } // writeStyleLinks

    // openStyle //////////////////////////////////////////////////////////////

    protected void openStyle() {
        addLine("<style>");
    } // openStyle

    // closeStyle /////////////////////////////////////////////////////////////

    protected void closeStyle() {
        addLine("</style>");
    } // closeStyle

    // openBody ///////////////////////////////////////////////////////////////

    protected void openBody(String style) {
        addLine("<body class=\"" + style + "\">");
    } // openBody

    // closeBody //////////////////////////////////////////////////////////////

    protected void closeBody() {
        addLine("</body>");
    } // closeBody

    // imageUrl ///////////////////////////////////////////////////////////////

    protected String imageUrl(String fileName) {
        // No separator is added, so fileName is relative to the page folder: logo.png gives
        // ASSET_URL followed by logo.png.
        return ASSET_URL + fileName;
    } // imageUrl

    // divTag /////////////////////////////////////////////////////////////////

    protected String divTag(String style, String content) {
        // Returns text only; nothing reaches the page until a caller passes it to addLine.
        return openDivTag(style) + content + closeDivTag();
    } // divTag

    // openDivTag /////////////////////////////////////////////////////////////

    protected String openDivTag(String style) {
        // An empty style gives a plain div.
        String result;

        // Example: the style title gives a div with class title, and an empty style gives a plain
        // div.
        if (StringTools.isNotEmpty(style))
            result = "<div class=\"" + style + "\">";
        else
            result = "<div>";

        return result;
    } // openDivTag

    // closeDivTag ////////////////////////////////////////////////////////////

    protected String closeDivTag() {
        return "</div>";
    } // closeDivTag

    // getHtml ////////////////////////////////////////////////////////////////

    protected String getHtml() {
        // It can be read at any time; before closeDocument the text is an unfinished page.
        return html.toString();
    } // getHtml

} // BasePage
