package app.ui;

import java.io.File;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTimeZone;

/**
 * The Class AboutDialog.
 */
public class AboutDialog extends Dialog {

  /** The Constant log. */
  static final Logger log = LoggerFactory.getLogger(AboutDialog.class);

  /**
   * Instantiates a new about dialog.
   * 
   * @param shell
   *          the shell
   */
  public AboutDialog(Shell shell) {
    super(shell);
    // This runs in the constructor, before the shell exists, because JFace reads the style when it
    // creates the shell. OR-ing in SWT.RESIZE keeps the default dialog bits and adds resizing.
    setShellStyle(getShellStyle() | SWT.RESIZE);
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText("About StockMarketEye");
    newShell.setImages(ThemeResources.getLogoImages());
    newShell.setSize(500, 550);
  }

  @Override
  protected void initializeBounds() {
    super.initializeBounds();
    // Centering runs after super.initializeBounds, so it uses the size that call has just applied.
    // In the reverse order the shell would be centered at a size that is about to change.
    UiUtils.centerOnParent(getShell());
  }

  @Override
  protected Control createDialogArea(Composite container) {
    Composite contents = (Composite) super.createDialogArea(container);

    TabFolder tabs = new TabFolder(contents, SWT.NONE);
    tabs.setLayoutData(Layouts.createFullFillGridData());

    // Each tab's contents are created with the tab folder as parent, as SWT requires for a TabItem
    // control, and then attached to a new item. The tabs appear in the order of these calls.
    addTab(tabs, "About", ThemeResources.getImage("aboutIcon"), createAboutTab(tabs));
    addTab(tabs, "License", ThemeResources.getImage("licenseIcon"), createLicenseTab(tabs));
    addTab(tabs, "System", ThemeResources.getImage("systemIcon"), createSystemTab(tabs));
    addTab(tabs, "Credits", ThemeResources.getImage("creditsIcon"), createCreditsTab(tabs));

    Label copyLabel = new Label(contents, SWT.NONE);
    copyLabel.setText("Copyright \u00A9 2014 Example Software Inc.");
    copyLabel.setLayoutData(Layouts.createEndFillGridData());

    return contents;
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    // Id 0 is IDialogConstants.OK_ID, so the inherited buttonPressed treats a click as OK and
    // closes the dialog. Passing true makes it the default button, so Enter triggers it.
    createButton(parent, 0, IDialogConstants.OK_LABEL, true);
  }

  /**
   * Lays out two columns: the logo and website link on the left, and the product info group with
   * the optional update button on the right. A support email link spans both columns underneath.
   */
  private Composite createAboutTab(TabFolder parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = Layouts.createPlainLayout();
    layout.numColumns = 2;
    composite.setLayout(layout);
    composite.setLayoutData(Layouts.createFillGridData());
    Composite logo = new Composite(composite, SWT.NONE);
    GridLayout logoLayout = Layouts.createPlainLayout();
    logoLayout.verticalSpacing = 10;
    logoLayout.marginHeight = 0;
    logoLayout.marginTop = 5;
    logoLayout.marginBottom = 10;
    logo.setLayout(logoLayout);
    logo.setLayoutData(Layouts.createEndFillGridData());

    Label logoLabel = new Label(logo, SWT.NONE);
    logoLabel.setImage(ThemeResources.getImage("logoBig"));
    logoLabel.setLayoutData(Layouts.createEndFillGridData());

    Link website = new Link(logo, SWT.WRAP | SWT.NO_FOCUS);
    website.setText("<a>www.vendor.example</a>");
    website.addSelectionListener(new WebsiteLinkListener(this));
    website.setLayoutData(Layouts.createEndFillGridData());

    Composite buttons = new Composite(composite, SWT.NONE);
    buttons.setLayout(Layouts.createSmallMarginLayout());
    buttons.setLayoutData(Layouts.createEndFillGridData());
    Group group = new Group(buttons, SWT.NONE);
    GridLayout groupLayout = Layouts.createPlainLayout(2);
    groupLayout.marginHeight = 10;
    groupLayout.marginWidth = 15;
    groupLayout.verticalSpacing = 5;
    group.setLayout(groupLayout);
    group.setLayoutData(Layouts.createEndFillGridData());

    addInfoRow(group, "Product:", AppInfo.getProductName(), true);
    addInfoRow(group, "Version:", AppInfo.getProductVersion(), true);
    String buildDate = AppInfo.getBuildDate();
    // A null build date is shown as "now" instead of dropping the row, so the group always has
    // three rows.
    if (buildDate != null) {
      addInfoRow(group, "Build:", buildDate, true);
    } else {
      addInfoRow(group, "Build:", "now", true);
    }

    // The update button is added only when the platform manager allows update checks.
    if (UiUtils.getPlatformManager().isUpdateCheckAllowed()) {
      Button update = new Button(buttons, SWT.PUSH);
      update.setText("Check For Updates...");
      update.setLayoutData(Layouts.createEndFillGridData());
      update.addSelectionListener(new ReloadWatchlistListener(this));
    }

    Link email = new Link(composite, SWT.WRAP | SWT.NO_FOCUS);
    String qStr = HelpLinks.buildSupportEmailQuery();
    log.debug("qStr = {}", qStr);
    // The query built by HelpLinks follows the "?" in a mailto href inside the Link markup.
    // LinkOpenListener receives the click.
    email.setText("Get help: <a href=\"mailto:support@vendor.example?" + qStr
        + "\">support@vendor.example</a>");
    email.addSelectionListener(new LinkOpenListener());
    GridData emailData = Layouts.createEndFillGridData();
    emailData.horizontalSpan = 2;
    email.setLayoutData(emailData);

    composite.setFocus();
    return composite;
  }

