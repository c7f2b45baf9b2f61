/*
 * Lists how a form field is rendered; SINGLE_LINE is the only mode.
 */
package app.form;

public enum RenderMode {
  SINGLE_LINE
}
