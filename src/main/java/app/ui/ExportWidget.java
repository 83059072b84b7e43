/*
 * Lists the keys for chart and export-dialog widgets and settings, each tied to the class of value
 * it stands for, which getWidgetType reports through WidgetKey. The keys cover chart text fields,
 * menus, tracer composites, toolbar items and labels, export dialog buttons and labels, and one
 * String key used by the CSV file fields.
 */
package app.ui;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Keys of the chart and export dialog widgets and settings, with their value types.
 */
public enum ExportWidget implements WidgetKey {
	CHART_DATE_TXT(Text.class),
	CHART_PRICE_TXT(Text.class),
	CHART_VOLUME_TXT(Text.class),
	CHART_OPEN_TXT(Text.class),
	CHART_HIGH_TXT(Text.class),
	CHART_LOW_TXT(Text.class),
	CHART_COMPOSITE(Composite.class),
	CHART_RANGE_TOOLBAR(ToolBar.class),
	CHART_SCALE_MENU(Menu.class),
	CHART_YAXIS_MENU(Menu.class),
	CHART_TYPES_MENU(Menu.class),
	CHART_CURSOR_MENU(Menu.class),
	
	CHART_MARKER_MENU(Menu.class),
	CHART_MARKER_WLPF_MENU(MenuItem.class),
	CHART_ADVANCED_MENU(Menu.class),
	
	CHART_TRACER_COMP(Composite.class),
	CHART_TRACER_FILL_COMP(Composite.class),
	CHART_TRACER_TA_COMP(Composite.class),
	
	CHART_NEW_WINDOW_BTN(ToolItem.class),
	CHART_EXPORT_CSV_BTN(ToolItem.class),
	CHART_EXPORT_CHART_BTN(ToolItem.class),
	CHART_HIDE_CHART_BTN(ToolItem.class),
	
	
	CHART_SYMBOL_NAME_LBL(Label.class),
	
	
	DLG_EXP_OHLC_BTN(Button.class),
	DLG_EXP_TI_BTN(Button.class),
	DLG_EXP_SYMBOL_BTN(Button.class),
	DLG_EXP_VOLUME_BTN(Button.class),
	DLG_EXP_ADJCLOSE_BTN(Button.class),
	DLG_EXP_SORT_BTN(Button.class),
	DLG_EXP_ADVANCED_BTN(Button.class),
	DLG_EXP_SYMBOL_LBL(Label.class),
	DLG_EXP_RANGE_LBL(Label.class),
	
	/**
	 * A String entry rather than a widget; both CSV file fields pass it to UiUtils as the chooser
	 * and path key.
	 */
	CHART_EXPORT_FILE_FILTERPATH(String.class),
	;
	
	public final Class<?> widgetType;
	
	private ExportWidget(Class<?> widgetType) {
		this.widgetType=widgetType;
	}

	@Override
	public Class<?> getWidgetType() {
		return(widgetType);
	}
}
