/*
 * Builds a dialog for exporting a symbol's historical prices to CSV and holds the user's choices
 * for the caller to read once it closes. createContentArea lays out the symbol and range labels, a
 * file picker, six option checkboxes and an advanced-options button. Each checkbox has its own
 * listener that writes one boolean field, ExportFileField sets outputPath and enables OK, and
 * AdvancedExportListener opens a dialog on the shared options object. The boolean defaults match
 * the checkboxes' first states, so a caller reading them without any click gets what the user saw.
 * validateInput passes the chosen file to UiUtils.confirmOverwrite.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CsvExportDialog5 extends BaseTitleDialog {
	/**
	 * symbol is shown in the dialog and passed to the file path helper and chooser; outputPath
	 * stays null until a file is picked.
	 */
	String symbol, outputPath;
	RangePreset dateRange;
	/**
	 * Created in the constructor and handed both to the advanced options dialog and to callers of
	 * getOptions.
	 */
	CsvOptions options;
	
	/**
	 * Export flags read back by the caller; each default matches the state its checkbox is first
	 * drawn in.
	 */
	boolean includeSymbol = true, 
		    includeAdjusted = true,
		    includeVolume = true,
		    includeUnadjusted = false,
		    includeTechnical = false, 
		    newestFirst = true;
	
	public CsvExportDialog5(Shell shell, String symbol, RangePreset range) {
		super(shell);
		this.symbol = symbol;
		this.dateRange = range;
		this.options = new CsvOptions();
		this.makeResizable();
		
		// OK stays disabled until an output file has been chosen
		okEnabled=false;
	}
	
	public String getOutputPath() {
		return outputPath;
	}
	
	public BaseOptions getOptions() {
		return this.options;
	}

	public boolean isIncludeSymbol() {
		return includeSymbol;
	}

	public boolean isIncludeAdjusted() {
		return includeAdjusted;
	}

	public boolean isIncludeVolume() {
		return includeVolume;
	}

	public boolean isIncludeUnadjusted() {
		return includeUnadjusted;
	}

	public boolean isIncludeTechnical() {
		return includeTechnical;
	}

	public boolean isNewestFirst() {
		return newestFirst;
	}

	@Override
	protected Point getInitialSize() {
		return new Point(400, 470);
	}
	
	@Override
	public String getTitle() {
		return "Historical Data Export";
	}

	@Override
	protected Composite createContentArea(Composite parent) {
		// Adds a margined panel inside the base content area; all the controls go into that panel.
		Composite comp = super.createContentArea(parent);
		
		Composite panel = new Composite(comp, SWT.NONE);
		panel.setLayout(Layouts.createMarginLayout());
		panel.setLayoutData(Layouts.createFullFillGridData());
		
		Composite rangePanel = new Composite(panel, SWT.NONE);
		rangePanel.setLayout(Layouts.createMarginLayout(4));	
		rangePanel.setLayoutData(Layouts.createFillGridData());
		{ // Symbol & Date Range.
			Label l1 = new Label(rangePanel, SWT.NONE);
			l1.setText("Symbol: ");
			l1.setLayoutData(Layouts.createLeftGridData());
			
			Label l2 = new Label(rangePanel, SWT.NONE);
			// The placeholder is replaced by the symbol below; symbol must not be null, since
			// SWT's Label.setText throws IllegalArgumentException on null.
			l2.setText("JNJ");
			l2.setFont(ThemeResources.getDefaultFont());
			l2.setLayoutData(Layouts.createLeftGridData());
			l2.setText(this.symbol);
			
			Label l3 = new Label(rangePanel, SWT.NONE);
			l3.setText("Date Range: ");
			l3.setLayoutData(Layouts.createRightGridData());
			
			Label l4 = new Label(rangePanel, SWT.NONE);
			l4.setText("6M");
			l4.setFont(ThemeResources.getDefaultFont());
			l4.setLayoutData(Layouts.createRightGridData());
			// dateRange must be non-null here, or the getLabel call throws NullPointerException.
			l4.setText(this.dateRange.getLabel());
		}
		
		// ExportFileField ties the picker to this dialog; picking a file sets outputPath and
		// enables OK.
		FilePicker filePicker = new FilePicker(panel, SWT.NONE, new ExportFileField(this));
		filePicker.setLayoutData(Layouts.createFillGridData());
		
		Composite outOptions = Layouts.createSectionComposite(panel, "Output Options", true);
		{ // Output options.
			Button inSymbol = new Button(outOptions, SWT.CHECK);
			inSymbol.setText("Include Symbol");
			// Each listener writes its flag only when its box is clicked, so these initial
			// selections must match the field defaults.
			inSymbol.setSelection(true);
			inSymbol.addSelectionListener(new IncludeSymbolListener(this, inSymbol));
				
			Button inAdjusted = new Button(outOptions, SWT.CHECK);
			inAdjusted.setText("Include split-adjusted Open-High-Low-Close data");
			inAdjusted.setSelection(true);
			inAdjusted.addSelectionListener(new IncludeAdjustedListener(this, inAdjusted));
					
			Button inVolume = new Button(outOptions, SWT.CHECK);
			inVolume.setText("Include Volume data");
			inVolume.setSelection(true);
			inVolume.addSelectionListener(new IncludeVolumeListener(this, inVolume));
				
			Button inUnadjusted = new Button(outOptions, SWT.CHECK);
			inUnadjusted.setText("Include unadjusted Open-High-Low-Close data");
			inUnadjusted.setSelection(false);
			inUnadjusted.addSelectionListener(new IncludeUnadjustedListener(this, inUnadjusted));
					
			Button inTechnical = new Button(outOptions, SWT.CHECK);
			inTechnical.setText("Include Technical Indicator data");
			// Never set here, so it starts unchecked, matching includeTechnical's false default.
			inTechnical.addSelectionListener(new IncludeTechnicalListener(this, inTechnical));
				
			Button inNewest = new Button(outOptions, SWT.CHECK);
			inNewest.setText("Order from newest to oldest");
			inNewest.setSelection(this.newestFirst);
			inNewest.addSelectionListener(new NewestFirstListener(this, inNewest));
		}
		
		Label pad = new Label(panel, SWT.NONE);
		pad.setText("");
		pad.setLayoutData(Layouts.createFillGridData());

		Button advancedBtn = new Button(panel, SWT.PUSH);
		advancedBtn.setText("Advanced Options...");
		advancedBtn.addSelectionListener(new AdvancedExportListener(this));
	
		// Dialog icon, title and description.
		setTitleImage(ThemeResources.getImage("exportIconBig"));
		setTitle("Export historical price data to CSV");
		setMessage("You can export the historical price data of the current chart to a CSV file for use in Microsoft Excel, OpenOffice or Numbers.");
		
		// Hook for subclasses.
		onAfterBuild();

		// Returns the inner panel rather than the base content area.
		return panel;
	}
	
	@Override
	protected void saveSettings() {}
	
	@Override
	protected void validateInput() throws DisplayableException {
		// outputPath is set by ExportFileField.setFile just before OK is enabled; new File throws
		// NullPointerException for a null path.
		UiUtils.confirmOverwrite(getShell(), new File(this.outputPath));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		return createContentArea(parent);
	}
	
	// Called at the end of createContents; subclasses may add to the dialog here.
	protected void onAfterBuild() {}
	
}
