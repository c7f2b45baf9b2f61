/*
 * Setter-only holder for the web app's store links, description, subdirectory, repository
 * location, names, language and text direction; nothing in this class reads the values back.
 */
package core;

import app.dialog.style.TextDirection;

// Settings of the progressive web app built from the project.
public class PwaSettings {
  private String appStoreLink;
  private String description;
  private String playLink;
  private String subDirectory;
  /**
   * Starts true, so the default repository applies until a caller sets false; repositoryUrl and
   * repositoryBranch are stored here whatever this flag says.
   */
  private boolean useDefaultRepository = true;
  private String repositoryUrl;
  private String repositoryBranch;
  private String name;
  private String shortName;
  private String language;
  /**
   * Stays null until setTextDirection is called; this class picks no default direction.
   */
  private TextDirection textDirection;

  public void setAppStoreLink(String appStoreLink) {
    this.appStoreLink = appStoreLink;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setPlayLink(String playLink) {
    this.playLink = playLink;
  }

  public void setSubDirectory(String subDirectory) {
    this.subDirectory = subDirectory;
  }

  public void setUseDefaultRepository(boolean useDefaultRepository) {
    this.useDefaultRepository = useDefaultRepository;
  }

  public void setRepositoryUrl(String repositoryUrl) {
    this.repositoryUrl = repositoryUrl;
  }

  public void setRepositoryBranch(String repositoryBranch) {
    this.repositoryBranch = repositoryBranch;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setShortName(String shortName) {
    this.shortName = shortName;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setTextDirection(TextDirection textDirection) {
    this.textDirection = textDirection;
  }
}
