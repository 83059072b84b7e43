/*
 * Runs account login, registration and synchronization as one dialog with five pages stacked in a
 * StackLayout, of which only the top page is visible. Each user action checks its input on the UI
 * thread, switches to the wait page and starts a new thread whose task calls the SyncClient. The
 * client gets this dialog as its listener, and each callback here moves its UI work onto the UI
 * thread with syncExec to switch pages, show an error or close. The busy flag is set only by the
 * wait page and cleared by each of the other four pages; while it is set, closing the window is
 * blocked.
 */
package app.ui;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.miginfocom.swt.MigLayout;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each SyncListener callback wraps its UI work in Display.getDefault().syncExec, which blocks the
 * calling thread until the runnable has finished on the UI thread.
 */
public class SyncLoginDialog extends TitleAreaDialog implements SyncListener {
  final static Logger logger = LoggerFactory.getLogger(SyncLoginDialog.class);

  private static final Pattern EMAIL_PATTERN = Pattern
      .compile("[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?");

  /**
   * The task and runnable classes in this package read this field directly; it also supplies the
   * email and last sync date that the pages display.
   */
  SyncClient syncService;
  /**
   * True only while the wait page is shown; handleShellCloseEvent reads it.
   */
  private boolean busy = false;

  // main panel that holds the different pages
  Composite contentPanel;
  /**
   * Its topControl picks which page composite is visible; each show method sets it and then
   * re-lays out contentPanel.
   */
  StackLayout pageLayout;

  Composite loginPage;
  Text loginEmail;
  Text loginPassword;
  Button loginButton;

  Composite registerPage;
  Text registerEmail;
  Text registerPassword;
  Text registerConfirmPassword;
  Button registerButton;

  Composite waitPage;
  Label waitingLabel;
  /**
   * Shows the account email, or the wait message itself when no email is known yet.
   */
  Label waitAccountLabel;

  Composite syncPage;
  Label syncAccountLabel;
  Label lastSyncLabel;
  Button syncCloseButton;

  Composite otherActionsPage;
  Label otherAccountLabel;
  Button otherCloseButton;

  /**
   * The client is wired up here, before any page is built, so createDialogArea can choose the
   * first page from getEmail.
   */
  public SyncLoginDialog(Shell parentShell) {
    super(parentShell);
    // Adds SWT.RESIZE to the inherited style bits so the window can be resized.
    setShellStyle(getShellStyle() | SWT.RESIZE);
    this.syncService = new SyncClient();
    this.syncService.setListener(this);
    this.syncService.setDataStore(AppAccessor.getDbUtil());
  }

  @Override
  protected void configureShell(Shell shell) {
    super.configureShell(shell);
    shell.setImages(ThemeResources.getLogoImages());
  }

  @Override
  protected Point getInitialSize() {
    // The starting size is 500 by 300 pixels; the grow weights in each page's row constraints
    // share out any extra height when the window is resized.
    return new Point(500, 300);
  }

  @Override
  protected void initializeBounds() {
    super.initializeBounds();
    // Runs after the inherited bounds are set, so centering uses the final size.
    UiUtils.centerOnParent(getShell());
  }

  /**
   * When not busy, the close goes through cancelPressed, so closing the window behaves like the
   * Cancel button and logs the same debug line.
   */
  @Override
  protected void handleShellCloseEvent() {
    // we don't allow you to cancel if even a simple sync was started!
    if (!busy) cancelPressed();
  }

  @Override
  protected Control createContents(Composite parent) {
    return super.createContents(parent);
  }

  /**
   * Builds all five pages up front, so a later page switch only changes topControl and never
   * creates widgets.
   */
  @Override
  protected Control createDialogArea(Composite parent) {
    contentPanel = new Composite(parent, SWT.NONE);
    contentPanel.setLayoutData(Layouts.createFullFillGridData());
    pageLayout = new StackLayout();
    contentPanel.setLayout(pageLayout);

    // Every page must exist before any show method runs, because those methods touch widgets on
    // their own page.
    buildLoginPage(contentPanel);
    buildRegisterPage(contentPanel);
    buildWaitPage(contentPanel);
    buildSyncPage(contentPanel);
    buildOtherActionsPage(contentPanel);

    // A known email means an account is already logged in, so the login page is skipped.
    if (this.syncService.getEmail() != null) {
      showSyncPage();
    } else {
      showLoginPage();
    }

    return contentPanel;
  }

