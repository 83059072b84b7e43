/*
 * Loads, caches and hands out the UI's SWT images, animated image frames, colors and fonts, all
 * looked up by short logical names. initialize() must run before any getter: it captures the
 * default Display and the class loader, fills the name-to-path maps from the static tables,
 * eagerly creates every color and the logo images, and builds the font registry. Still images are
 * read from the classpath on first request and kept in the resources map, which also holds the
 * colors. Animated images are kept as frame arrays in a separate map. dispose() releases every
 * cached image, color and frame, while fonts stay owned by the FontRegistry.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ThemeResources {
  private static Logger logger = LoggerFactory.getLogger(ThemeResources.class);

  // map shortName to animated image path; used for initialization
  private static final String[][] animatedImageTable = new String[][] {
      //@formatter:off
      {"activityIconTable","images/ajax-loader-mac-tree-menu.gif"},
      {"activityIconTableSelected","images/ajax-loader-mac-tree-menu-selected.gif"},
      {"activityIconLoading","images/ajax-loader-loadingbig.gif"},
      //@formatter:on
  };
  // map shortName to imagePath; used for initialization
  private static final String[][] imageTable = new String[][] {
      // @formatter:off
      {"pricesIconTB", "images/ie-symbol_dollar-24x24.png"},
      {"fundamentalsIconTB", "images/ie-book_blue_view-24x24.png"},
      {"alertIconTB", "images/ie-bell3-24x24.png"},
      {"detailsIconTB", "images/ie-document_certificate-24x24.png"},
      {"refreshIconTB", "images/ie-refresh-24x24.png"},

      {"watchlistIcon", "images/ie-eyeglasses-16x16.png"},
      {"watchlistIconInverted", "images/ie-eyeglasses-16x16.png"},
      {"watchlistAddIconTB", "images/ie-add2-24x24.png"},
      {"watchlistRemoveIconTB", "images/ie-delete2-24x24.png"},

      {"portfolioIcon", "images/ie-money-16x16.png"},
      {"portfolioIconInverted", "images/ie-money-16x16.png"},
      {"historyIconTB", "images/ie-history-24x24.png"},
      {"portfolioAddIconTB", "images/ie-add2-24x24.png"},
      {"portfolioRemoveIconTB", "images/ie-delete2-24x24.png"},
      {"portfolioSumIcon", "images/ie-symbol_sum-16x16.png"},
      {"portfolioSumIconInverted", "images/ie-symbol_sum-16x16.png"},
      {"portfolioNewIconTB", "images/ie-money_add-24x24.png"},
      {"portfolioTotalsIconTB", "images/ie-symbol_sum-24x24.png"},

      {"detailsIcon", "images/ie-document_certificate-16x16.png"},
      {"deleteIcon", "images/ie-delete-16x16.png"},
      {"deleteIconSmall", "images/ie-delete-8x8.png"},
      {"refreshIcon", "images/ie-refresh-16x16.png"},
      {"onlineSyncIcon", "images/ie-recycle-16x16.png"},
      {"settingsIcon", "images/ie-preferences-16x16.png"},
      {"addIcon", "images/ie-add-16x16.png"},

      {"watchlistIconTB", "images/ie-eyeglasses-24x24.png"},
      {"watchlistIconBig", "images/ie-eyeglasses-74x64.png"},
      {"watchlistItemBig", "images/ie-document_certificate-64x64.png"},
      {"watchlistAddIcon", "images/ie-add2-16x16.png"},
      {"watchlistRemoveIcon", "images/ie-delete2-16x16.png"},

      {"portfolioIconTB", "images/ie-money-24x24.png"},
      {"portfolioIconBig", "images/ie-money-64x64.png"},
      {"portfolioItemBig", "images/ie-document_certificate-64x64.png"},
      {"portfolioItemEditBig", "images/ie-wallet_closed_edit-64x64.png"},
      {"portfolioAddIcon", "images/ie-add2-16x16.png"},
      {"portfolioRemoveIcon", "images/ie-delete2-16x16.png"},
      {"portfolioTransItemBig", "images/ie-history_edit-64x64.png"},
      {"portfolioDivAddIcon", "images/ie-money_envelope_add-16x16.png"},
      {"portfolioDivAddItemBig", "images/ie-money_envelope_add-64x64.png"},
      {"portfolioDivEditItemBig", "images/ie-money_envelope_edit-64x64.png"},
      {"portfolioSplitAddIcon", "images/ie-documents_exchange-16x16.png"},
      {"portfolioSplitAddItemBig", "images/ie-documents_exchange-80x80.png"},

      {"portfolioCombinedIconTB", "images/ie-money_envelope-24x24.png"},

      {"symbolSearchIcon", "images/ie-view-16x16.png"},
      {"symbolSearchIconTB", "images/ie-view-24x24.png"},
      {"newWindowIcon", "images/ie-window_new-16x16.png"},
      {"chartOptionsIcon", "images/ie-chart_area-16x16.png"},
      {"chartIndicatorsIcon", "images/ie-chart_line-16x16.png"},
      {"exportChartIcon", "images/ie-floppy_disk_green-16x16.png"},
      {"hideChartIcon", "images/ie-navigate_close-16x16.png"},

      {"currencyIcon", "images/ie-currency_dollar-16x16.png"},
      {"closeIcon", "images/icon_close12.png"},
      {"aboutIcon", "images/ie-star_yellow-16x16.png"},
      {"helpIcon", "images/ie-help_earth-16x16.png"},
      {"feedbackIcon", "images/ie-mail_write-16x16.png"},
      {"feedbackIconBig", "images/ie-mail_write-48x48.png"},
      {"questionIconBig", "images/ie-symbol_questionmark-48x48.png"},
      {"infoIcon", "images/ie-information-16x16.png"},
      {"checkForUpdatesIcon", "images/ie-shield_green-16x16.png"},
      {"purchaseIcon", "images/ie-credit_card-16x16.png"},
      {"licenseKeyIcon", "images/ie-key-16x16.png"},
      {"creditsIcon", "images/ie-hand_thumb_up-16x16.png"},
      {"licenseIcon", "images/ie-user-16x16.png"},

      {"systemIcon", "images/ie-system-16x16.png"},
      {"exitIcon", "images/ie-exit-16x16.png"},
      {"processIcon", "images/ie-gear-16x16.png"},
      {"preferencesIcon", "images/ie-window_preferences-16x16.png"},
      {"generalPrefsIcon", "images/ie-preferences-16x16.png"},
      {"visualsPrefsIcon", "images/ie-component_blue-16x16.png"},
      {"quotePrefsIcon", "images/ie-data_connection-16x16.png"},
      {"networkPrefsIcon", "images/ie-earth_network-16x16.png"},
      {"updatePrefsIcon", "images/ie-gear_replace-16x16.png"},
      {"advancedPrefsIcon", "images/ie-gears_view-16x16.png"},

      {"pricesIcon", "images/ie-symbol_dollar-16x16.png"},
      {"fundamentalsIcon", "images/ie-book_blue_view-16x16.png"},
      {"historyIcon", "images/ie-history-16x16.png"},

      {"arrowLeftIcon", "images/ie-arrow_left_blue-24x24.png"},
      {"arrowRightIcon", "images/ie-arrow_right_blue-24x24.png"},
      {"arrowUpIcon", "images/ie-navigate_up-16x16.png"},
      {"arrowDownIcon", "images/ie-navigate_down-16x16.png"},
      {"arrowDownIconTB", "images/ie-navigate_mix-24x24.png"},

      {"columnConfigIcon", "images/ie-table2_selection_row-16x16.png"},
      {"columnConfigDialogIcon", "images/ie-table2_selection_row-80x80.png"},
      {"columnFitWidthIcon", "images/ie-table_row-16x16.png"},

      {"backupIcon", "images/ie-safe-16x16.png"},
      {"backupIconBig", "images/ie-safe-48x48.png"},
      {"backupIconDialog", "images/ie-safe-80x80.png"},
      {"restoreIcon", "images/ie-safe_ok-16x16.png"},
      {"restoreIconBig", "images/ie-safe_ok-48x48.png"},

      {"downloadIcon24", "images/ie-download-24x24.png"},
      {"downloadIcon48", "images/ie-download-48x48.png"},
      {"pencil16", "images/ie-pencil-16x16.png"},

      {"initialCashDialogIcon", "images/ie-safe_into-64x64.png"},
      {"alertConfigDialogIcon", "images/ie-bell3-64x64.png"},

      {"dbPasswordNeededIcon48", "images/ie-lock_warning-48x48.png"},
      {"dbPasswordEnableIcon48", "images/ie-lock_new-80x80.png"},
      {"dbPasswordDisableIcon48", "images/ie-lock_open-48x48.png"},
      {"dbPasswordChangeIcon48", "images/ie-lock_edit-80x80.png"},

      {"importDialogIcon", "images/ie-import-80x80.png"},
      {"importIcon", "images/ie-import-16x16.png"},
      {"rightGreenArrow", "images/ie-arrow_right_green-16x16.png"},
      {"upGreenArrow", "images/ie-arrow_up_green-16x16.png"},
      {"warnIcon", "images/ie-sign_warning-16x16.png"},

      {"historyAddIcon", "images/ie-history_add-16x16.png"},
      {"historyAddIconBig", "images/ie-history_add-64x64.png"},

      {"exportIcon", "images/ie-document_out-16x16.png"},
      {"exportIconBig", "images/ie-document_out-80x80.png"},

      {"syncIconBig", "images/ie-nav_refresh_red-80x80.png"},
      {"syncIcon", "images/ie-nav_refresh_red-16x16.png"},
      {"moveIcon", "images/ie-box_into-24x24.png"},
      {"copyIcon", "images/ie-copy-24x24.png"},
      {"previewIcon", "images/ie-view_next-16x16.png"},

      {"syncLoginIconBig", "images/ie-user-80x80.png"},
      {"syncRegisterIconBig", "images/ie-user_add-80x80.png"},
      {"syncSyncIconBig", "images/ie-server_client_exchange-80x80.png"},
      {"syncWaitIconBig", "images/ie-hourglass-80x80.png"},

      {"helpSmallIcon", "images/ie-help2-16x16.png"},
      {"printIcon16", "images/ie-printer-16x16.png"},
      {"printIcon24", "images/ie-printer-24x24.png"},
      {"printIcon64", "images/ie-printer-80x80.png"},

      {"jfaLightbulb", "images/jface_fieldassist_lightbulb.gif"},
      {"jfaCue", "images/jface_fieldassist_cue.gif"},
      {"jfaCueNew", "images/jface_fieldassist_cue_new.png"},
      {"jfaError", "images/jface_fieldassist_error.gif"},
      {"jfaInfo", "images/jface_fieldassist_info.gif"},
      {"jfaLightbulbError", "images/jface_fieldassist_lightbulberror.gif"},
      {"jfaWarn", "images/jface_fieldassist_warn.gif"},

      {"bellblueTable", "images/bell_blue12.png"},
      {"bellblueInvertedTable", "images/bell_blue_inverted12.png"},
      {"bellorangeTable", "images/bell_orange12.png"},
      {"bellorangeTable16", "images/bell_orange16.png"},
      {"transparentTable", "images/transparent_square12.png"},

      {"alertIcon", "images/ie-bell3-16x16.png"},

      {"yfTableIcon", "images/yf-icon-16.jpg"},
      {"gfTableIcon", "images/gf-icon-16.jpg"},

      {"caFlag", "images/canadian-flag-30x22.png"},
      {"ukFlag", "images/uk-flag-30x23.png"},
      {"auFlag", "images/australian-flag-30x23.png"},
      {"eurFlag", "images/euro-flag-30x22.png"},

      {"logoBig", "images/SME2.9-164x148.png"},
      {"logoIcon256", "images/sme2.9-256.png"},
      {"logoIcon128", "images/sme2.9-128.png"},
      {"logoIcon64", "images/sme2.9-64.png"},
      {"logoIcon48", "images/sme2.9-48.png"},
      {"logoIcon32", "images/sme2.9-32.png"},
      {"logoIcon24", "images/sme2.9-24.png"},
      {"logoIcon16", "images/sme2.9-16.png"},
      
      // @formatter:on
  };

  // color name mapped to its red, green and blue components
  private static final Object[][][] colorTable = new Object[][][] {
      // @formatter:off
      {{"black"}, {0, 0, 0}},
      {{"white"}, {255, 255, 255}},
      {{"greenPositive"}, {0, 128, 64}},
      {{"redNegative"}, {255, 0, 0}},
      {{"redNegativeYF"}, {175, 15, 36}},
      {{"green"}, {0, 191, 95}},
      {{"blue"}, {0, 0, 255}},
      {{"orange"}, {255, 127, 0}},
      {{"turquoise"}, {0, 206, 209}},

      // iTunes style colors
      {{"itunes-menu"}, {217, 222, 231}},
      {{"itunes-splitter"}, {187, 187, 187}},

      // Active select
      {{"itunes-select-active-bottom"}, {30, 108, 187}},
      {{"itunes-select-active-top"}, {111, 166, 222}},

      // iTunes footer with buttons
      {{"itunes-footer-bottom"}, {139, 141, 141}},
      {{"itunes-footer-top"}, {221, 222, 223}},

      // iTunes header with menu and search criteria
      {{"itunes-header-bottom"}, {151, 154, 157}},
      {{"itunes-header-top"}, {230, 229, 229}},

      // Mac OS X background page colors
      {{"mac-dark-background"}, {166, 176, 189}},
      
      // Mac OS X tree menu color
      {{"mac-tree-menu"}, {221, 227, 234}},
      
      // Mac OS X footer with buttons
      {{"mac-footer-bottom"}, {167, 167, 167}},
      {{"mac-footer-top"}, {203, 203, 203}},
     
      // Mac OS X header with menu and search criteria
      {{"mac-header-bottom"}, {201, 208, 216}},
      {{"mac-header-top"}, {204, 210, 218}},

      {{"mac-dark-sep"}, {81, 81, 81}},
      {{"mac-light-sep"}, {180, 180, 180}},
      {{"mac-dark-text"}, {62, 68, 81}},
      {{"mac-tree-light-text"}, {115, 130, 146}},

      {{"alert-background"}, {252, 219, 194}},

      // @formatter:on
  };

  // Identify logical fonts using class-name+constant-name so there is no ambiguity
  private static final String bigFontKey = ThemeResources.class.getName() + ".BIG_FONT";
  private static final String bigBoldFontKey = ThemeResources.class.getName() + ".BIG_BOLD_FONT";
  private static final String mediumFontKey = ThemeResources.class.getName() + ".MEDIUM_FONT";
  private static final String mediumBoldFontKey = ThemeResources.class.getName() + ".MEDIUM_BOLD_FONT";
  private static final String standardFontKey = ThemeResources.class.getName() + ".STANDARD_FONT";
  private static final String smallFontKey = ThemeResources.class.getName() + ".SMALL_FONT";
  private static final String smallBoldFontKey = ThemeResources.class.getName() + ".SMALL_BOLD_FONT";
  private static final String smallItalicTableRowFontKey = ThemeResources.class.getName() + ".SMALL_ITALIC_TABLE_ROW_FONT";
  private static final String verySmallFontKey = ThemeResources.class.getName() + ".VERY_SMALL_FONT";

  // Cached images and colors; all are disposed by dispose()
  private static final Map<Object, Resource> resources = new HashMap<Object, Resource>();
  /**
   * Each entry is the full frame array for one animated name, so it cannot share the resources
   * map, whose getters cast each value to a single Image or Color.
   */
  private static final Map<Object, Resource[]> animatedImages = new HashMap<Object, Resource[]>();

  // Maps image shortName to image file path
  private static final Map<String, String> imagePathMap = new HashMap<String, String>();
  /**
   * Filled only from animatedImageTable, so getAnimatedImage and getFrameCount accept no other
   * names.
   */
  private static final Map<String, String> animatedImagePathMap = new HashMap<String, String>();

  /**
   * Stays null until initialize() runs, so every font getter and setFont depend on initialize()
   * having been called first.
   */
  private static FontRegistry fontRegistry = null;
  /**
   * Built once in initialize(), largest size first, and returned as this same array by
   * getLogoImages().
   */
  private static Image[] logoImages;

  /**
   * Set only as the last step of initialize(), so a second call returns at once and does not
   * reload the tables or create duplicate colors.
   */
  private static boolean initialized = false;

  /**
   * Captured in initialize() and passed to every Image and Color constructor here, so lazy loads
   * before initialize() have no display to use.
   */
  private static Display display;
  private static ClassLoader classLoader;

  /**
   * Because images and colors share one cache keyed by name, a name must not appear in both
   * imageTable and colorTable, or the cast in getImage or getColor would fail.
   */
  public static void initialize() {
    if (initialized) {
      return;
    }

    // Display and class loader must be set before the logo images below, because getImage reaches
    // loadImage, which needs both.
    display = Display.getDefault();
    classLoader = ThemeResources.class.getClassLoader();

    // A repeated short name would keep only its last path, since each put overwrites the earlier
    // one.
    for (final String[] element : imageTable) {
      imagePathMap.put(element[0], element[1]);
    }

    for (final String[] element : animatedImageTable) {
      animatedImagePathMap.put(element[0], element[1]);
    }

    // Each getImage call here goes through the lazy path, so the seven logo sizes are read and
    // cached now rather than on first use.
    logoImages = new Image[] { getImage("logoIcon256"), getImage("logoIcon128"), getImage("logoIcon64"),
        getImage("logoIcon48"), getImage("logoIcon32"), getImage("logoIcon24"), getImage("logoIcon16") };

    // Builds every logical font from this display's default font, so the resulting sizes follow
    // the platform's default.
    fontRegistry = createFontRegistry(display);

    for (final Object[][] element : colorTable) {
      // Each colorTable row holds the name at [0][0] and the red, green and blue values at [1][0],
      // [1][1] and [1][2], unboxed from Integer; for example, "orange" becomes new Color(display,
      // 255, 127, 0).
      loadColor((String) element[0][0], ((Integer) element[1][0]).intValue(), ((Integer) element[1][1]).intValue(),
          ((Integer) element[1][2]).intValue(), display);
    }

    initialized = true;
  }

  /**
   * Colors share the resources map with images, so the first loop releases both kinds; frames of
   * animated images are released one by one in the second loop.
   */
  public static void dispose() {
    for (final Resource resource : resources.values()) {
      resource.dispose();
    }
    for (final Resource[] frames : animatedImages.values()) {
      for (final Resource frame : frames) {
        frame.dispose();
      }
    }
  }

  /**
   * Looks in the shared cache first, so only the first call for a name reads from the classpath
   * and later calls return the same Image instance, which the caller must not dispose because the
   * cache owns it.
   */
  public static Image getImage(final String name) {
    Image image;

    // check cache
    image = (Image) resources.get(name);

    if (image == null) {
      // load if does not exist
      final String path = imagePathMap.get(name);
      // An unknown name is logged and answered with null rather than an exception, so callers must
      // handle a null image.
      if (path == null) {
        logger.warn("No predefined image named: '{}'", name);

        return null;
      } else {
        image = loadImage(name, path, display, classLoader);
      }
    }

    return image;
  }

  /**
   * Unlike getImage, nothing is cached: each call opens a new stream on the resource, and the
   * caller owns it and must close it.
   */
  public static InputStream openImageStream(final String name) {
    final String path = imagePathMap.get(name);
    if (path == null) {
      logger.warn("No predefined image named: '{}'", name);

      return null;
    }

    final InputStream is = classLoader.getResourceAsStream(path);
    // A listed name whose file is missing from the classpath also yields null, after a warning.
    if (is == null) {
      logger.warn("Image, {} ({}), is NULL. Refusing to load it.", name, path);
    }

    return is;
  }

  // Replaces the cached image under the key, disposing the previous one
  public static void putImage(final Object key, final Image image) {
    // The cache owns stored images, so the one being replaced is disposed; anything still holding
    // it will see a disposed image. The new image is released later by dispose().
    final Image oldImage = (Image) resources.get(key);
    if (oldImage != null) {
      oldImage.dispose();
    }
    resources.put(key, image);
  }

  // load the image, put it in the cache and return it
  private static Image loadImage(final String name, final String path, final Display d, final ClassLoader loader) {
    // Reads the file through the class loader, so the path is relative to the classpath root, for
    // example "images/ie-add-16x16.png".
    final InputStream is = loader.getResourceAsStream(path);
    if (is == null) {
      logger.warn("Image, {} ({}), is NULL. Refusing to load it.", name, path);
      return null;
    }

    final Image image;
    // The finally block closes the stream even when the Image constructor throws on unreadable
    // image data.
    try {
      image = new Image(d, is);
    } finally {
      closeStream(is);
    }
    if (image != null) {
      // Caching under the short name is what lets later getImage calls skip the classpath read.
      resources.put(name, image);
    }

    logger.debug("Loaded image: {} from {}", name, path);

    return image;
  }

  /**
   * The frame index is used directly as an array index, so it must lie from 0 to
   * getFrameCount(name) - 1; for a file with 12 frames, valid values are 0 to 11.
   */
  public static Image getAnimatedImage(final String name, int frame) {
    Image[] images;

    // check cache
    images = (Image[]) animatedImages.get(name);

    // The first request for a name decodes every frame at once, so later frames come straight from
    // the cache.
    if (images == null) {
      // load if does not exist
      final String path = animatedImagePathMap.get(name);
      if (path == null) {
        logger.warn("No predefined image named: '{}'", name);

        return null;
      } else {
        images = loadAnimatedImage(name, path, display, classLoader);
      }
    }

    // Frames come back as separate Image objects, so a caller animating through them switches
    // images on each step instead of redrawing one image.
    return images[frame];
  }

  /**
   * Calling this first also loads and caches the frames, so later getAnimatedImage calls with the
   * same name find them ready.
   */
  public static int getFrameCount(final String name) {
    Image[] ret;

    // check cache
    ret = (Image[]) animatedImages.get(name);

    if (ret == null) {
      // load if does not exist
      final String path = animatedImagePathMap.get(name);
      if (path == null) {
        logger.warn("No predefined image named: '{}'", name);

        // Returns -1 instead of 0 for an unknown name, so callers can tell "not listed" apart from
        // a count.
        return -1;
      } else {
        ret = loadAnimatedImage(name, path, display, classLoader);
      }
    }

    return ret.length;
  }

  private static Image[] loadAnimatedImage(final String name, final String path, final Display d, final ClassLoader loader) {
    final InputStream is = loader.getResourceAsStream(path);
    if (is == null) {
      logger.warn("Image, {} ({}), is NULL. Refusing to load it.", name, path);
      return null;
    }

    // ImageLoader decodes the whole file into its data array, one ImageData per frame, and the
    // stream is closed before the Images are built.
    final ImageLoader loader1 = new ImageLoader();
    try {
      loader1.load(is);
    } finally {
      closeStream(is);
    }

    final Image[] images = new Image[loader1.data.length];

    // Each frame becomes its own Image on the given display; for a three-frame file this makes
    // images[0] to images[2] in file order.
    for (int i = 0; i < loader1.data.length; i++) {
      images[i] = new Image(d, loader1.data[i]);
    }

    // Stored so that dispose() can release every frame later.
    animatedImages.put(name, images);

    logger.debug("Loaded animated image: {} from {}", name, path);

    return images;
  }

  /**
   * Returns the array built in initialize(), largest to smallest, and null if initialize() has not
   * run.
   */
  public static Image[] getLogoImages() {
    return logoImages;
  }

  public static Font getStandardFont() {
    return fontRegistry.get(standardFontKey);
  }

  /**
   * Asks for the bold form of an empty key, which createFontRegistry never registers, so the
   * result is the bold form of the registry's default font.
   */
  public static Font getDefaultFont() {
    return fontRegistry.getBold("");
  }

  /**
   * Same empty key as getDefaultFont, but asking for the italic form.
   */
  public static Font getDefaultFontVariant() {
    return fontRegistry.getItalic("");
  }

  public static Font getBigBoldFont() {
    return fontRegistry.get(bigBoldFontKey);
  }

  public static Font getBigFont() {
    return fontRegistry.get(bigFontKey);
  }

  public static Font getMediumBoldFont() {
    return fontRegistry.get(mediumBoldFontKey);
  }

  public static Font getMediumFont() {
    return fontRegistry.get(mediumFontKey);
  }

  public static Font getSmallBoldFont() {
    return fontRegistry.get(smallBoldFontKey);
  }

  public static Font getSmallFont() {
    return fontRegistry.get(smallFontKey);
  }

  public static Font getVerySmallFont() {
    return fontRegistry.get(verySmallFontKey);
  }

  /**
   * Wraps the single FontData in a one-element array and delegates to the array form.
   */
  public static void setFont(final String startsWith, final FontData fd) {
    setFont(startsWith, new FontData[] { fd });
  }

  /**
   * Adds a new registry entry, or replaces an existing one, under the given key, so later getFont
   * calls with that key return the new font.
   */
  public static void setFont(final String startsWith, final FontData[] fds) {
    fontRegistry.put(startsWith, fds);
  }

  /**
   * Works with any key given to setFont as well as entries already in the registry.
   */
  public static Font getFont(final String startsWith) {
    return fontRegistry.get(startsWith);
  }

  /**
   * Returns the bold form of the font registered under the key, not a different size.
   */
  public static Font getFontVariant(final String startsWith) {
    return fontRegistry.getBold(startsWith);
  }

  /**
   * Never creates a color: only the names from colorTable and those stored with putColor are
   * found, and any other name is logged and returns null.
   */
  public static Color getColor(final String name) {
    // check cache
    final Color color = (Color) resources.get(name);

    if (color == null) {
      // do not load if does not exist
      logger.warn("No predefined color name: '{}'", name);
    }

    return color;
  }

  /**
   * Created on the captured display and cached through putColor, so dispose() releases it with the
   * images.
   */
  private static void loadColor(final String name, final int red, final int green, final int blue, final Display display) {
    putColor(name, new Color(display, red, green, blue));
  }

  /**
   * A null color is ignored, so it leaves any existing entry under that name in place.
   */
  public static void putColor(final String name, final Color c) {
    if (c != null) {
      resources.put(name, c);
    }
  }

  /**
   * Each logical font starts from a fresh call to defaultFont().getFontData(), because the loops
   * below change the FontData objects in place; reusing one array would stack the changes, turning
   * +10 then +10 into +20.
   */
  private static FontRegistry createFontRegistry(final Display display) {
    final FontRegistry reg = new FontRegistry(display);

    // each logical font is derived from the registry's default font
    FontData fds[] = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      // With a default height of 12, the big fonts become 22 and the medium ones 17, while the
      // small fonts become 11 and the very small font 10.
      fd.setHeight(fd.getHeight() + 10);
      fd.setStyle(SWT.BOLD);
    }
    reg.put(bigBoldFontKey, fds);

    fds = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      fd.setHeight(fd.getHeight() + 10);
    }
    reg.put(bigFontKey, fds);

    fds = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      fd.setHeight(fd.getHeight() + 5);
    }
    reg.put(mediumFontKey, fds);

    fds = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      fd.setHeight(fd.getHeight() + 5);
      fd.setStyle(SWT.BOLD);
    }
    reg.put(mediumBoldFontKey, fds);

    fds = reg.defaultFont().getFontData();
    // Registered without changes, so the standard font has the same height and style as the
    // registry default.
    reg.put(standardFontKey, fds);

    fds = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      fd.setHeight(fd.getHeight() - 1);
    }
    reg.put(smallFontKey, fds);

    fds = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      fd.setHeight(fd.getHeight() - 1);
      fd.setStyle(SWT.BOLD);
    }
    reg.put(smallBoldFontKey, fds);

    fds = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      // The height change here comes from a runtime setting rather than a fixed number; with a
      // default height of 12 and a setting of -2, the italic table row font is 10.
      fd.setHeight(fd.getHeight() + ((Integer) RuntimeSettings.getRuntime(FeedSetting.STATIC_SMALL_TABLE_ROW_HEIGHT)).intValue());
      fd.setStyle(SWT.ITALIC);
    }
    reg.put(smallItalicTableRowFontKey, fds);

    fds = reg.defaultFont().getFontData();
    for (final FontData fd : fds) {
      fd.setHeight(fd.getHeight() - 2);
    }
    reg.put(verySmallFontKey, fds);

    return reg;
  }

  /**
   * A failed close is only logged at debug level and swallowed, so the image already loaded is
   * still returned.
   */
  private static void closeStream(final InputStream is) {
    try {
      is.close();
    } catch (final IOException e) {
      logger.debug("Could not close image stream", e);
    }
  }

  /**
   * Private so the class cannot be instantiated, since all of its state and methods are static.
   */
  private ThemeResources() {
    // only static methods and variables
  }
}
