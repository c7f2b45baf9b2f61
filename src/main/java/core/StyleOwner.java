/*
 * Implementers return their own list, so styles added through it change the owner itself.
 */
package core;

import styling.StyleList;

/**
 * Holder of a style list that predefined styles can be added to.
 */
public interface StyleOwner {
  StyleList getStyles();
}
