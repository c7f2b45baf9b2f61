/*
 * Runs SAX parsing with a handler a subclass supplies. A fresh parser factory, parser and handler
 * are made on every call, so no handler state carries from one document to the next.
 */
package app.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import xml.BaseXmlHandler;

/**
 * Parses XML with a new handler from createHandler for each call.
 */
public abstract class XmlHandlerFactory {

    // createHandler //////////////////////////////////////////////////////////

    protected abstract BaseXmlHandler createHandler();

    // parse //////////////////////////////////////////////////////////////////

    public void parse(InputStream stream)
            throws IOException, SAXException, ParserConfigurationException {
        // Parser setup and reading errors reach the caller as the declared exceptions; nothing is
        // caught here.
        SAXParserFactory.newInstance().newSAXParser().parse(stream, createHandler());
    } // parse

} // XmlHandlerFactory