  /**
   * Always adds a cancel-tagged button. With a non-null title it also adds an ok-tagged button
   * carrying the title and the listener, and returns that button. With a null title it relabels
   * the single button Close, ignores the listener and returns it. Both buttons share one size
   * group so they have equal width. The button returned becomes that page's default button.
   */
  private Button createButton(Composite parent, String title,
      SelectionListener listener) {
    Button cancelButton;
    cancelButton = new Button(parent, SWT.NONE);
    cancelButton.setText("  Cancel  ");
    // "span, split 3" leaves room in this cell for a third button, such as the Logout button that
    // the two sync pages add after this call.
    cancelButton.setLayoutData("tag cancel, span, split 3, sizegroup bttn");
    cancelButton.addSelectionListener(new CancelButtonListener(this));

    Button okButton;
    if (title != null) {
      okButton = new Button(parent, SWT.NONE);
      okButton.setText(title);
      okButton.setLayoutData("tag ok, sizegroup bttn");
      okButton.addSelectionListener(listener);
    } else {
      okButton = cancelButton;
      okButton.setText("  Close  ");
    }

    return okButton;
  }

  /**
   * The four rows put the email row at the bottom and the password row at the top of two rows that
   * each take 45% of spare height, so the pair stays centred. The link row takes the last 10%, and
   * the final row holds the buttons.
   */
  private void buildLoginPage(Composite parent) {
    loginPage = new Composite(parent, SWT.NONE);
    loginPage.setLayout(new MigLayout("insets dialog, fill", null,
        "[align bottom, grow 45]10[align top, grow 45][grow 10][]"));
    loginPage.setLayoutData(Layouts.createFullFillGridData());

    // Email row
    Label emailLabel = new Label(loginPage, SWT.NONE);
    emailLabel.setText("Email:");
    emailLabel.setLayoutData("alignx right");
    loginEmail = new Text(loginPage, SWT.BORDER);
    loginEmail.setLayoutData("alignx left, width 150px, wrap");

    // Password row
    Label passwordLabel = new Label(loginPage, SWT.NONE);
    passwordLabel.setText("Password:");
    passwordLabel.setLayoutData("alignx right");
    loginPassword = new Text(loginPage, SWT.BORDER | SWT.PASSWORD);
    loginPassword.setLayoutData("alignx left, width 150px, wrap");

    // create link row
    Link link = new Link(loginPage, SWT.NONE);
    link.setLayoutData("span, aligny bottom");
    link.setText("<a>Create a free account >> </a>");
    link.addSelectionListener(new ShowRegisterPageListener(this));

    // Confirmation buttons
    DefaultSelectionListener listener = new DefaultSelectionListener(this);
    loginButton = createButton(loginPage, "Login", listener);
  }

  private void buildRegisterPage(Composite parent) {
    registerPage = new Composite(parent, SWT.NONE);
    registerPage
        .setLayout(new MigLayout(
            "insets dialog, fill",
            null,
            "[align bottom, grow 45]10[align center]10[align top, grow 45][grow 10][]"));
    registerPage.setLayoutData(Layouts.createFullFillGridData());

    // Email row
    Label emailLabel = new Label(registerPage, SWT.NONE);
    emailLabel.setText("Email:");
    emailLabel.setLayoutData("alignx right");
    registerEmail = new Text(registerPage, SWT.BORDER);
    registerEmail.setLayoutData("alignx left, width 150px, wrap");
    // This focus call runs only at build time; showRegisterPage focuses the field again each time
    // the page is shown.
    registerEmail.setFocus();

    // Password row
    Label password1Label = new Label(registerPage, SWT.NONE);
    password1Label.setText("Password:");
    password1Label.setLayoutData("alignx right");
    registerPassword = new Text(registerPage, SWT.BORDER | SWT.PASSWORD);
    registerPassword.setLayoutData("alignx left, width 150px, wrap");

    // Password confirmation row
    Label password2Label = new Label(registerPage, SWT.NONE);
    password2Label.setText("Confirm Password:");
    password2Label.setLayoutData("alignx right");
    registerConfirmPassword = new Text(registerPage, SWT.BORDER | SWT.PASSWORD);
    registerConfirmPassword.setLayoutData("alignx left, width 150px, wrap");

    // login with existing account link row
    Link backLink = new Link(registerPage, SWT.NONE);
    backLink.setLayoutData("aligny bottom, span");
    backLink.setText("<a><< Login with existing account</a>");
    backLink.addSelectionListener(new ShowLoginPageListener(this));

    // Confirmation buttons
    RegisterButtonListener registerListener = new RegisterButtonListener(
        this);
    registerButton = createButton(registerPage, "Register",
        registerListener);
  }

