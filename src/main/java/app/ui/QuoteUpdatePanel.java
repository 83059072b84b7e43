/*
 * Settings panel that chooses between on-demand ("pull") and streaming ("push") quote updates and
 * sets the streaming interval. createControl builds the widgets and stores them by key. The
 * listeners write each change into the inherited config. refreshWidgets and setIntervalEnabled
 * read the widgets back by key. loadSettings fills a config from saved list preferences before the
 * panel shows it.
 */
package app.ui;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.norlanix.quotes.live.resources.YahooFinanceResourceInfo;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Widget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuoteUpdatePanel extends QuoteResourceConfig {
  static final Logger LOG = LoggerFactory.getLogger(QuoteUpdatePanel.class);

  /**
   * Widgets stored by string key; refreshWidgets and setIntervalEnabled look them up and cast
   * them, so the keys and types must match those registered in createControl.
   */
  private Map<String, Widget> widgets = new HashMap<String, Widget>();
  /**
   * Settings dialog whose okPressed the restart button calls.
   */
  AbstractSettingsDialog restarter;

  protected QuoteUpdatePanel(final StreamingLiveQuoteResourceInfo r, ResourceConfig i,
      SecurityList2<?> o, AbstractSettingsDialog restarter) {
    super(r, i, o);
    
    this.restarter = restarter;
  }

  @Override
  public Control createControl(Composite parent) {
    Composite container = new Composite(parent, SWT.NONE);

    GridLayout layout = Layouts.createTightLayout();
    layout.verticalSpacing = 5;

    container.setLayout(layout);
    container.setLayoutData(Layouts.createFullFillGridData());

    Button btnPullData = new Button(container, SWT.RADIO);
    btnPullData.setText("On-Demand quote data.");
    btnPullData.setToolTipText("You can update quote data using the 'Get Quotes' button in the toolbar.");
    btnPullData.addSelectionListener(new PullSelectionListener(this));
    widgets.put("pullBtn", btnPullData);

    Button btnPushData = new Button(container, SWT.RADIO);
    btnPushData.setText("Streaming quote data.");
    btnPushData.setToolTipText("Automatically pulls data at the defined frequency.");
    btnPushData.addSelectionListener(new PushSelectionListener(this));
    widgets.put("pushBtn", btnPushData);

    Composite composite = new Composite(container, SWT.NONE);
    GridLayout compositeLayout = Layouts.createPlainLayout(5);
    compositeLayout.marginLeft += 20;

    composite.setLayout(compositeLayout);
    composite.setLayoutData(Layouts.createFillGridData());

    Label lblUpdateEvery = new Label(composite, SWT.NONE);
    lblUpdateEvery.setText("Update every:");
    widgets.put("everyLbl", lblUpdateEvery);

    Spinner spinnerMinute = new Spinner(composite, SWT.BORDER);
    // setValues takes selection, minimum, maximum, digits, increment and page increment, so
    // minutes range from 0 to 4800 and step by 1, or by 5 per page.
    spinnerMinute.setValues(5, 0, 4800, 0, 1, 5);
    widgets.put("minutesSpin", spinnerMinute);

    Label lblMinutes = new Label(composite, SWT.NONE);
    lblMinutes.setText("minutes");
    widgets.put("minutesLbl", lblMinutes);

    Spinner spinnerSecs = new Spinner(composite, SWT.BORDER);
    // Seconds range from 0 to 60; the modify listeners then enforce the lower bounds.
    spinnerSecs.setValues(5, 0, 60, 0, 1, 5);
    widgets.put("secondsSpin", spinnerSecs);

    Label lblSeconds = new Label(composite, SWT.NONE);
    lblSeconds.setText("seconds");
    widgets.put("secondsLbl", lblSeconds);

    // From here on, every spinner change is written into config as milliseconds.
    spinnerMinute.addModifyListener(new MinutesModifyListener(this,
        spinnerMinute, spinnerSecs));
    spinnerSecs.addModifyListener(new SecondsModifyListener(this,
        spinnerMinute, spinnerSecs));

    // The restart button is created only when config enables it; it is never registered in
    // widgets, so setIntervalEnabled does not touch it.
    if (config.<Boolean>get(YahooFinanceResourceInfo.RESTART_BUTTON_ENABLED)) {
      Button restartButton = new Button(composite, SWT.NONE);
      restartButton.setText("Restart Now");
      restartButton.addSelectionListener(new RestartListener(this));
    }
    
    // This must run after every keyed widget has been registered, because it looks each one up and
    // casts it.
    refreshWidgets();

    return container;
  }

  /**
   * Copies the list's name and up to three saved values (mode, push interval, start delay) into
   * config. A preference that is not found is skipped, so the value config already holds stays in
   * place. The same config is returned.
   */
  protected static ResourceConfig loadSettings(ResourceConfig config,
      SecurityList2<?> list) {
    config.setName(list.getName4());

    try {
      SfsValue modeValue = list.loadValue(YahooFinanceResourceInfo.MODE.getName(),
          String.class);
      config.put(YahooFinanceResourceInfo.MODE, modeValue.getValue());
    } catch (PreferenceNotFoundException e) {
      // noop.
    }

    try {
      SfsValue intervalValue = list.loadValue(
          YahooFinanceResourceInfo.PUSH_INTERVAL.getName(), Integer.class);
      config.put(YahooFinanceResourceInfo.PUSH_INTERVAL, intervalValue.getValue());
    } catch (PreferenceNotFoundException e) {
      // noop.
    }
    
    try {
      SfsValue extraValue = list.loadValue(
          YahooFinanceResourceInfo.PUSH_START_DELAY.getName(), Integer.class);
      config.put(YahooFinanceResourceInfo.PUSH_START_DELAY, extraValue.getValue());
    } catch (PreferenceNotFoundException e) {
      // noop.
    }

    return config;
  }

  protected void refreshWidgets() {
    Integer interval = config.get(YahooFinanceResourceInfo.PUSH_INTERVAL);

    // Splits milliseconds into minutes and seconds: 150000 gives 150000/60/1000 = 2 minutes and
    // (150000 % 60000)/1000 = 30 seconds. Any part under one second is dropped.
    int minutes = (interval / 60) / 1000;
    int seconds = ((interval % 60000) / 1000);

    ((Spinner) widgets.get("minutesSpin")).setSelection(minutes);
    ((Spinner) widgets.get("secondsSpin")).setSelection(seconds);

    String type = config.get(YahooFinanceResourceInfo.MODE);

    // Any mode other than "pull" is treated as push. The mode must be non-null, because equals is
    // called on it.
    if (type.equals("pull")) {
      ((Button) widgets.get("pullBtn")).setSelection(true);
      setIntervalEnabled(false);
    } else {
      ((Button) widgets.get("pushBtn")).setSelection(true);
      setIntervalEnabled(true);
    }
    
  }

  /**
   * Enables or disables only the interval label and spinner widgets; the radio buttons stay
   * active.
   */
  protected void setIntervalEnabled(boolean enabled) {
    ((Label) widgets.get("everyLbl")).setEnabled(enabled);
    ((Label) widgets.get("minutesLbl")).setEnabled(enabled);
    ((Label) widgets.get("secondsLbl")).setEnabled(enabled);
    ((Spinner) widgets.get("minutesSpin")).setEnabled(enabled);
    ((Spinner) widgets.get("secondsSpin")).setEnabled(enabled);
  }
}
