/*
 * Registers a fixed table of built-in styles with a style owner. Each row gives a selector name, a
 * caption and a declaration; a row with an empty name adds a category heading, placed before the
 * styles that follow it in the table. applyStyles walks the table in order, replaces the
 * declarations of existing styles or adds missing ones, marks them predefined, and gives every row
 * text type and application-level scope. Colors in declarations are written as names such as
 * TextColor, not as literal values.
 */
package app.dialog.style;

import java.util.EnumSet;

import styling.Style;
import styling.StyleScope;
import styling.StyleType;
import core.StyleOwner;
import util.TextUtil;

/**
 * Built-in style definitions, registered at application level.
 */
public abstract class StyleDefinitions {
  /**
   * Each row is {name, caption, declaration}, and the order of rows is the order in which
   * categories and styles are registered. Captions may repeat, as with the two checkbox rows,
   * because styles are looked up by name.
   */
  private static final String[][] styleTable = new String[][] {
    { "", "Settings", "" },
    { "body.settings",
      "Settings Body",
      "margin-top: 6px; margin-bottom: 60px; margin-left: 0; margin-right: 0; background-color: BackgroundColor; font-size: 16px;" },
    { "body.settings-list",
      "Settings List Body",
      "margin-top: 6px; margin-bottom: 6px; margin-left: 3px; margin-right: 3px; background-color: DialogBackgroundColor; font-size: 16px;" },
    { "div.settings-category",
      "Settings Category",
      "color: TitlesColor; font-weight:bold; margin-top:12px; margin-left: 6px; margin-right: 6px;" },
    { "div.settings-item",
      "Settings Item",
      "padding: 16px;" },
    { "div.settings-separator",
      "Settings Separator",
      "border-top: 1px solid SettingsSeparatorColor;" },
    { "div.settings-title",
      "Settings Item Title",
      "color: SettingsTitleColor;" },
    { "div.settings-summary",
      "Settings Item Summary",
      "color: SettingsSummaryColor; font-size: 90%; margin-top: 2px;" },
    { "div.settings-checkbox-right",
      "Settings Checkbox",
      "float:right; overflow:hidden; width: 28px; margin-left: 3px; margin-right: 3px; margin-top: 0px;" },
    { "div.settings-checkbox-left",
      "Settings Checkbox",
      "float:left; overflow:hidden; width: 28px; margin-left: 3px; margin-right: 3px; margin-top: 0px;" },
    { "div.settings-list-title",
      "Settings List Title",
      "color: TitlesColor; font-size: 20px; font-weight:bold; margin-top:12px; margin-bottom: 16px;" },
    { "div.settings-list-entry",
      "Settings List Entry",
      "margin-top: 16px; margin-bottom: 16px;" },
    { "div.settings-list-entry-name",
      "Settings List Entry Name",
      "color: SettingsTitleColor; overflow:hidden; font-size: 18px; margin-top: 6px;" },
    { "div.settings-radio-left",
      "Settings Radio Button",
      "float:left; width: 28px; margin-left: 3px; margin-right: 3px; margin-top: 0px;" },
    { "div.settings-radio-right",
      "Settings Radio Button",
      "float:right; width: 28px; margin-left: 3px; margin-right: 3px; margin-top: 0px;" },
    { "", "Message Box", "" },
    { "body.message",
      "Message Box Body",
      "margin: 0; background-color: DialogBackgroundColor; font-size: 16px;" },
    { "div.message-title",
      "Message Box Title",
      "padding-left:20px; padding-right:20px; padding-bottom:8px; color: TitlesColor; font-weight:bold; font-size: 125%;" },
    { "div.message-text",
      "Message Box Text",
      "padding-left:20px; padding-right:20px; color: TextColor; font-size: 100%;" },
    { "div.message-checkbox",
      "Message Box Checkbox Block",
      "padding-left:20px; padding-right:20px; padding-top:24px; padding-bottom:12px;" },
    { "div.message-checkbox-caption",
      "Message Box Checkbox Caption",
      "color: TextColor; font-size: 100%; overflow: hidden;" },
    { "div.message-checkbox-left",
      "Message Box Checkbox",
      "float:left; overflow:hidden; width: 28px; margin-left: 1px; margin-right: 3px; margin-top: 0px;" },
    { "div.message-checkbox-right",
      "Message Box Checkbox",
      "float:right; overflow:hidden; width: 28px; margin-left: 3px; margin-right: 1px; margin-top: 0px;" },
    { "div.message-footer",
      "Message Box Footer",
      "position: absolute; bottom: 0; margin: 0; min-height: 52px; width: 100%;" },
    { "button.message-button",
      "Message Box Button",
      "color: TitlesColor; background-color: transparent; font-weight: bold; letter-spacing: .08929em; text-transform: uppercase; height: 36px; min-width: 64px; vertical-align: middle; border: none; outline: none; padding: 0 16px;" },
    { "", "Onboarding Screens", "" },
    { "div.onboarding-top-text",
      "Onboarding Top Text Block",
      "margin-bottom:20px;" },
    { "div.onboarding-top-text-title",
      "Onboarding Top Title",
      "font-size:100%; font-weight:bold; color: OnboardingTitleColor; text-align:center;" },
    { "div.onboarding-top-text-subtitle",
      "Onboarding Top Subtitle",
      "font-size:80%; color: OnboardingSubtitleColor; text-align:center;" },
    { "div.onboarding-bottom-text",
      "Onboarding Bottom Text Block",
      "margin-top:20px;" },
    { "div.onboarding-bottom-text-title",
      "Onboarding Bottom Title",
      "font-size:100%; font-weight:bold; color: OnboardingTitleColor; text-align:center;" },
    { "div.onboarding-bottom-text-subtitle",
      "Onboarding Bottom Subtitle",
      "font-size:80%; color: OnboardingSubtitleColor; text-align:center;" },
    { "", "User Accounts", "" },
    { "ui.user-account.background",
      "User Accounts Background",
      "background-color: BackgroundColor; " },
    { "ui.user-account.title",
      "User Accounts Title",
      "color: TitlesColor; " },
    { "ui.user-account.text",
      "User Accounts Text",
      "color: TextColor; " },
    { "ui.user-account.hint",
      "User Accounts Hint",
      "color: HintColor; " },
    { "ui.user-account.button.major",
      "User Accounts Major Button",
      "color: ShareButtonTextColor; background-color: ShareButtonColor; text-transform: uppercase;" },
    { "ui.user-account.button.minor",
      "User Accounts Minor Button",
      "color: TextColor;" }
  };

