/*
 * Builds an SWT panel for choosing a file's date format, and offers guard helpers that run
 * design-time setup first. Each guard returns its argument unchanged after calling
 * checkDesignTime. When java.beans.Beans reports design time, that call initializes ThemeResources
 * and Messages through the shared INSTANCE. buildDateFormatPanel adds a two-column composite
 * containing a label, a read-only combo of date patterns, and a wrapping note that spans both
 * columns. A DateFormatSelectionListener passes each combo choice on to the DateFormatTarget.
 */
package app.ui;

import java.beans.Beans;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Date Format Panel builder.
 * 
 */
public class DateFormatPanels {


	public static Shell guardShell(Shell shell) {
		checkDesignTime();
		return shell;
	}

	public static String guardString(String s) {
		checkDesignTime();
		return s;
	}

	public static Composite guardComposite(Composite composite) {
		checkDesignTime();
		return composite;
	}

	
	/**
	 * Outside design time this does nothing, so at run time the guards are plain pass-throughs.
	 */
	protected static void checkDesignTime() {
		if (Beans.isDesignTime()) {
			INSTANCE.initDesignServices();
		}
	}
	
	protected void initDesignServices() {
		ThemeResources.initialize();
		Messages.initialize();
	}
	
	/**
	 * A static instance lets the static checkDesignTime call the overridable instance method
	 * initDesignServices.
	 */
	protected static DateFormatPanels INSTANCE = new DateFormatPanels();


	public static void buildDateFormatPanel(Composite composite,
			DateFormatTarget dateFormatTarget) {

		Composite comp0 = new Composite(composite, SWT.NONE);
		comp0.setLayoutData(Layouts.createFillGridData());
		GridLayout layout = Layouts.createPlainLayout(2);
		layout.verticalSpacing = 3;
		comp0.setLayout(layout);
		// Why 2? To make label below the combobox to expand over both columns
		// for word wrap without adding a composite.

		Label dateFormatLabel = new Label(comp0, SWT.WRAP);
		dateFormatLabel.setText("Date Format:");

		// combobox for choosing the date format of the file

		Combo dateFormatCombo = new Combo(comp0, SWT.READ_ONLY);
		dateFormatCombo.add("Auto");
		dateFormatCombo.add("dd/MM'yy");
		dateFormatCombo.add("dd/MM'yyyy");
		dateFormatCombo.add("dd/MM/yy");
		dateFormatCombo.add("dd/MM/yyyy");
		dateFormatCombo.add("dd-MM-yy");
		dateFormatCombo.add("dd-MM-yyyy");
		// Index 0 is "Auto", the choice the listener maps to null. select does not fire a
		// selection event, so the target is not called here.
		dateFormatCombo.select(0);
		dateFormatCombo.addSelectionListener(new DateFormatSelectionListener(
				dateFormatCombo, dateFormatTarget));

		Label descLabel = new Label(comp0, SWT.WRAP);
		descLabel.setText("Note: Use 'Auto' unless the dates in the file are in one of the other selectable formats.");
		GridData descLabelGridData = Layouts.createFillGridData();
		descLabelGridData.horizontalSpan = 2;
		descLabel.setLayoutData(descLabelGridData);
	}
}
