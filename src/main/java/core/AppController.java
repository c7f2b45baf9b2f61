/*
 * Gathers what is read from a project file into one mutable holder. It keeps the app definition,
 * the app name, onboarding, media, documents, feeds, and the Android and iOS build and publishing
 * values. Objects and lists start as empty instances and are handed out by getters, so a reader
 * fills them in place. Plain values arrive through setters.
 */
package core;

import java.util.ArrayList;
import java.util.List;

import app.dialog.style.AppSettings;
import app.dialog.style.SigningSettings;
import app.dialog.style.StorageMode;
import app.dialog.style.StoragePreference;
import app.dialog.style.TextBlock;
import app.dialog.style.TranslationGroup;
import documents.Document;
import feeds.Feed;
import media.VideoList;
import onboarding.Onboarding;
import util.BuildRequirements;

/**
 * The loaded project: its app definition plus the build and publishing values of the file.
 */
public class AppController {
  /**
   * Created with the predefined styles already applied, since the AppDefinition constructor adds
   * them.
   */
  private AppDefinition appDefinition = new AppDefinition();
  private TranslationGroup appName = new TranslationGroup();
  private Onboarding onboarding = new Onboarding();
  private boolean onboardingEnabled = false;
  private BuildRequirements buildRequirements = new BuildRequirements();
  /**
   * Stays 0 until setMinSdkVersion is called.
   */
  private int minSdkVersion;
  private boolean digestConfigured = false;
  private VideoList videos = new VideoList();
  private About about = new About();
  private PwaSettings pwa = new PwaSettings();
  /**
   * getKeys, getDocuments and getFeeds return these very lists, not copies, so adding to a
   * returned list changes the project.
   */
  private List<String> keys = new ArrayList<>();
  private List<Document> documents = new ArrayList<>();
  private List<Feed> feeds = new ArrayList<>();
  private AppSettings publishing = new AppSettings();
  private SigningSettings signing = new SigningSettings();
  private TextBlock resigning = new TextBlock();
  private String programVersion;
  private String packageName;
  private String projectName;
  private String projectDescription;
  private String projectGroup;
  private String databaseFilename;
  private int versionCode;
  private String versionName;
  private String apkFilename;
  private boolean apkAppendVersion;
  private boolean multipleApks;
  private boolean compressionEnabled;
  /**
   * Null until setInstallLocation is called, like every object field here that has no initial
   * value.
   */
  private StoragePreference installLocation;
  /**
   * The ipa fields keep the iOS package values apart from the Android ones above, with their own
   * build number and version name.
   */
  private String ipaFilename;
  private boolean ipaAppendVersion;
  private boolean ipaContainerAudio;
  private StorageMode ipaAppType;
  private String ipaContainerUrl;
  private String ipaAssetFilename;
  private String ipaBundleId;
  /**
   * Primitive fields that are never set read as 0 or false, while unset string and enum fields
   * read as null.
   */
  private int ipaBuildNumber;
  private String ipaVersionName;

  /**
   * Returns the definition itself, so a change made through it shows for every holder of this
   * controller.
   */
  public AppDefinition getAppDefinition() {
    return appDefinition;
  }

  public TranslationGroup getAppName() {
    return appName;
  }

  public Onboarding getOnboarding() {
    return onboarding;
  }

  public boolean isOnboardingEnabled() {
    return onboardingEnabled;
  }

  public BuildRequirements getBuildRequirements() {
    return buildRequirements;
  }

  public int getMinSdkVersion() {
    return minSdkVersion;
  }

  public void setMinSdkVersion(int minSdkVersion) {
    this.minSdkVersion = minSdkVersion;
  }

  public boolean isDigestConfigured() {
    return digestConfigured;
  }

  public VideoList getVideos() {
    return videos;
  }

  public About getAbout() {
    return about;
  }

  public PwaSettings getPwa() {
    return pwa;
  }

  public List<String> getKeys() {
    return keys;
  }

  public List<Document> getDocuments() {
    return documents;
  }

  public List<Feed> getFeeds() {
    return feeds;
  }

  public AppSettings getPublishing() {
    return publishing;
  }

  public SigningSettings getSigning() {
    return signing;
  }

  public TextBlock getResigning() {
    return resigning;
  }

  public void setProgramVersion(String programVersion) {
    this.programVersion = programVersion;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public void setProjectDescription(String projectDescription) {
    this.projectDescription = projectDescription;
  }

  public void setProjectGroup(String projectGroup) {
    this.projectGroup = projectGroup;
  }

  public void setDatabaseFilename(String databaseFilename) {
    this.databaseFilename = databaseFilename;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public void setApkFilename(String apkFilename) {
    this.apkFilename = apkFilename;
  }

  public void setApkAppendVersion(boolean apkAppendVersion) {
    this.apkAppendVersion = apkAppendVersion;
  }

  public void setMultipleApks(boolean multipleApks) {
    this.multipleApks = multipleApks;
  }

  public void setCompressionEnabled(boolean compressionEnabled) {
    this.compressionEnabled = compressionEnabled;
  }

  public void setInstallLocation(StoragePreference installLocation) {
    this.installLocation = installLocation;
  }

  public void setIpaFilename(String ipaFilename) {
    this.ipaFilename = ipaFilename;
  }

  public void setIpaAppendVersion(boolean ipaAppendVersion) {
    this.ipaAppendVersion = ipaAppendVersion;
  }

  public void setIpaContainerAudio(boolean ipaContainerAudio) {
    this.ipaContainerAudio = ipaContainerAudio;
  }

  public void setIpaAppType(StorageMode ipaAppType) {
    this.ipaAppType = ipaAppType;
  }

  public void setIpaContainerUrl(String ipaContainerUrl) {
    this.ipaContainerUrl = ipaContainerUrl;
  }

  public void setIpaAssetFilename(String ipaAssetFilename) {
    this.ipaAssetFilename = ipaAssetFilename;
  }

  public void setIpaBundleId(String ipaBundleId) {
    this.ipaBundleId = ipaBundleId;
  }

  public void setIpaBuildNumber(int ipaBuildNumber) {
    this.ipaBuildNumber = ipaBuildNumber;
  }

  public void setIpaVersionName(String ipaVersionName) {
    this.ipaVersionName = ipaVersionName;
  }
}