  /**
   * For the row {"body.settings", "Settings Body", ...}, an existing body.settings style gets the
   * new margins and colors; otherwise a style is added with that caption and type "text". The
   * Settings heading row comes first, so its category is added before that style.
   */
  protected static void applyStyles(StyleOwner owner) {
    for(String[] entry: styleTable) {
      // Created per row so that no two styles are handed the same set object.
      EnumSet<StyleScope> scopes = EnumSet.noneOf(StyleScope.class);
      scopes.add(StyleScope.APP_LEVEL);
      // Every row must have three elements; a shorter row would throw
      // ArrayIndexOutOfBoundsException here.
      String name = entry[0];
      String caption = entry[1];
      String declaration = entry[2];
      Style style;
      // Rows without a selector name are category headings
      if(TextUtil.isNotEmpty(name)) {
        // An existing style keeps its caption and only has its declaration replaced, so running
        // applyStyles again updates styles instead of adding duplicates.
        style = owner.getStyles().findStyle(name);
        if(style!=null)
          style.setDeclaration(declaration);
        else
          style = owner.getStyles().addStyle(name, caption, declaration, "text");
        // Marked predefined whether the style was found or newly added.
        style.setPredefined(true);
      }
      else
        style = owner.getStyles().addCategory(caption);
      // Runs for categories as well as styles, so every row ends with text type and only APP_LEVEL
      // scope. A category row calls addCategory on each run, since it is not looked up first.
      style.setType(StyleType.fromValue("text"));
      style.setScopes(scopes);
    }
  }
}
