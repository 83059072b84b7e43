/*
 * Builds the settings panel for the randomized quote source. It has a pull/push radio pair and a
 * minutes-and-seconds spinner pair for the push interval. Widgets are kept in a name-keyed map,
 * and populateWidgets and setAutoPullEnabled look them up by those keys. The listeners write
 * straight into the inherited config, and pushToStore later saves that config. loadConfig is the
 * static step that fills a config from the context's stored values before the panel is shown.
 */
package app.ui;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo;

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

public class RandomizedQuoteConfig extends QuoteResourceConfig {
    /**
     * Holds widgets by fixed string keys. A key written in createControl must match the one read
     * in populateWidgets and setAutoPullEnabled, otherwise the lookup returns null and the cast
     * call fails.
     */
    private Map<String, Widget> widgets = new HashMap<String, Widget>();

    /**
     * Constructor
     */
    protected RandomizedQuoteConfig(final StreamingLiveQuoteResourceInfo info,
            final ResourceConfig config, final SecurityList2<?> context) {
        // The superclass stores a copy of the passed config, so edits made on this page go to that
        // copy and not to the caller's object.
        super(info, config, context);
    }

    /**
     * @see QuoteResourceConfig#createControl(Composite)
     */
    @Override
    public Control createControl(final Composite parent) {
        final Composite comp = new Composite(parent, SWT.NONE);
        final GridLayout layout = Layouts.createTightLayout();
        layout.verticalSpacing = 5;
        comp.setLayout(layout);
        comp.setLayoutData(Layouts.createFullFillGridData());

        final Button button = new Button(comp, SWT.RADIO);
        button.setText("Manually pull quote data.");
        button.setToolTipText("You can start a pull using the 'Refresh' menu entry, or with CTRL-R keyboard shortcut.");
        // Only the pull button gets a listener, because clearing it when the other radio is chosen
        // also fires an event.
        button.addSelectionListener(new PullPushSelectionListener(this));
        widgets.put("pullBtn", button);
        final Button button2 = new Button(comp, SWT.RADIO);
        button2.setText("Streaming quote data.");
        button2.setToolTipText("Automatically pulls data at the defined frequency.");
        widgets.put("pushBtn", button2);

        /* interval */
        final Composite spinners = new Composite(comp, SWT.NONE);
        final GridLayout layout2 = Layouts.createPlainLayout(5);
        layout2.marginLeft += 20;
        spinners.setLayout(layout2);
        spinners.setLayoutData(Layouts.createFillGridData());
        final Label lbl1 = new Label(spinners, SWT.NONE);
        lbl1.setText("Auto pull every:");
        widgets.put("everyLbl", lbl1);
        final Spinner minSpin = new Spinner(spinners, SWT.BORDER);
        // Spinner.setValues takes selection, minimum, maximum, digits, increment and page
        // increment. Here that is 0 to 60*8*10 = 4800 minutes, stepping by 1, or by 5 per page.
        minSpin.setValues(0, 0, 60 * 8 * 10, 0, 1, 5);
        widgets.put("minutesSpin", minSpin);
        final Label lbl2 = new Label(spinners, SWT.NONE);
        lbl2.setText("minutes, ");
        widgets.put("minutesLbl", lbl2);
        final Spinner secSpin = new Spinner(spinners, SWT.BORDER);
        // Seconds start at 5 and range from 0 to 60. The modify listeners block a total of zero.
        secSpin.setValues(5, 0, 60, 0, 1, 5);
        widgets.put("secondsSpin", secSpin);
        final Label lbl3 = new Label(spinners, SWT.NONE);
        lbl3.setText("seconds");
        widgets.put("secondsLbl", lbl3);
        // Both listeners get both spinners because each computes the full interval from minutes
        // and seconds together.
        minSpin.addModifyListener(new AutoPullMinutesListener(this, minSpin, secSpin));
        secSpin.addModifyListener(new AutoPullSecondsListener(this, minSpin, secSpin));

        /* Fill content here */
        populateWidgets();

        // populateWidgets has already run, so the returned panel shows the config's interval and
        // mode.
        return comp;
    }

    /**
     * Sets the config name from the context, then copies MODE, PUSH_INTERVAL and PUSH_START_DELAY
     * from the context store. Each key is read in its own try, so a missing preference keeps the
     * value already in the config and does not stop the other keys from loading.
     */
    protected static ResourceConfig loadConfig(final ResourceConfig config,
            final SecurityList2<?> context) {
        // Set the config name, then load the stored values
        config.setName(context.getName4());

        /* load values from user stored settings */
        try {
            final SfsValue v = context.loadValue(RandomizedQuoteResourceInfo.MODE.getName(),
                String.class);
            config.put(RandomizedQuoteResourceInfo.MODE, v.getValue());
        } catch (final PreferenceNotFoundException ignored) {
            // ignored
        }
        // The interval is stored in milliseconds and read back as an Integer. It is the same value
        // the spinner listeners write.
        try {
            final SfsValue v = context.loadValue(RandomizedQuoteResourceInfo.PUSH_INTERVAL.getName(),
                Integer.class);
            config.put(RandomizedQuoteResourceInfo.PUSH_INTERVAL, v.getValue());
        } catch (final PreferenceNotFoundException ignored) {
            // ignored
        }
        // The start delay is loaded into the config but no widget on this page shows it.
        try {
            final SfsValue v = context.loadValue(
                RandomizedQuoteResourceInfo.PUSH_START_DELAY.getName(), Integer.class);
            config.put(RandomizedQuoteResourceInfo.PUSH_START_DELAY, v.getValue());
        } catch (final PreferenceNotFoundException ignored) {
            // ignored
        }
        // Returns the same config object it was given, now updated.
        return config;
    }

    /**
     * Requires PUSH_INTERVAL and MODE to be present in the config, because both are read and
     * unboxed or dereferenced here.
     */
    protected void populateWidgets() {
        // Splits milliseconds into whole minutes and leftover seconds. For example, 150000 ms
        // gives 150000 / 60000 = 2 minutes and (150000 % 60000) / 1000 = 30 seconds.
        final Integer interval = (Integer)config
            .get(RandomizedQuoteResourceInfo.PUSH_INTERVAL);
        ((Spinner)widgets.get("minutesSpin")).setSelection(interval.intValue() / (1000 * 60));
        ((Spinner)widgets.get("secondsSpin")).setSelection(
            (interval.intValue() % (1000 * 60)) / 1000);

        // Any mode other than "pull" selects the streaming button.
        if (((String)config.get(RandomizedQuoteResourceInfo.MODE)).equals("pull")) {
            ((Button)widgets.get("pullBtn")).setSelection(true);
            setAutoPullEnabled(false);
        } else {
            ((Button)widgets.get("pushBtn")).setSelection(true);
            setAutoPullEnabled(true);
        }
    }

    /**
     * Enables or disables the "every" label, both spinners and their unit labels together, so the
     * interval row is active only in push mode.
     */
    protected void setAutoPullEnabled(final boolean enabled) {
        ((Label)widgets.get("everyLbl")).setEnabled(enabled);
        ((Label)widgets.get("minutesLbl")).setEnabled(enabled);
        ((Label)widgets.get("secondsLbl")).setEnabled(enabled);
        ((Spinner)widgets.get("minutesSpin")).setEnabled(enabled);
        ((Spinner)widgets.get("secondsSpin")).setEnabled(enabled);
    }
}
