/*
 * Reads an app definition XML stream into a fresh AppController by using this ProjectConfigParser
 * subclass as the SAX handler. load creates the controller and hands it to the parser before
 * parsing, so every element callback writes into that one object. The same object is returned once
 * the whole stream is parsed. The one override decides where writing systems go, depending on
 * whether parsing is inside the interface-languages element.
 */
package app.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import core.AppController;
import writing.WritingSystem;
import writing.WritingSystemType;

/**
 * Reads an app definition into a new project.
 */
public class AppDefinitionParser extends ProjectConfigParser {

    /**
     * Runs the parser over the definition with SAX and returns the loaded project.
     */
    public static AppController load(InputStream input) throws IOException, SAXException {
        AppController result = new AppController();
        AppDefinitionParser parser = new AppDefinitionParser();
        // This must come before parse, because the callbacks fill this project and result is the
        // same object returned below.
        parser.setProject(result);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the parser report the local names of elements to the handler.
        factory.setNamespaceAware(true);
        try {
            factory.newSAXParser().parse(input, parser);
        } catch (ParserConfigurationException e) {
            // Wrapped so that callers only have to handle IOException and SAXException.
            throw new SAXException(e);
        }
        return result;
    }

    /**
     * Inside interface-languages the writing system is placed in the interface language list,
     * in document order. Elsewhere it is a new writing system with the given uses.
     */
    @Override
    protected WritingSystem createWritingSystem(String code, EnumSet<WritingSystemType> uses) {
        if (interfaceLanguages)
            return addWritingSystem(code);
        WritingSystem result = new WritingSystem(code);
        // Every type in uses is copied, so an empty set leaves the new writing system with no
        // types.
        for (WritingSystemType type : uses)
            result.addType(type);
        return result;
    }
}