  /**
   * Fills a "System Info" group with label/value rows from the product version, JVM system
   * properties, default locale and time zone, SWT and the data directory. A "Log File" group
   * follows, holding the log path and buttons to view the file or open its folder.
   */
  private Composite createSystemTab(TabFolder parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayout(Layouts.createPlainLayout());
    composite.setLayoutData(Layouts.createFillGridData());

    Group group = new Group(composite, SWT.NONE);
    group.setText("System Info");
    GridLayout groupLayout = Layouts.createPlainLayout(2);
    groupLayout.verticalSpacing = 0;
    groupLayout.horizontalSpacing = 0;
    group.setLayout(groupLayout);
    group.setLayoutData(Layouts.createFillGridData());
    addInfoTextRow(group, "Version:", AppInfo.getProductVersion());
    addInfoTextRow(group, "Java VM:", System.getProperty("java.vm.name"));
    addInfoTextRow(group, "Java Version:", System.getProperty("java.version"));
    addInfoTextRow(group, "Java Vendor:", System.getProperty("java.vendor"));
    addInfoTextRow(group, "Locale:", Locale.getDefault().toString());
    // getOffset gives the zone's offset from UTC in milliseconds at the current instant, so a zone
    // one hour ahead shows 3600000 followed by the zone ID in parentheses. Daylight saving is
    // included because the current time is passed.
    String curOffset = DateTimeZone.getDefault().getOffset(System.currentTimeMillis()) + " ("
        + DateTimeZone.getDefault().toString() + ")";
    addInfoTextRow(group, "Time Zone:", curOffset);
    addInfoTextRow(group, "OS Name:", System.getProperty("os.name"));
    addInfoTextRow(group, "OS Arch:", System.getProperty("os.arch"));
    addInfoTextRow(group, "OS Version:", System.getProperty("os.version"));
    // When the swt.bits.jar property is unset, the row reads "<version> - XX bit".
    String swtVer = SWT.getVersion() + " - " + System.getProperty("swt.bits.jar", "XX") + " bit";
    addInfoTextRow(group, "SWT Version:", swtVer);
    // The APP_DB_DIR runtime value is cast to File and dereferenced at once, so this tab needs it
    // set to a File.
    File dataDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);
    addInfoTextRow(group, "Data Dir:", dataDir.getAbsolutePath());
    // The beta row appears only for beta-allowed users; no row shows false.
    if (AppAccessor.isBetaAllowed()) {
      addInfoTextRow(group, "Beta User:", "true");
    }

    Group group2 = new Group(composite, SWT.NONE);
    group2.setText("Log File");
    group2.setLayout(Layouts.createPlainLayout());
    group2.setLayoutData(Layouts.createFillGridData());

    Label text = new Label(group2, SWT.WRAP);
    text.setText("The StockMarketEye log file is located here:");
    text.setLayoutData(Layouts.createFillGridData());

