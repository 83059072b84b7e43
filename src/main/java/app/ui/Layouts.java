package app.ui;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;

/**
 * Utility class for creating layouts and layout data for widgets.
 */
public class Layouts {

  /**
   * Creates a basic GridLayout, equivalent to using <code>new GridLayout()</code>.
   */
  public static GridLayout createPlainLayout() {
    // The default GridLayout has one column with SWT's default margins and spacing.
    return new GridLayout();
  }

  /**
   * Creates a plain layout with the specified number of columns.
   * 
   * @param numColumns The number of columns in the layout.
   */
  public static GridLayout createPlainLayout(int numColumns) {
    GridLayout layout = createPlainLayout();
    layout.numColumns = numColumns;
    return layout;
  }

  /**
   * Creates a tight layout with no extra margins and no spacing.
   */
  public static GridLayout createTightLayout() {
    // marginLeft, marginTop, marginRight and marginBottom keep their default of 0, so with these
    // settings children touch the edges and each other.
    GridLayout layout = new GridLayout();
    layout.verticalSpacing = 0;
    layout.horizontalSpacing = 0;
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    return layout;
  }

  /**
   * Creates a tight layout with the specified number of columns.
   * 
   * @param numColumns The number of columns in the layout.
   */
  public static GridLayout createTightLayout(int numColumns) {
    GridLayout layout = createTightLayout();
    layout.numColumns = numColumns;
    return layout;
  }

  /**
   * Creates a compact layout with 3 pixels of horizontal and vertical spacing along with a 3 pixel
   * margin.
   */
  public static GridLayout createCompactLayout() {
    GridLayout layout = new GridLayout();
    layout.verticalSpacing = 3;
    layout.horizontalSpacing = 3;
    layout.marginWidth = 3;
    layout.marginHeight = 3;
    return layout;
  }

  /**
   * Creates a padded layout with 7 pixels of horizontal and vertical spacing along with a 7 pixel
   * margin.
   */
  public static GridLayout createPaddedLayout() {
    GridLayout layout = new GridLayout();
    layout.verticalSpacing = 7;
    layout.horizontalSpacing = 7;
    layout.marginWidth = 7;
    layout.marginHeight = 7;
    return layout;
  }

  /**
   * Creates a padded layout with the specified number of columns.
   * 
   * @param numColumns The number of columns in the layout.
   */
  public static GridLayout createCompactLayout(int numColumns) {
    GridLayout layout = createPaddedLayout();
    layout.numColumns = numColumns;
    return layout;
  }

  /**
   * Creates a layout with 0 pixels of margin width and margin height.
   */
  public static GridLayout createNoMarginLayout() {
    GridLayout layout = new GridLayout();
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    return layout;
  }

  /**
   * Creates a layout with 0 pixels of margin width and margin height and a specified number of
   * columns.
   * 
   * @param numColumns The number of columns in the layout.
   */
  public static GridLayout createNoMarginLayout(int numColumns) {
    GridLayout layout = createNoMarginLayout();
    layout.numColumns = numColumns;
    return layout;
  }

  /**
   * Creates a new margin layout with 7 pixels of margin width and margin height.
   */
  public static GridLayout createMarginLayout() {
    GridLayout layout = new GridLayout();
    layout.marginWidth = 7;
    layout.marginHeight = 7;
    return layout;
  }

  /**
   * Creates a margin layout with a specified number of columns.
   * 
   * @param numColumns The number of columns in the layout.
   */
  public static GridLayout createMarginLayout(int numColumns) {
    GridLayout layout = createMarginLayout();
    layout.numColumns = numColumns;
    return layout;
  }

  /**
   * Creates a layout with a 10 pixel margin width and height.
   */
  public static GridLayout createWideMarginLayout() {
    GridLayout layout = new GridLayout();
    layout.marginWidth = 10;
    layout.marginHeight = 10;
    return layout;
  }

  /**
   * Creates a layout with a 3 pixel margin width and height.
   */
  public static GridLayout createSmallMarginLayout() {
    GridLayout layout = new GridLayout();
    layout.marginWidth = 3;
    layout.marginHeight = 3;
    return layout;
  }

  /**
   * Creates new grid data with horizontal fill.
   */
  public static GridData createFillGridData() {
    GridData data = new GridData();
    data.horizontalAlignment = SWT.FILL;
    data.grabExcessHorizontalSpace = true;
    return data;
  }

