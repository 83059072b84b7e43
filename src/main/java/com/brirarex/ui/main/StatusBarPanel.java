/*
 * Builds the bottom status bar with three equal-width columns: a link showing license status or
 * product title, a loading indicator, and an empty right-aligned button area. createControls must
 * run before setStatusText or the callbacks, because they use widgets it creates. Most view
 * controller hooks are empty; refresh rewrites the status link, and the chart callbacks switch the
 * loading indicator.
 */
package com.brirarex.ui.main;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AppInfo;
import app.ui.BaseViewController;
import app.ui.ChartCallback;
import app.ui.ChartContainer;
import app.ui.ChartSettingsPersister;
import app.ui.ControlProvider;
import app.ui.HelpLinks;
import app.ui.Layouts;
import app.ui.License;
import app.ui.LicenseChecker;
import app.ui.LicenseManager;
import app.ui.LinkOpenListener;
import app.ui.Messages;
import app.ui.SeparatorCanvas;
import app.ui.ThemeResources;

/**
 * Bottom panel that holds the status bar.
 */
public class StatusBarPanel extends BaseViewController implements ChartCallback {

	private static final Logger logger = LoggerFactory.getLogger( StatusBarPanel.class );

	Composite licenseArea;
	Composite statusArea;
	Composite buttonArea;

	private Link brandLink;
	ChartContainer loadingIndicator;

	public StatusBarPanel() {
		// Passes null to the base view controller; getView also returns null.
		super( null );
	}

	/**
	 * Needs buildLinkArea to have run; the link is packed and the area laid out again so the link
	 * width fits the new text.
	 */
	public void setStatusText( String text ) {
		brandLink.setText( text );
		brandLink.pack( true );
		licenseArea.layout();
	}

	public ChartContainer getLoadingIndicator() {
		return loadingIndicator;
	}

	/**
	 * Shows the license status, or else the product title, in the status link.
	 */
	public void refreshLicenseStatus() {
		final String text;

		// Under a licensed state, fewer than 22 days left shows the trial message with the days
		// and purchase URL; 21 days shows it, 22 or more shows the new-user guide link.
		if ( LicenseChecker.isLicensed() ) {
			final License license = LicenseManager.getLicense();
			if ( license.getDaysUntilExpiry() < 22 )
				text =
					Messages.getFormatted( "license.status.trial", new String[] { Integer.toString( license.getDaysUntilExpiry() ), HelpLinks.getPurchaseUrl( license.getUuid() ) } );
			else {
				text = Messages.getFormatted( "license.status.newuser", new String[] { HelpLinks.getUsersGuideUrl( license.getUuid() ) } );
			}
		}
		else {
			// Otherwise the plain product title is shown.
			text = AppInfo.getProductTitle();
		}

		setStatusText( text );
	}

	@Override
	public void createControls( Composite parent ) {

		// Top shadow
		final SeparatorCanvas topShadow = new SeparatorCanvas( parent, SWT.HORIZONTAL | SWT.SHADOW_NONE );
		topShadow.setForeground( ThemeResources.getColor( "itunes-splitter" ) );
		topShadow.setLayoutData( Layouts.createFillGridData() );

		// The panel
		final Composite root = new Composite( parent, SWT.NONE );
		final GridLayout rootLayout = Layouts.createTightLayout( 3 );
		// Equal column widths split the bar into three even thirds.
		rootLayout.makeColumnsEqualWidth = true;
		root.setLayout( rootLayout );
		// 1: license, 2: loader, 3: buttons
		final GridData rootGridData = Layouts.createFillGridData();
		// Fixed 25-pixel bar height.
		rootGridData.heightHint = 25;
		root.setLayoutData( rootGridData );

		Layouts.applyBackgroundColors( root, ThemeResources.getColor( "mac-footer-top" ), ThemeResources.getColor( "mac-footer-bottom" ) );

		// Children inherit the gradient background set just above.
		root.setBackgroundMode( SWT.INHERIT_DEFAULT );

		// GridLayout places children in creation order, so this order makes the columns link,
		// status and buttons.
		buildLinkArea( root );
		buildStatusArea( root );
		buildButtonArea( root );

	}

	@Override
	public void refresh() {
		refreshLicenseStatus();
	}

	@Override
	public void onHidden() {
	}

	@Override
	public void setActive( final boolean active ) {
	}

	@Override
	public ControlProvider getView() {
		return null;
	}

	@Override
	public void dispose() {
	}

	protected void buildLinkArea( Composite parent ) {
		licenseArea = new Composite( parent, 0 );

		licenseArea.setLayout( Layouts.createTightLayout() );
		final GridData areaGridData = Layouts.createFullFillGridData();
		areaGridData.verticalAlignment = SWT.CENTER;
		licenseArea.setLayoutData( areaGridData );

		brandLink = new Link( licenseArea, 0 );
		brandLink.setLayoutData( Layouts.createFillGridData() );
		// Placeholder text until refreshLicenseStatus replaces it.
		brandLink.setText( "StockMarketEye" );
		brandLink.addSelectionListener( new LinkOpenListener() );
	}

	protected void buildStatusArea( final Composite parent ) {
		statusArea = new Composite( parent, 0 );

		statusArea.setLayout( Layouts.createTightLayout() );
		final GridData areaGridData = Layouts.createFullFillGridData();
		// Keeps the loading indicator column at least 50 pixels wide.
		areaGridData.minimumWidth = 50;

		statusArea.setLayoutData( areaGridData );

		loadingIndicator = new ChartContainer( statusArea );
		loadingIndicator.getContainer().setLayoutData( Layouts.createFillGridData() );
		// Starts blank until a callback shows progress.
		loadingIndicator.showBlank();
	}

	protected void buildButtonArea( Composite parent ) {
		buttonArea = new Composite( parent, 0 );

		buttonArea.setLayout( Layouts.createTightLayout() );
		// Right-aligned area created without children.
		final GridData buttonGridData = Layouts.createRightGridData();
		buttonArea.setLayoutData( buttonGridData );
	}

	// ChartCallback implementation
	@Override
	public void onComplete() {
	}

	@Override
	public void onError( final String url ) {
		// Shows progress for the given URL.
		logger.debug( "dataLoadingStarted : {}", url );
		loadingIndicator.showProgress( url );
	}

	@Override
	public void onProgress( final String url ) {
		// Clears the indicator and passes the URL to ChartSettingsPersister.onSymbolChanged.
		loadingIndicator.showBlank();
		ChartSettingsPersister.onSymbolChanged( url );
		logger.debug( "dataLoadingFinished : {}", url );
	}

}