    File logDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_LOG_DIR);
    // The log file is the log directory plus the fixed name "sme.log". The same File and directory
    // feed the path label and both buttons below.
    File logFile = new File(logDir, "sme.log");
    CLabel location = new CLabel(group2, SWT.NONE);
    location.setText(logFile.getAbsolutePath());
    GridData locData = Layouts.createFillGridData();
    locData.horizontalIndent = 15;
    location.setLayoutData(locData);

    Composite button2 = new Composite(group2, SWT.NONE);
    button2.setLayout(Layouts.createNoMarginLayout(2));
    button2.setLayoutData(Layouts.createFillGridData());

    Button viewLog = new Button(button2, SWT.PUSH);
    viewLog.setText("View Log Contents");
    viewLog.addSelectionListener(new OpenFileListener(this, logFile));

    Button openFolder = new Button(button2, SWT.PUSH);
    openFolder.setText("Open Containing Folder");
    openFolder.addSelectionListener(new OpenFolderListener(this, logDir));

    return composite;
  }

  /**
   * Shows a "License Details" group. Depending on the license checks, it then adds purchase and
   * new-key buttons, new-key and unregister buttons, or no buttons.
   */
  private Composite createLicenseTab(TabFolder parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayout(Layouts.createPlainLayout());
    composite.setLayoutData(Layouts.createFillGridData());

    Group licInfo = new Group(composite, SWT.NONE);
    licInfo.setText("License Details");
    licInfo.setLayout(Layouts.createPlainLayout(2));
    licInfo.setLayoutData(Layouts.createFillGridData());

    License lic = LicenseManager.getLicense();
    // "Licensed To:" has three cases. No license object shows "Developer"; a license while
    // LicenseChecker.isLicensed() is true shows "Trial User"; any other case shows the owner.
    if (lic == null) {
      addInfoTextRow(licInfo, "Licensed To:", "Developer");
    } else if (LicenseChecker.isLicensed()) {
      addInfoTextRow(licInfo, "Licensed To:", "Trial User");
    } else {
      addInfoTextRow(licInfo, "Licensed To:", lic.getOwner());
    }
    if (lic != null) {
      // The key uses addLicenseRow, which puts the value in a read-only Text instead of a CLabel
      // so it can be selected and copied.
      addLicenseRow(licInfo, "License Key:", lic.getUuid());
      addInfoTextRow(licInfo, "Licensed Versions:", lic.getAllowedVersionDisplay());
      addInfoTextRow(licInfo, "Licensed Features:", lic.getFeaturesType().name());
      addInfoTextRow(licInfo, "Licensed Product:", lic.getProductType().name());
      addInfoTextRow(licInfo, "Expiration Date:", lic.getExpiresAt());
    }

    // The branches exclude each other: isSourceReady() is checked only when isLicensed() is false,
    // and when both are false the tab ends after the details group.
    if (LicenseChecker.isLicensed()) {
      Composite buy = new Composite(composite, SWT.NONE);
      GridLayout buyLayout = Layouts.createPlainLayout();
      buyLayout.verticalSpacing = 20;
      buy.setLayout(buyLayout);
      buy.setLayoutData(Layouts.createFillGridData());

      Button purchaseButton = new Button(buy, SWT.NONE);
      purchaseButton.setFont(ThemeResources.getMediumBoldFont());
      purchaseButton.setText("Trial User, Buy StockMarketEye Now!");
      purchaseButton.setToolTipText("Continue to use StockMarketEye after the trial period by purchasing. Click here!");
      // Hints of -1 (SWT.DEFAULT) return the button's preferred size for its text and bold font.
      // Both buttons get that width plus 40 pixels, so they are equally wide.
      Point btnSize = purchaseButton.computeSize(-1, -1, true);
      GridData gd = Layouts.createEndFillGridData();
      gd.widthHint = btnSize.x + 40;
      purchaseButton.setLayoutData(gd);
      purchaseButton.addSelectionListener(new AboutPurchaseListener(this));

      Button newButton = new Button(buy, SWT.NONE);
      newButton.setLayoutData(Layouts.createRightGridData());
      newButton.setText("Enter New License Key");
      newButton.setToolTipText("Open the window where you can enter a your License Key.");
      gd = Layouts.createEndFillGridData();
      gd.widthHint = btnSize.x + 40;
      // This layout data replaces the one set a few lines above, so the button ends up with the
      // shared width hint.
      newButton.setLayoutData(gd);
      newButton.addSelectionListener(new ConfirmRefreshListener(this));
    } else if (LicenseChecker.isSourceReady()) {
      Composite buy = new Composite(composite, SWT.NONE);
      buy.setLayout(Layouts.createMarginLayout());
      buy.setLayoutData(Layouts.createFillGridData());
      Button regUnreg = new Button(buy, SWT.NONE);
      regUnreg.setText("Enter New License Key");
      regUnreg.setToolTipText("Open the dialog where you can enter a new License Key.\n"
          + "You only need to enter a new license key if so directed by StockMarketEye support.");
      regUnreg.setLayoutData(Layouts.createRightGridData());
      regUnreg.addSelectionListener(new ConfirmReloadListener(this));

      Button unregButton = new Button(buy, SWT.NONE);
      unregButton.setText("Unregister License Key");
      unregButton.setToolTipText("Unregister the use of your StockMarketEye license key on this computer.");
      unregButton.setLayoutData(Layouts.createRightGridData());
      unregButton.addSelectionListener(new ConfirmDiscardListener(this));
    }

    return composite;
  }

  private Composite createCreditsTab(TabFolder parent) {
    ScrolledComposite scroller = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
    scroller.setLayoutData(Layouts.createFullFillGridData());

    Composite composite = new Composite(scroller, SWT.NONE);
    composite.setLayout(Layouts.createPlainLayout());

    addCreditLine(composite, "the Apache Software Foundation.",
        "<a>http://www.apache.org/</a>");
    addCreditLine(composite, "Oracle Corporation.", "<a>http://www.oracle.com/</a>");
    addCreditLine(composite, "the H2 Group.", "<a>http://www.h2database.com/</a>");
    addCreditLine(composite, "the Eclipse Software Foundation.", "<a>http://www.eclipse.org/</a>");
    addCreditLine(composite, "the JFreeChart project.", "<a>http://www.jfree.org/</a>");
    addCreditLine(composite, "the TA-Lib project.", "<a>http://ta-lib.org/</a>");

    scroller.setContent(composite);
    scroller.setExpandHorizontal(true);
    scroller.setExpandVertical(true);
    // The minimum size is taken from the content's preferred size after every line has been added.
    // With both expand flags on, the content fills the viewport, and scroll bars show only when
    // the viewport is smaller than that minimum.
    scroller.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    return scroller;
  }

  /**
   * Each credit is a Link with the acknowledgement sentence, a line break and the given anchor
   * markup, followed by an empty Label that leaves a blank row before the next credit.
   */
  private void addCreditLine(Composite parent, String name, String url) {
    StringBuilder sb = new StringBuilder();
    sb.append("This product includes software developed by ").append(name).append("\n");
    sb.append(url);

    Link label = new Link(parent, SWT.WRAP);
    label.setText(sb.toString());
    label.addSelectionListener(new LinkOpenListener());

    Label space = new Label(parent, SWT.NONE);
    space.setText("");
  }

  /**
   * Adds one key cell and one value cell, so rows line up only in a two-column grid. The key label
   * is set not to grab extra width. rightAlign only chooses which side of its cell the key sits
   * on.
   */
  private void addInfoRow(Composite parent, String name, String label, boolean rightAlign) {
    Label keyLabel = new Label(parent, SWT.NONE);
    keyLabel.setText(name);
    if (rightAlign) {
      GridData rgd = Layouts.createRightGridData();
      rgd.grabExcessHorizontalSpace = false;
      keyLabel.setLayoutData(rgd);
    } else {
      GridData lgd = Layouts.createLeftGridData();
      lgd.grabExcessHorizontalSpace = false;
      keyLabel.setLayoutData(lgd);
    }

    CLabel valueLabel = new CLabel(parent, SWT.NONE);
    valueLabel.setText(label);
    valueLabel.setLayoutData(Layouts.createLeftGridData());
  }

  /**
   * System and license rows pass false and get left-aligned keys; only the About tab's info rows
   * are right-aligned.
   */
  private void addInfoTextRow(Composite parent, String name, String text) {
    addInfoRow(parent, name, text, false);
  }

  /**
   * Follows the same two-cell pattern as addInfoRow, but the value is a borderless, non-editable
   * Text. The key's grid data keeps whatever grab setting the Layouts factory gives.
   */
  private void addInfoTextRowWithOption(Composite parent, String name, String text,
      boolean rightAlign) {
    Label keyLabel = new Label(parent, SWT.NONE);
    keyLabel.setText(name);
    if (rightAlign) {
      keyLabel.setLayoutData(Layouts.createRightGridData());
    } else {
      keyLabel.setLayoutData(Layouts.createLeftGridData());
    }
    Text info = new Text(parent, SWT.NONE);
    info.setText(text);
    info.setEditable(false);
    info.setLayoutData(Layouts.createLeftGridData());
  }

  private void addLicenseRow(Composite parent, String name, String text) {
    addInfoTextRowWithOption(parent, name, text, false);
  }

  private TabItem addTab(TabFolder tabs, String label, Image icon, Control contents) {
    TabItem tab = new TabItem(tabs, SWT.NONE);
    tab.setText(label);
    tab.setImage(icon);
    tab.setControl(contents);
    return tab;
  }

}
