/*
 * Builds XML text in one buffer that lives as long as the writer. writeIndentedLine adds two
 * spaces per level and then calls writeLine, which ends every line with a newline.
 */
package app.page;

/**
 * Collects XML text line by line. clear starts over; getText gives what was written.
 */
public class XmlWriter {

    private static final String INDENT = "  ";

    private final StringBuilder text = new StringBuilder();

    // clear //////////////////////////////////////////////////////////////////

    public void clear() {
        text.setLength(0);
    } // clear

    // writeLine //////////////////////////////////////////////////////////////

    public void writeLine(String line) {
        text.append(line).append('\n');
    } // writeLine

    // writeIndentedLine //////////////////////////////////////////////////////

    public void writeIndentedLine(int level, String line) {
        // Example: level 2 gives four spaces before the line, and level zero or below gives none.
        for (int i = 0; i < level; i++)
            text.append(INDENT);

        writeLine(line);
    } // writeIndentedLine

    // getText ////////////////////////////////////////////////////////////////

    public String getText() {
        return text.toString();
    } // getText

} // XmlWriter
