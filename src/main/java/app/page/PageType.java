/*
 * The page kinds; each one's lower-case name chooses the page's style sheet file.
 */
package app.page;

/**
 * Kinds of HTML page. Each page's body also carries its own class, set by openBody.
 */
public enum PageType {
    APP
} // PageType
