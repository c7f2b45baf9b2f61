package app.dialog.style;

import java.util.LinkedHashMap;

/**
 * LinkedHashMap keeps entries in insertion order when iterated.
 */
public class ParamMap extends LinkedHashMap {
}
