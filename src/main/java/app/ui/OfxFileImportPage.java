package app.ui;

import org.eclipse.jface.wizard.WizardPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A ImportWizard page for one-shot OFX file importing.
 */
public class OfxFileImportPage extends WizardPage implements IPageChangingListener {
	// ATTRIBUTES
	private static final Logger LOG = LoggerFactory.getLogger(OfxFileImportPage.class);

	/** Session receiving the imported data. */
	private ImportSession importSession;

	/** Path of the selected file */
	protected String filePath;

	// BEHAVIOR
	public OfxFileImportPage(ImportSession imports) {
		// Stays incomplete until validateFile finds an existing regular file.
		super("ofxFileImportFilePage");
		setTitle(Messages.get("import.ofxfile.page.file.title"));
		setDescription(Messages.get("import.ofxfile.page.file.message"));
		setPageComplete(false);
		this.importSession = imports;
	}

	public void setFilePath(String text) {
		filePath = text;
	}

	/**
	 * A null, empty or whitespace-only path gives null.
	 */
	public File getFile() {
		if(filePath == null || filePath.trim().equals("")) {
			return null;
		}
		return new File(filePath);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new GridLayout(1, false));
		FilePicker ofxSelector = new FilePicker(container, SWT.NONE, new OfxFileSelectionListener(this));
		ofxSelector.setLayoutData(Layouts.createFillGridData());
	}
	@Override
	public void handlePageChanging(PageChangingEvent event) {
		// Leaving this page: load the selected file
		if(event.getCurrentPage() == this) {
			LOG.debug("Leaving {}", this.getClass().getSimpleName());
			try {
				// Runs the load forked and not cancelable. Any failure becomes the page error,
				// marks the page incomplete and sets event.doit to false.
				getContainer().run(true, false, new OfxLoginOperation(this));
			} catch (InvocationTargetException e) {
				LOG.error("Invocation:" + e.getMessage(), e);
				setPageComplete(false);
				setErrorMessage(e.getMessage());
				event.doit = false;
			} catch (InterruptedException e) {
				LOG.error("Interupted:" + e.getMessage(), e);
				setPageComplete(false);
				setErrorMessage(e.getMessage());
				event.doit = false;
			} catch (Throwable e) {
				LOG.error("Throwable:" + e.getMessage(), e);
				setPageComplete(false);
				setErrorMessage(e.getMessage());
				event.doit= false;
			}
		} else {
			// Arriving on this page
			LOG.debug("Arriving at {}", this.getClass().getSimpleName());
		}
	}

	/**
	 * Loads the selected OFX file into the import session and builds the imported portfolio from it.
	 *
	 * @throws InvocationTargetException
	 *             if the selected file cannot be found
	 */
	protected boolean loadOfxData() throws InvocationTargetException {
		// A missing file is rethrown as InvocationTargetException. The source path is set only
		// after the stream loads, and the method always returns true when it returns.
		PortfolioModel importedHoldings;
		LOG.debug("OFX loading data from: {}",filePath);
		try {
			importSession.setStream(new FileInputStream(getFile()));
		} catch (FileNotFoundException e1) {
			throw new InvocationTargetException(e1,"Can't find specified OFX/QFX " + getFile() + " File.");
		}
		importSession.setLabel(filePath);
		importedHoldings = importSession.getLoader().loadPortfolioFromStream(importSession, importSession.getStream());
		importSession.setImportedPortfolio(importedHoldings);
		return true;
	}

	boolean validateFile(boolean fixUI) {
		// A null path returns false without touching the error message or completion.
		if(filePath == null) {
			return false;
		}
		File f = new File(filePath);
		// Any existing regular file passes, whatever its extension.
		if(f.exists() && f.isFile()) {
			// accept nearly everything
			setErrorMessage(null);
			setPageComplete(true);
			return true;
		}
		// fixUI decides only whether the error message is shown. Completion is updated either way.
		if(fixUI) {
			setErrorMessage(Messages.get("import.ofxfile.page.file.notexists"));
		}
		setPageComplete(false);
		return false;
	}
}
