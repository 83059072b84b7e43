/*
 * Runs a resizable JFace dialog that edits a quote list configuration: its name, description, sync
 * flag, which live quote resource implementation it uses, and that implementation's own settings
 * panel. Subclasses supply the settings type, header image, preference key and the named store
 * used for duplicate-name checks. The controls are filled from the configuration while the dialog
 * area is built, so setResource or setConfiguration is called before opening for values to show.
 * On OK, validation runs first and only on success are the fields written and saved. The chosen
 * resource and its panel settings are then stored, and when a controller is set the live resource
 * is reconfigured and restarted.
 */
package app.ui;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSettingsDialog extends TitleAreaDialog {
    private static final Logger logger = LoggerFactory
            .getLogger(AbstractSettingsDialog.class);

    /**
     * Built in the constructor through the createSettingsForm template, so a subclass override
     * runs before that subclass's own field initializers have run.
     */
    protected final TabbedSettingsPanel settingsForm;

    /**
     * Controller owning the configuration; null after setConfiguration, in which case saveConfig
     * stores the settings but skips configuring, connecting and starting a live resource.
     */
    protected AbstractQuoteController<?> resource;

    /**
     * Configuration being edited; read into the controls by initControls and written back by
     * readFields on OK.
     */
    protected SecurityList2<?> configuration;

    /**
     * Settings panel for the currently selected live resource; each switchConfig call replaces it,
     * and saveConfig pushes whichever panel is current.
     */
    protected QuoteResourceConfig configPanel;

    public AbstractSettingsDialog(Shell parentShell) {
        super(parentShell);
        // SWT.RESIZE is OR-ed into the existing style bits so the default dialog style is kept and
        // resizing is added.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        settingsForm = createSettingsForm();
    }

    public void setResource(AbstractQuoteController<?> resource) {
        this.resource = resource;
        // The configuration is taken from the controller's model, so the dialog edits the same
        // object the controller holds.
        this.configuration = resource.getModel();
    }

    /**
     * If we want to use the dialog without the Controller class we can set the
     * configuration here.
     */
    public void setConfiguration(SecurityList2<?> configuration) {
        // With resource cleared, saving writes the configuration and preference but starts no live
        // resource.
        this.resource = null;
        this.configuration = configuration;
    }

    public SecurityList2<?> getConfiguration() {
        return configuration;
    }

    protected abstract InvestmentType getSettingsType();

    protected abstract Image getDialogImage();

    protected abstract Enum<? extends WidgetKey> getConfigKeyType();

    protected abstract NamedSyncedDao<?> getSettingsStore();

    /****************************************************
     * Template Methods
     ***************************************************/
    protected TabbedSettingsPanel createSettingsForm() {
        return new TabbedSettingsPanel();
    }

    @Override
    protected void configureShell(Shell shell) {
        // The window title joins the settings type's toString with " Settings", the same text
        // later used as the header title.
        super.configureShell(shell);
        // Set the title of the Dialog
        shell.setText(getSettingsType().toString() + " Settings");
        shell.setImages(ThemeResources.getLogoImages());
    }

    @Override
    protected Point getInitialSize() {
        // Fixed 450 by 450 starting size instead of a computed one; the shell can still be
        // resized.
        return new Point(450, 450);
    }

    @Override
    protected Control createContents(Composite parent) {
        // The title image, title and message are set only after super.createContents, because the
        // title area widgets they update exist only once it has run.
        Control area = super.createContents(parent);

        // Set the form header image
        setTitleImage(getDialogImage());

        // Set the form header text.
        setTitle(getSettingsType().toString() + " Settings");

        // Set the message
        setMessage("Modify the settings of a "
                + getSettingsType().toString() + ".");

        return area;
    }

    /**
     * Create the dialog area.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);

        /* build default settings panel */
        settingsForm.createControls(area);

        // Populate the controls with data
        initControls();

        // Listeners
        Combo configCombo = (Combo) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_COMBO);
        // The listener is attached after initControls; the first panel is built directly by
        // populateQuoteCombo, so the listener handles only later user choices.
        configCombo.addSelectionListener(new ConfigSelectionListener(this,
                configCombo));

        return settingsForm.getControl();
    }

    @Override
    protected Control createButtonBar(Composite parent) {
        Composite comp = new Composite(parent, SWT.NONE);
        // columns are added as buttons are created
        GridLayout gl_comp = Layouts.createMarginLayout();
        // Starts at zero columns because the JFace button creation adds one column to the parent
        // GridLayout per button created.
        gl_comp.numColumns = 0;
        comp.setLayout(gl_comp);
        // HORIZONTAL_ALIGN_END keeps the button row at the right edge of the dialog.
        comp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END
                | GridData.VERTICAL_ALIGN_CENTER));
        comp.setFont(parent.getFont());

        createButtonsForButtonBar(comp);

        return comp;
    }

    @Override
    public void okPressed() {
        try {
            // Only validates despite the name. A DisplayableException carries the message lines
            // shown in the error sheet, and returning keeps the dialog open with nothing saved.
            validateAndSave();
        } catch (DisplayableException ude) {
            BaseDialog mld = new BaseDialog(this.getShell(), SWT.ICON_ERROR,
                    ude.getLines(), SWT.SHEET);
            mld.open();
            return;
        }
        // Reached only after validation passed; super.okPressed then closes the dialog with the OK
        // return code.
        saveSettings();
        super.okPressed();
    }

    protected void initControls() {
        // Plain fields first, then the combo, whose population calls switchConfig and so creates
        // configPanel.
        populateFields();
        populateQuoteCombo();

    }

    protected void validateAndSave() throws DisplayableException {
        // Name checks run first, so a subclass's validateExtra is reached only when the name is
        // acceptable.
        validateName();
        validateExtra();
    }

    protected void saveSettings() {
        // readFields saves the configuration before saveConfig records the resource choice and
        // panel settings.
        readFields();
        saveConfig();
    }

    protected ResourceConfig buildConfig(StreamingLiveQuoteResourceInfo qti) {
        ResourceConfig config = null;
        // Asks the controller for a live resource for the given info and returns a fresh config
        // from it; switchConfig wraps that config in a new panel.
        LiveResource<?> liveResource = resource.createLiveResource(qti);
        config = liveResource.createConfig();
        return config;
    }

    /****************************************************
     * Populate/read fields
     ***************************************************/

    private void populateFields() {
        // Without a configuration the controls keep their defaults.
        if (configuration == null) {
            return;
        }
        // name
        Text txtName = (Text) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_NAME);
        txtName.setText(configuration.getName4());

        // desc
        Text txtDesc = (Text) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_DESC);
        txtDesc.setText(configuration.getFolderDescription());

        // sync
        Button chkSyncQuotes = (Button) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_SYNC);
        // The checkbox shows the inverse of syncIgnore, so checked means quotes are synced;
        // readFields inverts it back.
        chkSyncQuotes.setSelection(!configuration.isSyncIgnore());
    }

    /****************************************************
     * Live quote stuff
     ***************************************************/

    private void populateQuoteCombo() {
        if (configuration == null) {
            return;
        }
        // The info factory is fetched from the runtime registry and cast to the implementation
        // type to reach getByName.
        StreamingLiveQuoteResourceInfoImpl qtif = (StreamingLiveQuoteResourceInfoImpl) RuntimeSettings
                .getRuntime(ServiceKey.APP_LIVE_QT_INFO_FACTORY);

        Combo configCombo = (Combo) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_COMBO);
        // populate combo
        for (Map.Entry<String, StreamingLiveQuoteResourceInfo> info : qtif
                .getByName().entrySet()) {
            // One combo item per factory entry, showing its implementation name, in the map's
            // iteration order.
            configCombo.add(info.getValue().getImplementationName());
        }

        // saveConfig writes the chosen info's class name under this same key, and that stored
        // value is what qtif.get receives here on a later open.
        String transferID = (String) PrefUtil.getPrefWrapperSecondary(
                configuration, getConfigKeyType()).getValue();
        StreamingLiveQuoteResourceInfo info = qtif
                .get(transferID);
        // Set to the combo
        configCombo.select(configCombo.indexOf(info.getImplementationName()));
        switchConfig(info);
    }

    /**
     * Validates the name field.
     */
    protected void validateName() throws DisplayableException {
        Text txtName = (Text) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_NAME);
        // Trimmed before checking, so input such as "   " counts as blank.
        String name = txtName.getText().trim();

        // blank?
        if (name.equals("")) {
            // Selecting and focusing the text lets the user retype at once, and the thrown
            // exception stops okPressed before anything is saved.
            List<String> l = new ArrayList<>();
            l.add("Please give your "
                    + getSettingsType().toString() + " a name.");
            txtName.selectAll();
            txtName.setFocus();
            throw new DisplayableException(l);
        }

        // already exists?
        if (!configuration.hasId()) {
            // new configuration
            if (getSettingsStore().existsByName(name)) {
                // A configuration without an id clashes with any stored entry of the same name.
                showDuplicateNameError(txtName);
            }
        } else if (!configuration.getName4().equals(name)) {
            // user has changed the name

            if (getSettingsStore().existsByName(name)) {
                // For a stored configuration the check runs only when the name changed: renaming
                // "A" to "B" while "B" exists fails, keeping "A" skips the check.
                showDuplicateNameError(txtName);
            }
        }
    }

    /**
     * Always throws, so the calling validation ends here.
     */
    private void showDuplicateNameError(Text txtName) throws DisplayableException {
        List<String> l = new ArrayList<>();
        l.add("A " + getSettingsType().toString()
                + " with the same name already exists!");
        l.add("Please choose a unique name for your "
                + getSettingsType().toString() + ".");
        txtName.selectAll();
        txtName.setFocus();
        throw new DisplayableException(l);
    }

    /**
     * Read the fields from the Dialog.
     */
    private void readFields() {
        // name
        Text txtName = (Text) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_NAME);
        // Fields are trimmed before being stored, matching the trimmed name that validateName
        // checked.
        configuration.setFolderName(txtName.getText().trim());

        // desc
        Text txtDesc = (Text) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_DESC);
        configuration.setFolderDescription(txtDesc.getText().trim());

        // syncIgnore
        Button chkSync = (Button) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_SYNC);
        // Unchecked box means syncIgnore true; the configuration is saved after all three setters.
        configuration.setSyncIgnore(!chkSync.getSelection());

        // save
        configuration.save();
    }

    /**
     * Extra validation hook.<br />
     * Override to add extra validations in the subclass.
     */
    protected void validateExtra() throws DisplayableException {
    }

    /****************************************************
     * Save the live quote configuration
     ***************************************************/

    private void saveConfig() {

        // types
        StreamingLiveQuoteResourceInfoImpl qtif = (StreamingLiveQuoteResourceInfoImpl) RuntimeSettings
                .getRuntime(ServiceKey.APP_LIVE_QT_INFO_FACTORY);

        Combo cmbConfiguration = (Combo) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_COMBO);
        // Looks up the factory entry whose key equals the combo's displayed text.
        StreamingLiveQuoteResourceInfo info = qtif.getByName().get(
                cmbConfiguration.getText());
        logger.debug("saving '{}'", info.getImplementationName());

        // store chosen resource
        PrefUtil.setPrefWrapped(configuration, getConfigKeyType(), info
                .getClass().getName());

        // store settings into config of chosen resource
        configPanel.pushToStore();
        // With a controller, a live resource for the chosen info is created and given the panel's
        // config, then the controller connects and starts it, in that order.
        if (resource != null) {
            LiveResource<?> resouce = resource
                    .createLiveResource(info);
            resouce.configure(configPanel.getConfig());
            resource.connectLive(info);
            resource.startLiveResource();
        }
    }

    /**
     * Package-private so ConfigSelectionListener can call it on each combo change.
     */
    void switchConfig(StreamingLiveQuoteResourceInfo info) {
        logger.debug(info.getClass().getName());
        ResourceConfig config = buildConfig(info);

        logger.debug("switchConfigTo: {}", config.toString());
        // The new panel replaces the previous one, so only the panel for the last selection is
        // pushed on save.
        this.configPanel = QuoteResourceConfig.create(info, config,
                this.configuration, this);

        // set label
        Label configDesc = (Label) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_LQ_CONFIG_DESC);
        configDesc.setText(info.getImplementationDescription());

        Composite compStack = (Composite) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_LQ_CONFIG_STACKCOMP);
        // The panel's control is created inside the stack composite and then made the visible one.
        settingsForm.showControl(configPanel.createControl(compStack));

        // layout to fix preferred size
        Composite compRight = (Composite) settingsForm
                .getWidget(ServiceKey.DLG_ILSETTINGS_LQ_CONFIG_COMP);
        // layout(true, true) recomputes sizes for every descendant, since the new panel can have a
        // different preferred size.
        compRight.layout(true, true);
    }

}
