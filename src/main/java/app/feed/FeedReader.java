/*
 * Parses an RSS stream with SAX, using a new instance of itself as the handler. The start of each
 * item creates a FeedEntry and appends it at once, so entries keep document order. Title and
 * description text ending directly inside that item is copied into the entry, and the item's end
 * clears the current entry. Elements outside items, such as the channel's own title, are ignored.
 */
package app.feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import xml.BaseXmlHandler;

/**
 * Reads the entries of an RSS feed file: the title and description of each item element.
 */
public class FeedReader extends BaseXmlHandler {

    private final List<FeedEntry> entries = new ArrayList<>();
    /**
     * Non-null only between an item's start tag and end tag.
     */
    private FeedEntry entry = null;

    public static List<FeedEntry> read(InputStream input) throws IOException, SAXException {

        FeedReader reader = new FeedReader();

        try {

            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(input, reader);

        } catch (ParserConfigurationException e) {

            throw new SAXException(e);

        }

        // Entries are included even when their title or description is missing; those fields keep
        // their empty defaults.
        return reader.entries;

    }

    @Override
    protected void onStartElement(String tagLocalName, Attributes atts) {

        if (tagLocalName.equals("item")) {

            entry = new FeedEntry();
            entries.add(entry);

        }

    }

    @Override
    protected void onEndElement(String tagLocalName, String value) {

        if (tagLocalName.equals("item")) {

            entry = null;

        } else if (entry != null && getParentElement().equals("item")) {

            // This is reached only when getParentElement reports item, so a title nested deeper
            // inside an item does not overwrite the item's own title.
            if (tagLocalName.equals("title")) entry.setTitle(value);
            else if (tagLocalName.equals("description")) entry.setDescription(value);

        }

    }

}
