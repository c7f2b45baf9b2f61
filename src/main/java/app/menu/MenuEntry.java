/*
 * A data holder for one menu or navigation item whose texts are per-language translation groups.
 * The groups are final and have no setters, so a parser fills them in place through the getters.
 * The category and the tag are derived from the type and the link id on every call, and nothing is
 * cached.
 */
package app.menu;

import app.dialog.style.Book;
import app.dialog.style.TranslationGroup;
import app.navigation.NavCategory;
import menus.MenuItemType;

/**
 * One item of the drawer menu or of the bottom navigation. The title is the label, the link is
 * the target (a document, feed or image id, a file name or an address), the link id is a page id
 * or a tag, and the images are the item's icons (chapter and verse are width and height).
 */
public class MenuEntry {
  private MenuItemType type;
  private final TranslationGroup title = new TranslationGroup();
  private final TranslationGroup link = new TranslationGroup();
  private final TranslationGroup linkId = new TranslationGroup();
  private final Book images = new Book("icons");

  public MenuItemType getType() {
    return type;
  }

  public void setType(MenuItemType type) {
    this.type = type;
  }

  public TranslationGroup getTitle() {
    return title;
  }

  public TranslationGroup getLink() {
    return link;
  }

  public TranslationGroup getLinkId() {
    return linkId;
  }

  public Book getImages() {
    return images;
  }

  public boolean hasIcon() {
    return !images.isEmpty();
  }

  // Each text falls back to the default language and then to the first non-empty value.
  public String getLabel(String language) {
    return title.getValueOrDefault(language);
  }

  public String getLink(String language) {
    return link.getValueOrDefault(language);
  }

  public String getPageId(String language) {
    return linkId.getValueOrDefault(language);
  }

  public NavCategory getCategory() {
    // Only the AUDIO type maps to NavCategory.AUDIO; every other type, and a null type, gives
    // OTHER.
    return (type == MenuItemType.AUDIO) ? NavCategory.AUDIO : NavCategory.OTHER;
  }

  /**
   * The entry is its own navigation action.
   */
  public MenuEntry getAction() {
    return this;
  }

  /**
   * The tag is the link id in the default language; an entry without one is untagged.
   */
  public String getTag() {
    // The tag ignores the interface language, so one entry keeps the same tag whatever language is
    // shown.
    return linkId.getValueOrDefault(TranslationGroup.defaultKey);
  }

  public boolean isTagged() {
    return !getTag().isEmpty();
  }
}