  /**
   * Creates new grid data that grabs horizontal space and is centered horizontally.
   */
  public static GridData createEndFillGridData() {
    // The widget grabs the excess width but is centered, so it keeps its preferred width rather
    // than stretching.
    GridData data = createFillGridData();
    data.horizontalAlignment = GridData.CENTER;
    return data;
  }

  /**
   * Creates a new layout data with horizontal fill aligned to the top.
   */
  public static GridData createFillBottomGridData() {
    // Horizontal fill, aligned to the top of its cell.
    GridData data = createFillGridData();
    data.verticalAlignment = SWT.TOP;
    return data;
  }

  /**
   * Creates new grid data with vertical fill.
   */
  public static GridData createVerticalFillGridData() {
    GridData data = new GridData();
    data.verticalAlignment = SWT.FILL;
    data.grabExcessVerticalSpace = true;
    return data;
  }

  /**
   * Creates new grid data with full fill.
   */
  public static GridData createFullFillGridData() {
    GridData data = new GridData();
    data.verticalAlignment = SWT.FILL;
    data.horizontalAlignment = SWT.FILL;
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    return data;
  }

  /**
   * Creates new grid data with alignment to the left edge.
   */
  public static GridData createLeftGridData() {
    // The column grabs spare width while the widget stays at its preferred width against the left
    // edge.
    GridData data = new GridData();
    data.grabExcessHorizontalSpace = true;
    data.horizontalAlignment = SWT.LEFT;
    return data;
  }

  /**
   * Creates new grid data with alignment to the right edge.
   */
  public static GridData createRightGridData() {
    // The column grabs spare width while the widget stays at its preferred width against the right
    // edge.
    GridData data = new GridData();
    data.grabExcessHorizontalSpace = true;
    data.horizontalAlignment = SWT.RIGHT;
    return data;
  }

  /**
   * Creates new grid data with vertical alignment to the top.
   */
  public static GridData createBottomGridData() {
    GridData data = new GridData();
    data.verticalAlignment = SWT.TOP;
    return data;
  }

  /**
   * Creates new grid data with alignment to the top right.
   */
  public static GridData createBottomRightGridData() {
    GridData data = new GridData();
    data.verticalAlignment = SWT.TOP;
    data.horizontalAlignment = SWT.RIGHT;
    return data;
  }

  /**
   * Creates grid data that grabs space in both directions and is centered horizontally and
   * vertically.
   */
  public static GridData createEndFillBothGridData() {
    // The cell grabs space in both directions while the widget stays centered at its preferred
    // size.
    GridData data = createFullFillGridData();
    data.horizontalAlignment = GridData.CENTER;
    data.verticalAlignment = GridData.CENTER;
    return data;
  }

  /**
   * Creates a date chooser for the specified parent that fills it horizontally.
   */
  public static DateChooser createFillWidget(Composite parent) {
    // The chooser fills the parent's width and grabs any excess horizontal space.
    DateChooser chooser = new DateChooser(parent);
    chooser.setLayoutData(Layouts.createFillGridData());
    return chooser;
  }

  /**
   * Creates a composite containing a single label inside it, optionally bold. Uses tight layout.
   * 
   * @param parent The parent composite.
   * @param title The text for the label in the composite.
   * @param bold Whether the label uses the bold font.
   * @return The resulting composite.
   */
  public static Composite createLabelRow(Composite parent, String title, boolean bold) {
    // Returns the wrapping composite, not the label. The label has no layout data and takes the
    // tight layout's defaults.
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayout(createTightLayout());
    Label label = new Label(composite, SWT.NONE);
    label.setText(title);
    if (bold) {
      label.setFont(ThemeResources.getDefaultFont());
    }
    return composite;
  }

  /**
   * Creates a heading row aligned to the top and returns an indented composite inside it.
   * 
   * @param parent The parent composite.
   * @param title The text for the label in the composite.
   * @param bold Whether the label uses the bold font.
   * @return The resulting composite.
   */
  public static Composite createSectionComposite(Composite parent, String title, boolean bold) {
    // Returns the inner composite, not the row. Children land below the label, indented 10 px on
    // the left and 5 px on the top.
    Composite composite = createLabelRow(parent, title, bold);
    composite.setLayoutData(createFillBottomGridData());
    return createMarginedComposite(composite, 10, 5);
  }