  /**
   * The first row (align 0%) keeps the account line at the top. The message and the progress bar
   * meet in the middle of the two equally growing rows below it.
   */
  private void buildWaitPage(Composite parent) {
    waitPage = new Composite(parent, SWT.NONE);
    waitPage.setLayout(new MigLayout("insets dialog, fill", null,
        "[align 0%][align bottom, grow 50]10[align top, grow 50]"));
    waitPage.setLayoutData(Layouts.createFullFillGridData());

    Label accountAndLabel = new Label(waitPage, SWT.NONE);
    accountAndLabel.setText("Account:");
    accountAndLabel.setLayoutData("split");
    waitAccountLabel = new Label(waitPage, SWT.NONE);
    waitAccountLabel.setText("unknown");
    waitAccountLabel.setFont(ThemeResources.getDefaultFont());
    waitAccountLabel.setLayoutData("wrap");

    waitingLabel = new Label(waitPage, SWT.NONE);
    waitingLabel.setText("Waiting...");
    waitingLabel.setLayoutData("alignx center, aligny bottom, wrap");

    // An indeterminate bar animates without a value, so no code has to update it while a request
    // runs.
    ProgressBar progress = new ProgressBar(waitPage, SWT.INDETERMINATE);
    progress.setLayoutData("alignx center, aligny top");
  }

  private void buildSyncPage(Composite parent) {
    syncPage = new Composite(parent, SWT.NONE);
    syncPage.setLayout(new MigLayout("insets dialog, fill", null,
        "[align 0%][align bottom, grow 45]10[align top, grow 45][grow 10]10[]"));
    syncPage.setLayoutData(Layouts.createFullFillGridData());

    Label accountAndLabel = new Label(syncPage, SWT.NONE);
    accountAndLabel.setText("Account:");
    accountAndLabel.setLayoutData("split");
    syncAccountLabel = new Label(syncPage, SWT.NONE);
    syncAccountLabel.setText("unknown");
    syncAccountLabel.setFont(ThemeResources.getDefaultFont());
    syncAccountLabel.setLayoutData("wrap");

    Button syncButton = new Button(syncPage, SWT.NONE);
    syncButton.setText("   Start synchronization now   ");
    syncButton.setLayoutData("alignx center, wrap");
    syncButton.addSelectionListener(new SyncButtonListener(this));

    Label lastSyncAndLabel = new Label(syncPage, SWT.NONE);
    lastSyncAndLabel.setText("Last sync on:");
    lastSyncAndLabel.setLayoutData("span, split 2, alignx center");
    lastSyncLabel = new Label(syncPage, SWT.NONE);
    lastSyncLabel.setText("never");
    lastSyncLabel.setLayoutData("wrap");

    Link link = new Link(syncPage, 524352);
    link.setLayoutData("aligny bottom, span, wrap");
    link.setText("<a>Other Synchronization Actions >></a>");
    link.addSelectionListener(new ShowOtherActionsListener(this));

    // Confirmation buttons
    syncCloseButton = createButton(syncPage, null, null);
    // Added after createButton, so it fills the remaining cell of the split started by the Close
    // button; "tag left" pins it to the left edge.
    Button btnLogout = new Button(syncPage, SWT.NONE);
    btnLogout.setText("Logout");
    btnLogout.setLayoutData("tag left, sizegroup bttn");
    btnLogout.addSelectionListener(new SyncPageLogoutListener(this));
  }

