/*
 * Single-constant enum; Style keeps its scopes as an EnumSet of these.
 */
package styling;

public enum StyleScope {
  APP_LEVEL
}