  /**
   * Creates a composite without margins that fills the parent horizontally and returns a composite
   * with the specified margins inside it.
   * 
   * @param parent The parent composite.
   * @param marginWidth The left margin width to use in the inner composite.
   * @param marginHeight The top margin height to use in the inner composite.
   * @return The resulting composite.
   */
  public static Composite createOffsetComposite(Composite parent, int marginWidth, int marginHeight) {
    // The outer composite has no margins but keeps the default spacing. Only the returned inner
    // composite receives the given offsets.
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = Layouts.createNoMarginLayout();
    composite.setLayout(layout);
    composite.setLayoutData(createFillGridData());
    return createMarginedComposite(composite, marginWidth, marginHeight);
  }

  /**
   * Creates an indented composite. Uses an initial indent of 10 and a size that expands to fill the
   * parent horizontally.
   */
  public static Composite createIndentedComposite(Composite parent) {
    Composite composite = createMarginedComposite(parent, 10, 5);
    return composite;
  }

  /**
   * Creates a composite with a particular margin that expands to fill the parent horizontally.
   * 
   * @param parent The parent composite.
   * @param marginWidth The left margin width to use in the composite.
   * @param marginHeight The top margin height to use in the composite.
   * @return The resulting composite.
   */
  public static Composite createMarginedComposite(Composite parent, int marginWidth,
      int marginHeight) {
    // marginWidth and marginHeight become marginLeft and marginTop only. For example, (10, 5)
    // gives 10 px left, 5 px top and 0 right and bottom.
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = createTightLayout();
    layout.marginLeft = marginWidth;
    layout.marginTop = marginHeight;
    composite.setLayout(layout);
    composite.setLayoutData(createFillGridData());
    return composite;
  }

  public static Composite createPaddedComposite(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayout(Layouts.createMarginLayout());
    composite.setLayoutData(Layouts.createFullFillGridData());
    return composite;
  }