  private void buildOtherActionsPage(Composite parent) {
    otherActionsPage = new Composite(parent, SWT.NONE);
    otherActionsPage.setLayout(new MigLayout("insets dialog, fill", null,
        "[align 0%][align center, grow 45][align center, grow 45][grow 10]10[]"));
    otherActionsPage.setLayoutData(Layouts.createFullFillGridData());

    Label accountAndLabel = new Label(otherActionsPage, SWT.NONE);
    accountAndLabel.setText("Account:");
    accountAndLabel.setLayoutData("split");
    otherAccountLabel = new Label(otherActionsPage, SWT.NONE);
    otherAccountLabel.setText("unknown");
    otherAccountLabel.setFont(ThemeResources.getDefaultFont());
    otherAccountLabel.setLayoutData("wrap");

    Button pullButton = new Button(otherActionsPage, SWT.NONE);
    pullButton.setText("   Pull From Account   ");
    // The shared size group gives the Pull and Push buttons the same width.
    pullButton.setLayoutData("alignx left, sizegroup othersyncbtn");
    pullButton.addSelectionListener(new PullButtonListener(this));
    Label pullLabel = new Label(otherActionsPage, SWT.WRAP);
    pullLabel
        .setText("Replace your local watchlists and portfolios with the data from your account.");
    // wmin 50 lets the wrapping label shrink, so the long text wraps instead of widening the
    // dialog.
    pullLabel.setLayoutData("wmin 50, alignx left, wrap");

    Button pushButton = new Button(otherActionsPage, SWT.NONE);
    pushButton.setText("   Push To Account   ");
    pushButton.setLayoutData("alignx left, sizegroup othersyncbtn");
    pushButton.addSelectionListener(new PushButtonListener(this));
    Label pushLabel = new Label(otherActionsPage, SWT.WRAP);
    pushLabel
        .setText("Replace the data in your account with your local watchlists and portfolios.");
    pushLabel.setLayoutData("wmin 50, alignx left, wrap");

    Link link = new Link(otherActionsPage, 524352);
    link.setLayoutData("aligny bottom, span, wrap");
    link.setText("<a><< Back to standard Synchronization</a>");
    link.addSelectionListener(new BackToStandardSyncListener(this));

    // Confirmation buttons
    otherCloseButton = createButton(otherActionsPage, null, null);
    // On this page, Logout uses LogoutButtonListener, which calls logout directly; the sync page
    // wires its Logout through SyncPageLogoutListener.
    Button btnLogout = new Button(otherActionsPage, SWT.NONE);
    btnLogout.setText("Logout");
    btnLogout.setLayoutData("tag left, sizegroup bttn");
    btnLogout.addSelectionListener(new LogoutButtonListener(this));
  }

  /**
   * Every show method follows the same order: set busy, fill the title area, set topControl and
   * lay out contentPanel, then focus a control and register the default button. This method does
   * not clear the error message, so a validation or failure message stays visible on the page.
   */
  protected void showLoginPage() {
    busy = false;
    setTitleImage(ThemeResources.getImage("syncLoginIconBig"));
    setTitle("Login to StockMarketEye's on-line synchronization");
    setMessage("Login to use the on-line synchronization feature. If you don't yet have an account, click 'Create a free account' below.");
    getShell().setText("StockMarketEye Login");
    pageLayout.topControl = loginPage;
    contentPanel.layout();
    loginEmail.setFocus();
    setDefaultButton2(loginButton);
    loginPage.layout();
  }

  protected void showRegisterPage() {
    busy = false;
    setTitleImage(ThemeResources.getImage("syncRegisterIconBig"));
    setTitle("Create a free StockMarketEye account");
    setMessage("Get a free account for on-line synchronization. If you already have an account, click 'Login with existing account' below.");
    getShell().setText("StockMarketEye Register");
    pageLayout.topControl = registerPage;
    contentPanel.layout();
    registerEmail.setFocus();
    setDefaultButton2(registerButton);
    registerPage.layout();
  }

  /**
   * This is the only show method that sets busy and the only one that clears the error message, so
   * any earlier error disappears once a request starts. The message text is appended to the window
   * title, shown on the waiting label and, when no email is known, shown on the account line; for
   * example, a first login shows "Logging in..." in all three places.
   */
  protected void showWaitPage(String message) {
    busy = true;
    setErrorMessage((String) null);
    setTitleImage(ThemeResources.getImage("syncWaitIconBig"));
    setTitle("Please wait.");
    setMessage("This action may take a few seconds. Please be patient.");
    getShell().setText("StockMarketEye " + message);
    String email = this.syncService.getEmail();
    if (email == null) {
      waitAccountLabel.setText(message);
    } else {
      waitAccountLabel.setText(email);
    }
    waitingLabel.setText(message);
    pageLayout.topControl = waitPage;
    contentPanel.layout();
    waitingLabel.setFocus();
    waitPage.layout();
  }

