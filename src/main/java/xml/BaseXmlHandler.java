/*
 * Keeps an element-name stack and one text buffer that all SAX callbacks share, and turns them
 * into two hooks per element.
 */
package xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler base that hands subclasses each element's local name with its attributes at the
 * start tag, and with its trimmed text at the end tag. The element being handled stays on the
 * stack during both calls, so getParentElement names the element that encloses it.
 */
public abstract class BaseXmlHandler extends DefaultHandler {
  private final List<String> elements = new ArrayList<>();
  private final StringBuilder text = new StringBuilder();

  @Override
  public void startDocument() {
    // Resetting both lets one handler parse several documents in turn.
    elements.clear();
    text.setLength(0);
  }

  @Override
  public void endDocument() {
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // localName is empty when the parser is not namespace-aware, and the qualified name is used
    // then.
    String name = localName.length() > 0 ? localName : qName;
    elements.add(name);
    // Clearing at each start tag drops a parent's text that came before a child: in
    // <a>x<b>y</b>z</a>, b gets "y" and a gets "z".
    text.setLength(0);
    onStartElement(name, attributes);
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    String name = localName.length() > 0 ? localName : qName;
    String value = text.toString().trim();
    text.setLength(0);
    onEndElement(name, value);
    elements.remove(elements.size() - 1);
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    text.append(ch, start, length);
  }

  /**
   * Returns "" for the root element.
   */
  protected String getParentElement() {
    return elements.size() > 1 ? elements.get(elements.size() - 2) : "";
  }

  protected void onStartElement(String tagLocalName, Attributes atts) {
  }

  protected void onEndElement(String tagLocalName, String value) {
  }
}