  /**
   * Creates an end-aligned composite with zero columns that uses the parent's font.
   * 
   * @param parent The parent composite.
   * @return The resulting composite.
   */
  public static Composite createZeroColumnComposite(Composite parent) {
    // With numColumns 0, GridLayout places no children. A caller adding a child to this row must
    // raise numColumns for it to appear.
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = Layouts.createMarginLayout();
    layout.numColumns = 0;
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER));
    composite.setFont(parent.getFont());
    return composite;
  }

  @SuppressWarnings("javadoc")
  public static Button createCheckButton(Composite parent, String label, String wrappedHelpText) {

    // SWT.NO_RADIO_GROUP stops the platform from deselecting sibling radio buttons automatically,
    // so selection is left to the caller.
    Composite checkComp = new Composite(parent, SWT.NO_RADIO_GROUP);
    checkComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    GridLayout layout = new GridLayout(1, false);
    layout.marginWidth = 0;
    layout.verticalSpacing = 0;
    checkComp.setLayout(layout);

    // The button starts unselected and is returned; the help label is reachable only through the
    // composite.
    Button checkButton = new Button(checkComp, SWT.RADIO);
    checkButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
    checkButton.setText(label);
    checkButton.setSelection(false);

    Label helpLabel = new Label(checkComp, SWT.WRAP);
    GridData layoutData = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
    // The 18 px indent lines the help text up under the button's text rather than its indicator.
    layoutData.horizontalIndent = 18;
    helpLabel.setLayoutData(layoutData);
    helpLabel.setText(wrappedHelpText);
    return checkButton;
  }

  @SuppressWarnings("javadoc")
  public static Control createMarkupLabel(Composite parent, String text) {
    
    // Null text yields an empty label, so a control is always returned.
    Control control = null;
    if (text == null) {
      control = createLabel(parent, "", null, null);
    } else {
      // Only a leading tag is recognised. Any text starting with "<a" becomes a Link with no
      // layout data.
      if (text.startsWith("<a")) {
        Link link = new Link(parent, SWT.NONE);
        link.setText(text);
        link.addSelectionListener(new LinkOpenListener());
        control = link;
      } else if (text.startsWith("<big><b>")) {
        control = createLabel(parent, stripMarkup("<big><b>", "</b></big>", text), ThemeResources.getBigBoldFont(), null);
      } else if (text.startsWith("<small><b>")) {
        control = createLabel(parent, stripMarkup("<small><b>", "</b></small>", text), ThemeResources.getSmallBoldFont(), null);
      } else if (text.startsWith("<b>")) {
        control = createLabel(parent, stripMarkup("<b>", "</b>", text), ThemeResources.getDefaultFont(), null);
      } else if (text.startsWith("<big>")) {
        control = createLabel(parent, stripMarkup("<big>", "</big>", text), ThemeResources.getBigFont(), null);
      } else if (text.startsWith("<small>")) {
        control = createLabel(parent, stripMarkup("<small>", "</small>", text), ThemeResources.getSmallFont(), null);
      } else if (text.startsWith("<center><b>")) {
        Font font = ThemeResources.getDefaultFont();
        control = createLabel(parent, stripMarkup("<center><b>", "</b></center>", text), font, createEndFillGridData());
      } else if (text.startsWith("<center>")) {
        // Centered labels use createEndFillGridData, so they keep their preferred width in the
        // middle of the grabbed space.
        control = createLabel(parent, stripMarkup("<center>", "</center>", text), null, createEndFillGridData());
      } else {
        // Text without a known prefix is shown as is, including any inner tags.
        control = createLabel(parent, text, null, null);
      }
    }
    return control;
  }

  public static Label createLabel(Composite parent, String text, Font font, GridData layoutData) {
    // SWT.WRAP lets long text wrap when the layout gives the label less than its full width.
    Label label = new Label(parent, SWT.WRAP);
    label.setText(text);
    if (layoutData == null) {
      // Null layout data defaults to full fill in both directions; a null font keeps the inherited
      // one.
      label.setLayoutData(createFullFillGridData());
    } else {
      label.setLayoutData(layoutData);
    }
    if (font != null) {
      label.setFont(font);
    }
    return label;
  }

  private static String stripMarkup(String openMarkup, String closeMarkup, String line) {
    // String.replace removes every literal occurrence, not just those at the ends. For example,
    // "<b>A</b> and <b>B</b>" becomes "A and B", all in one font.
    return line.replace(openMarkup, "").replace(closeMarkup, "");
  }

  /**
   * Repaints the background of the composite from the two colors whenever it is resized.
   * 
   * @param composite The composite to apply the color to.
   * @param to First color.
   * @param from Second color.
   */
  public static void applyBackgroundColors(Composite composite, Color to, Color from) {
    // INHERIT_DEFAULT lets children without their own background show the composite's background.
    composite.setBackgroundMode(SWT.INHERIT_DEFAULT);
    Listener resizeHandler = new BackgroundPainter(composite, to, from);
    // The background is applied only when a Resize event arrives, not at the time of this call.
    composite.addListener(SWT.Resize, resizeHandler);
  }

  /**
   * Set the calendar date into the date widget. Note that the date time widget counts months from
   * 0 (January) to 11 (December). This method accounts for that and maps the usual ordinal values
   * for the months onto the widget values.
   * 
   * @param calendarDate A calendar date.
   * @param dateTime A date time widget.
   */
  public static void setDate(org.joda.time.DateTime calendarDate, DateTime dateTime) {
    // Months are 1-based here and 0-based in the widget. For example, month 3 is passed as 2.
    dateTime.setDate(calendarDate.getYear(), calendarDate.getMonthOfYear() - 1, calendarDate.getDayOfMonth());
  }

  /**
   * Sets a date into the date time widget.
   * @param date A date.
   * @param dateTime The date time widget.
   */
  public static void setDate(Date date, DateTime dateTime) {
    // The Date is passed to the Joda DateTime as epoch milliseconds.
    setDate(new org.joda.time.DateTime(date.getTime()), dateTime);
  }

  /**
   * Read date value from date time widget.
   * @param dateTime A date time widget.
   * @return The date of the widget.
   */
  public static org.joda.time.DateTime readDate(DateTime dateTime) {
    // Widget month 2 is read back as 3. Hour, minute, second and millisecond are always 0.
    return new org.joda.time.DateTime(dateTime.getYear(), dateTime.getMonth() + 1, dateTime.getDay(), 0, 0, 0, 0);
  }
}