  /**
   * Reads the email and last sync date from the client each time the page is shown, so the labels
   * follow a new login or sync; null values show "unknown" and "never".
   */
  protected void showSyncPage() {
    busy = false;
    setTitleImage(ThemeResources.getImage("syncSyncIconBig"));
    setTitle("Ready for on-line synchronization");
    setMessage("Press the button below to start the on-line synchronization process.");
    getShell().setText("Ready to synchronize StockMarketEye");
    String email = this.syncService.getEmail();
    if (email == null) {
      syncAccountLabel.setText("unknown");
    } else {
      syncAccountLabel.setText(email);
    }
    Date lastSync = this.syncService.getLastSyncDate();
    if (lastSync == null) {
      lastSyncLabel.setText("never");
    } else {
      lastSyncLabel.setText(ColorUtils.formatDate(lastSync));
    }
    pageLayout.topControl = syncPage;
    contentPanel.layout();
    syncPage.setFocus();
    // Close, not the sync button, is the default, so pressing Enter here closes the dialog instead
    // of starting a sync.
    setDefaultButton2(syncCloseButton);
    syncPage.layout();
  }

  /**
   * Works like showSyncPage, except that no last sync date is shown.
   */
  protected void showOtherActionsPage() {
    busy = false;
    setTitleImage(ThemeResources.getImage("syncSyncIconBig"));
    setTitle("Other synchronization actions");
    setMessage("Use these advanced actions if you don't want to use the standard, merge synchronization.");
    getShell().setText("Ready to synchronize StockMarketEye");
    String email = this.syncService.getEmail();
    if (email == null) {
      otherAccountLabel.setText("unknown");
    } else {
      otherAccountLabel.setText(email);
    }
    pageLayout.topControl = otherActionsPage;
    contentPanel.layout();
    otherActionsPage.setFocus();
    setDefaultButton2(otherCloseButton);
    otherActionsPage.layout();
  }

  @Override
  protected Control createButtonBar(Composite parent) {
    // each page creates its own buttons, so there is no button bar
    return null;
  }

  /**
   * Reached from every Cancel or Close button and from a window close while not busy; the
   * inherited method sets the CANCEL return code and closes the dialog.
   */
  @Override
  protected void cancelPressed() {
    logger.debug("CANCELED");
    super.cancelPressed();
  }

  // logic of action

  protected void register() {
    // Checks run on the UI thread before anything is sent. The email is checked first, so with a
    // bad email and a short password only the email message appears. On any failure the register
    // page stays and no thread starts.
    String email = registerEmail.getText();
    String password = registerPassword.getText();
    String confirmPassword = registerConfirmPassword.getText();

    logger.debug("Register: {}", email);
    if (!validateEmail(email)) return;
    if (!validatePasswords(password, confirmPassword)) return;

    // The wait page is shown before the thread starts, so busy is already set before any callback
    // can switch pages.
    showWaitPage("Registering...");
    new Thread(new RegisterTask(this, email, password, confirmPassword))
        .start();
  }

  protected void login() {
    // Unlike register, login sends the fields without any local checks.
    String email = loginEmail.getText();
    String password = loginPassword.getText();

    logger.debug("Login: {}", email);

    showWaitPage("Logging in...");
    new Thread(new LoginTask(this, email, password)).start();
  }

  /**
   * synchronize, push and pull share one shape: show the wait page with a message, then run the
   * matching client call on a new thread.
   */
  protected void synchronize() {
    logger.debug("Synchronize!");
    showWaitPage("Synchronizing...");
    new Thread(new SyncTask(this)).start();
  }

  protected void push() {
    logger.debug("Push!");
    showWaitPage("Pushing to account...");
    new Thread(new PushTask(this)).start();
  }

  protected void pull() {
    logger.debug("Pull!");
    showWaitPage("Pulling from account...");
    new Thread(new PullTask(this)).start();
  }

