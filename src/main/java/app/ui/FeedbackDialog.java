/*
 * Shows a blocking, application-modal window that asks for feedback and offers help links.
 * createContents stores the base composite in the contents field, then calls createHeader (empty
 * here), createFeedbackSection and createHelpSection in that order; subclasses can override these
 * hooks and getTitle. One button opens the feedback page and closes with return code 0; the other
 * closes with return code 1. handleShellCloseEvent does nothing, so the title-bar close button
 * does not end the window.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

/**
 * Invites the user to give feedback, or provides a link to get help if the user asks for it.
 */
public class FeedbackDialog extends MainWindow {

  /** The contents. */
  private Composite contents;

  /** The anonymous button. */
  private Button anonymousButton;

  /**
   * Instantiates a new feedback dialog.
   *
   * @param parentWindow
   *          the parent window
   * @param flags
   *          the flags
   */
  public FeedbackDialog(Shell parentWindow, int flags) {
    super(UiHelper.resetIfDesignTime(parentWindow));
    // With blocking on, open() runs the event loop until close() and then returns the code the
    // buttons set.
    setBlockOnOpen(true);
    // The caller's style flags are combined with the close, title, border and application-modal
    // bits, so those four are always present.
    setShellStyle(flags | SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(getTitle());
    newShell.setImages(ThemeResources.getLogoImages());
  }

  @Override
  protected void initializeBounds() {
    super.initializeBounds();
    UiUtils.centerOnParent(getShell());
  }

  @Override
  protected void handleShellCloseEvent() {}

  @Override
  protected Control createContents(Composite parent) {
    // The field is set before the section methods run, because they lay out and add to
    // this.contents, not only their parameter.
    contents = (Composite) super.createContents(parent);
    contents.setLayout(Layouts.createPlainLayout());
    contents.setLayoutData(Layouts.createFullFillGridData());

    createHeader(contents);
    createFeedbackSection(contents);
    createHelpSection(contents);

    return contents;
  }

  /**
   * Gets the title.
   *
   * @return the title
   */
  protected String getTitle() {
    return "StockMarketEye - Give Feedback";
  }

  /**
   * Creates the header.
   *
   * @param contents
   *          the contents
   */
  protected void createHeader(Composite contents) {
  }

  /**
   * Creates the feedback section.
   *
   * @param contents
   *          the contents
   */
  protected void createFeedbackSection(Composite contents) {
    GridLayout layout = new GridLayout(1, false);
    layout.verticalSpacing = 20;
    // Replaces the plain layout set in createContents with one column and 20 pixels between the
    // feedback block, the divider and the help block.
    this.contents.setLayout(layout);

    Composite feedbackAsk = new Composite(contents, SWT.NONE);
    // setLayoutData and setLayout are each called twice on this composite, and the later call
    // replaces the earlier one. The full-fill data and the default two-column GridLayout are what
    // apply.
    feedbackAsk.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1));
    feedbackAsk.setLayoutData(Layouts.createFullFillGridData());
    GridLayout askLayout = Layouts.createPlainLayout(2);
    askLayout.horizontalSpacing = 10;
    feedbackAsk.setLayout(askLayout);

    feedbackAsk.setLayout(new GridLayout(2, false));

    Label feedbackIcon = new Label(feedbackAsk, SWT.NONE);
    feedbackIcon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false,
        true, 1, 1));
    feedbackIcon.setImage(ThemeResources.getImage("feedbackIconBig"));

    Composite textPanel = new Composite(feedbackAsk, SWT.NONE);
    GridLayout textPanelLayout = Layouts.createNoMarginLayout();
    // Doubles the factory's vertical spacing so the heading, text and buttons sit further apart.
    textPanelLayout.verticalSpacing = textPanelLayout.verticalSpacing * 2;
    textPanel.setLayout(textPanelLayout);
    textPanel.setLayoutData(Layouts.createFullFillGridData());

    Label feedbackHeading = new Label(textPanel, SWT.NONE);
    feedbackHeading.setText("Give Us Your Feedback!");
    feedbackHeading.setFont(ThemeResources.getBigBoldFont());
    feedbackHeading.setLayoutData(Layouts.createEndFillGridData());

    Label feedbackText = new Label(textPanel, SWT.NONE);
    feedbackText.setText("Let us know what you think of StockMarketEye.");
    feedbackText.setLayoutData(Layouts.createEndFillGridData());

    this.anonymousButton = new Button(textPanel, SWT.NONE);
    anonymousButton.setText("Give Feedback Anonymously");
    anonymousButton.setFont(ThemeResources.getMediumBoldFont());
    GridData anonGd = Layouts.createEndFillGridData();
    anonGd.verticalIndent = 5;
    anonymousButton.setLayoutData(anonGd);
    // Return codes 0 and 1 let the caller of open() tell a given feedback from a dismissal.
    anonymousButton.addSelectionListener(new AnonymousFeedbackListener(this));

    Button dismissButton = new Button(textPanel, SWT.NONE);
    dismissButton.setText("Not right now, thanks.");
    GridData dismissGd = Layouts.createEndFillGridData();
    dismissGd.verticalIndent = 15;
    dismissButton.setLayoutData(dismissGd);
    dismissButton.addSelectionListener(new DismissFeedbackListener(this));

    Label laterText = new Label(textPanel, SWT.WRAP | SWT.CENTER);
    laterText.setText("You can give feedback later using the menu, Help -> Give Feedback");
    laterText.setLayoutData(Layouts.createEndFillGridData());
  }

  /**
   * Creates the help section.
   *
   * @param contents
   *          the contents
   */
  protected void createHelpSection(Composite contents) {
    // The divider
    new Label(this.contents, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL,
        SWT.CENTER, true, false, 1, 1));

    // The question icon
    Composite helpAsk = new Composite(this.contents, SWT.NONE);
    helpAsk.setLayout(new GridLayout(2, false));
    helpAsk.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    Label idea = new Label(helpAsk, SWT.NONE);
    idea.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
    idea.setImage(ThemeResources.getImage("questionIconBig"));

    // Creates the links text area.
    Composite linksPanel = new Composite(helpAsk, SWT.NONE);
    linksPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    // Cells fill left to right in two equal-width columns. "Learn More" sits above the user's
    // guide link and "Contact Us" above the email link.
    GridLayout linksPanelLayout = new GridLayout(2, true);
    linksPanelLayout.verticalSpacing = 2;
    linksPanel.setLayout(linksPanelLayout);

    // Creates the labels that head the designated sections of the links
    // text area
    Label messages = new Label(linksPanel, SWT.NONE);
    messages.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 3, 1));
    messages.setBounds(0, 0, 58, 15);
    messages.setFont(ThemeResources.getMediumBoldFont());
    messages.setText("Got Questions?");
    Label lioudMouth = new Label(linksPanel, SWT.NONE);
    lioudMouth.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
    lioudMouth.setText("Learn More");
    Label caringLadies = new Label(linksPanel, SWT.NONE);
    caringLadies.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
    caringLadies.setText("Contact Us");

    // Creates the user's guide link
    Link orGoTo = new Link(linksPanel, SWT.NONE);
    orGoTo.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
    orGoTo.setText("<a>StockMarketEye User's Guide</a>");
    orGoTo.addSelectionListener(new PurchaseLinkListener(this));

    // Creates the email link
    Link getHelp = new Link(linksPanel, SWT.NONE);
    getHelp.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
    getHelp.setText("<a>Email Support</a>");
    getHelp.addSelectionListener(new HelpLinkListener(this));

    linksPanel.forceFocus();
  }
}
