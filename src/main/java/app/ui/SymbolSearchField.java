package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * Combines a symbol text field with a search button. Right next to the symbol field is a link to edit the symbol. If edit
 * mode is enabled, the symbol text widget is displayed as well as a search button. On search button click a
 * {@link SymbolSearchWidget search dialog} is opened, which allows the user to enter a search query. If a symbol is
 * selected, the symbol text field is automatically updated. In view mode, only the symbol is displayed together with the
 * edit link.
 */
public class SymbolSearchField extends Composite
{

	/**
	 * Its topControl decides the mode. getSymbol, getSelectedSymbol and forceFocus read it, and
	 * editing mirrors it.
	 */
	private StackLayout stackLayout;

	private Composite viewPanel;
	Label symbolLabel;
	Text symbolText;

	private Composite editPanel;
	private Link changeLink;
	private boolean editing = false;
	private Button searchButton;
	SymbolSearchResult selectedSymbol;

	SymbolSelectionListener symbolListener;


	public SymbolSearchField(Composite parent, FormToolkit widgetFactory, boolean alignCenter)
	{
		super(UiHelper.resetIfDesignTime(parent), SWT.NONE);
		widgetFactory.adapt(this);
		widgetFactory.paintBordersFor(this);

		stackLayout = new StackLayout();
		setLayout(stackLayout);

		// --- create view panel ---
		viewPanel = widgetFactory.createComposite(this);
		GridLayout gl = new GridLayout(2, false);
		gl.marginLeft = 3;
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		viewPanel.setLayout(gl);

		symbolLabel = widgetFactory.createLabel(viewPanel, "");
		symbolLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
		symbolLabel.setFont(ThemeResources.getDefaultFont());
		if(alignCenter)
		{
			symbolLabel.setAlignment(SWT.CENTER);
		}

		changeLink = new Link(viewPanel, SWT.NONE);
		widgetFactory.adapt(changeLink, false, false);
		changeLink.setText(Messages.get("widget.editsym.link.change"));
		changeLink.setToolTipText(Messages.get("widget.editsym.link.change.tooltip"));
		changeLink.addSelectionListener(new ChangeLinkListener(this));

		viewPanel.forceFocus();

		// --- create edit panel ---
		editPanel = widgetFactory.createComposite(this);
		widgetFactory.paintBordersFor(editPanel);
		GridLayout gl2 = new GridLayout(2, false);
		gl2.horizontalSpacing = 2;
		gl2.marginWidth = 1;
		gl2.marginHeight = 2;
		editPanel.setLayout(gl2);

		symbolText = widgetFactory.createText(editPanel, "", SWT.NONE);
		symbolText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		searchButton = widgetFactory.createButton(editPanel, Messages.get("ssearch.button"), SWT.NONE);
		searchButton.addSelectionListener(new SymbolSearchButtonListener(this));
		// Tabbing stays on the text field and skips the search button.
		editPanel.setTabList(new Control[] { symbolText });

		// clear symbol text and label first
		setSymbol("");

		setViewMode();
	}

	/**
	 * Sets the symbol selection listener which gets notified if a symbol is selected in a symbol search.
	 * 
	 * @param symbolListener the symbol selection listener
	 */
	public void setSymbolListener(final SymbolSelectionListener symbolListener)
	{
		this.symbolListener = symbolListener;
	}

	/**
	 * Returns the symbol text control used for text entry.
	 * 
	 * @return the symbol text control
	 */
	public Text getSymbolText()
	{
		return symbolText;
	}

	/**
	 * Returns the (trimmed and upper case) symbol specified by this symbol search field.
	 * 
	 * @return the symbol or blank if no symbol has been yet specified
	 */
	public String getSymbol()
	{
		// Reads from whichever panel is on top, e.g. " msft " becomes "MSFT".
		if(stackLayout.topControl == viewPanel)
		{
			return symbolLabel.getText().trim().toUpperCase();
		}
		else
		{
			return symbolText.getText().trim().toUpperCase();
		}
	}

	/**
	 * Sets the symbol of this search field.
	 * 
	 * @param symbol the symbol to set
	 */
	public void setSymbol(String symbol)
	{
		// A null symbol is ignored and the old value is kept. Both widgets are set so switching
		// modes shows the same symbol.
		if(symbol != null)
		{
			symbolLabel.setText(symbol);
			symbolText.setText(symbol);
		}
	}

	/**
	 * Retrieves the (last) selected symbol in edit mode, if any. If no symbol is selected, <tt>null</tt> is returned.
	 * 
	 * @return the last selected symbol
	 */
	public SymbolSearchResult getSelectedSymbol()
	{
		// View mode always returns null, even after an earlier selection, because selectedSymbol
		// is not cleared on a mode switch.
		if(stackLayout.topControl == viewPanel)
		{
			return null;
		}
		else
		{
			return selectedSymbol;
		}
	}

	/**
	 * Switches to view mode.
	 */
	public void setViewMode()
	{
		showControl(viewPanel);
		editing = false;
	}

	/**
	 * Switches to edit mode.
	 */
	public void setEditMode()
	{
		showControl(editPanel);
		editing = true;
	}

	public boolean isEditing()
	{
		return editing;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#forceFocus()
	 */
	@Override
	public boolean forceFocus()
	{
		// View mode refuses focus and returns false without calling the inherited method.
		if(stackLayout.topControl == editPanel)
		{
			symbolText.selectAll();
			return symbolText.setFocus();
		}
		else
		{
			return false;
		}
	}

	private void showControl(Control control)
	{
		stackLayout.topControl = control;
		// A layout pass is needed for StackLayout to show the new top control.
		layout();
	}
}