  /**
   * The client logout runs on the UI thread rather than on a worker; the login fields keep
   * whatever text they held before.
   */
  protected void logout() {
    this.syncService.logout();
    showLoginPage();
  }

  /**
   * A shell's default button is triggered by Enter, so Enter presses Login or Register, or Close
   * on the two sync pages; nothing happens when there is no shell.
   */
  private void setDefaultButton2(Button defaultButton) {
    if (getShell() != null) {
      logger.debug("Register default button");
      getShell().setDefaultButton(defaultButton);
    }
  }

  /**
   * Length is checked before equality. A matching 5-character password fails with the length
   * message, exactly 6 characters passes, and "secret1" against "secret2" fails with the mismatch
   * message.
   */
  private boolean validatePasswords(String password1, String password2) {
    if (password1.length() < 6) {
      setErrorMessage("Password must be at least 6 characters.");
      return false;
    } else if (!password1.equals(password2)) {
      setErrorMessage("Passwords do not match.");
      return false;
    }
    return true;
  }

  /**
   * The text is not trimmed first, so leading or trailing spaces make the match fail.
   */
  private boolean validateEmail(String email) {
    Matcher matcher = EMAIL_PATTERN.matcher(email);
    if (!matcher.matches()) {
      setErrorMessage("You did not enter a valid email address.");
      return false;
    }
    return true;
  }

  /**
   * syncExec blocks the calling thread until the sync page is shown; that page reads the new email
   * from the client.
   */
  @Override
  public void onLoginSuccess() {
    logger.debug("loginDidEnd");
    Display.getDefault().syncExec(new ShowSyncPageRunnable(this));
  }

  /**
   * The exception is passed whole so LoginFailureRunnable can read an HTTP response body from it.
   */
  @Override
  public void onLoginFailure(Exception e) {
    logger.error("loginDidEndWithException", e);
    Display.getDefault().syncExec(new LoginFailureRunnable(this, e));
  }

  @Override
  public void onSignUpSuccess() {
    logger.debug("signupDidEnd");
    Display.getDefault().syncExec(new SignupSuccessRunnable(this));
  }

  @Override
  public void onSignUpFailure(Exception e) {
    logger.error("signupDidEndWithException", e);
    Display.getDefault().syncExec(new SignupFailureRunnable(this, e));
  }

  /**
   * ALL falls through to PUSH, so both reorder local lists first, and syncExec makes the calling
   * thread wait until that reordering finishes. The switch has no other cases, so any other type
   * only logs.
   */
  @Override
  public void onSyncStarted(SyncType2 type) {
    logger.debug("syncAllWillStart : {}", type);
    switch (type) {
    case ALL:
    case PUSH:
      Display.getDefault().syncExec(new PushAllRunnable(this));
    }
  }

  /**
   * With a main window, its views are refreshed asynchronously and the dialog is closed; without
   * one, ResetRunnable runs instead and the dialog is not closed here.
   */
  @Override
  public void onSyncFinished() {
    logger.debug("syncAllDidEnd");
    if (AppAccessor.getMainWindowController() != null) {
      AppAccessor.getMainWindowController().refreshAllAsync();
      Display.getDefault().syncExec(new SyncCompleteRunnable(this));
    } else {
      Display.getDefault().syncExec(new ResetRunnable(this));
    }
  }

  @Override
  public void onSyncFailed(Exception e) {
    logger.error("syncAllDidEndWithException", e);
    Display.getDefault().syncExec(new ErrorReportRunnable(this, e));
  }

  /**
   * Maps a server error code, taken from the raw HTTP response body, to a message for the user.
   * Matching is exact and case-sensitive, so "CANT_LOGIN" gets the wrong-credentials text, while
   * "cant_login", a body with a trailing newline, or null all get the generic message.
   */
  protected String errorMessageFor(String error) {
    if (error != null && error.equals("ALREADY_REGISTERED")) {
      return "That email address has already been registerd. Please login or use a different email.";
    } else if (error != null && error.equals("CANT_LOGIN")) {
      return "The email or password you entered were not correct. Please try again.";
    } else if (error != null && error.equals("MAINTENANCE")) {
      return "The sync service is down for maintenance. Please try again later.";
    } else {
      return "An error occured. Please try again later or contact our support team with the StockMarketEye log file.";
    }
  }
}
