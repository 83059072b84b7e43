package app.ui;

import com.norlanix.base.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for reading, saving and defaulting the column layouts of tables and trees. Each
 * column carries its StockField under the "colEnum" data key.
 */
public class ColumnSettings {
	private static final Logger LOG = LoggerFactory.getLogger(ColumnSettings.class);
	
	public static void saveColumnSettings(
			SecurityList2<?> colStore,
			String[] colValue,
			Integer[] colWidth,
			Enum<? extends WidgetKey> colNameKey,
			Enum<? extends WidgetKey> colWidthKey) {
		
		// Names and widths go under separate keys, and both arrays must follow the same column
		// order.
		colStore.storeValue(colNameKey.name(), colValue);
		colStore.storeValue(colWidthKey.name(), colWidth);
	}//saveColumnSettings()
	
	/**
	 * Map an enumerated collection of {@link StockField}s into a string array of their name (programmatic name, not
	 * a display name).
	 */
	public static String[] columnNames(List<StockField> colEnumVector) {
		// Element i is the name of field i, so the list's order is kept.
		String[] names = new String[colEnumVector.size()];
		
		for (int i=0; i<colEnumVector.size(); i++) {
			names[i] = colEnumVector.get(i).name();
		}
		
		return names;
	}//columnNames()
	
	/**
	 * @param colEnumVector
	 * @param widthMap
	 * @return the column widths in the order of {@code colEnumVector}; a missing width or one of 5 or less
	 * is replaced by the column's default width.
	 */
	public static Integer[] columnWidths(List<StockField> colEnumVector, Map<StockField, Integer> widthMap) {
		Integer[] widths = new Integer[colEnumVector.size()];
		
		for (int i=0; i<colEnumVector.size(); i++) {
			StockField colEnum = colEnumVector.get(i);
			
			//the col "should" be there
			Integer width = widthMap.get(colEnum);
			// With saved widths {SYMBOL: 80, NAME: 3}, the result is {80, NAME's default width}.
			if (width != null && width > 5) {
				widths[i] = width;
			} else {
				widths[i] = colEnum.getWidth();		//unlikely, but still...
			}
		}
		
		return widths;
	}
	
	/**
	 * Opens the column configuration dialog for the columns of a table.
	 */
	public static void openColumnDialog(
			Enum<? extends WidgetKey> colNameKey,
			Enum<? extends WidgetKey> colWidthKey,
			InvestmentType type, ColumnGroup section,
			SortableTable owner, ColumnsCallback callback) {
		
		// Fields and widths are read in display order, so the dialog lists the columns as the user
		// arranged them.
		List<StockField> colEnumVector = ColumnSettings.columnEnumList(owner.getTable());
		Map<StockField, Integer> widthMap = ColumnSettings.columnWidthMap(owner.getTable());
		
		final ColumnConfigDialog dialog = new ColumnConfigDialog(AppAccessor.getShell(), type, section, colEnumVector, callback.shouldRefresh(),
				new DialogHandler(colNameKey, colWidthKey, type, widthMap, callback));
		
		dialog.open();
	}//openColumnDialog()

	/**
	 * Opens the column configuration dialog for the columns of a tree.
	 * @param colNameKey
	 * @param colWidthKey
	 * @param type
	 * @param section
	 * @param owner
	 * @param callback
	 */
	public static void openColumnDialog(
			Enum<? extends WidgetKey> colNameKey,
			Enum<? extends WidgetKey> colWidthKey,
			InvestmentType type,
			ColumnGroup section,
			TreeViewerHost owner, ColumnsCallback callback) {
	
		List<StockField> colEnumVector = ColumnSettings.columnEnumList(owner.getTree());
		Map<StockField, Integer> widthMap = ColumnSettings.columnWidthMap(owner.getTree());
		
		final ColumnConfigDialog dialog = new ColumnConfigDialog(AppAccessor.getShell(), type, section, colEnumVector, callback.shouldRefresh(),
				new DialogHandler(colNameKey, colWidthKey, type, widthMap, callback));
		
		dialog.open();
	}

	/**
	 * Fields come in display order, not creation order. A column with no "colEnum" data adds null.
	 */
	public static List<StockField> columnEnums(Table table) {
		List<StockField> result = new ArrayList<>();
		int[] colOrder = table.getColumnOrder();
		for (int order : colOrder) {
			result.add((StockField)table.getColumn(order).getData("colEnum"));
		}
		return result;
	}
	
	/**
	 * Tree counterpart of columnEnums(Table), in the same display order.
	 */
	public static List<StockField> columnEnums(Tree tree) {
		List<StockField> result = new ArrayList<>();
		int[] colOrder = tree.getColumnOrder();
		for (int order : colOrder) {
			result.add((StockField)tree.getColumn(order).getData("colEnum"));
		}
		return result;
	}
	
	public static float[] columnWidthArray(Table table) {
		// Widths come in display order, not creation order.
		float[] colWidths = new float[table.getColumnCount()];
		int[] order =table.getColumnOrder();
		int i=0;
		for (int colNum : order) {
			colWidths[i++] = table.getColumn(colNum).getWidth();
		}
		return colWidths;
	}
	
	public static float[] columnWidthArray(Tree tree) {
		float[] colWidths = new float[tree.getColumnCount()];
		int[] order =tree.getColumnOrder();
		int i=0;
		for (int colNum : order) {
			colWidths[i++] = tree.getColumn(colNum).getWidth();
		}
		return colWidths;
	}

	/**
	 * @param table
	 * @return a Map containing the column type and the current width of the col specified.
	 */
	public static Map<StockField, Integer> columnWidthMap(Table table) {
		Map<StockField, Integer> widthMap = new HashMap<>();
		
		TableColumn[] cols = table.getColumns();
		int[] order =table.getColumnOrder();
		// A field that occurs twice keeps only its last width. A column without field data is
		// stored under the null key.
		for (int i=0; i<order.length; i++) {
			TableColumn col = cols[order[i]];
			widthMap.put((StockField) col.getData("colEnum"), col.getWidth());
		}
		
		return widthMap;
	}
	
	/**
	 * This follows the same display order as columnWidthMap, so the list and the map describe the
	 * same columns.
	 */
	public static List<StockField> columnEnumList(Table table) {
		List<StockField> colEnumVector = new ArrayList<>();
		
		TableColumn[] cols = table.getColumns();
		int[] order =table.getColumnOrder();
		for (int i=0; i<order.length; i++) {
			TableColumn col = cols[order[i]];
			colEnumVector.add((StockField) col.getData("colEnum"));
		}
		
		return colEnumVector;
	}
	
	/**
	 * @param tree
	 * @return a Map containing the column type and the current width of the col specified.
	 */
	public static Map<StockField, Integer> columnWidthMap(Tree tree) {
		Map<StockField, Integer> widthMap = new HashMap<>();
		
		TreeColumn[] cols = tree.getColumns();
		int[] order =tree.getColumnOrder();
		for (int i=0; i<order.length; i++) {
			TreeColumn col = cols[order[i]];
			widthMap.put((StockField) col.getData("colEnum"), col.getWidth());
		}
		
		return widthMap;
	}
	
	public static List<StockField> columnEnumList(Tree tree) {
		List<StockField> colEnumVector = new ArrayList<>();
		
		TreeColumn[] cols = tree.getColumns();
		int[] order =tree.getColumnOrder();
		for (int i = 0; i < order.length; i++) {
			TreeColumn col = cols[order[i]];
			colEnumVector.add((StockField) col.getData("colEnum"));
		}
		
		return colEnumVector;
	}
	
	static boolean hasMultipleColumns(List<StockField> arr) {
		if (arr.size() < 2) {
			return false;
		}
		return true;
	}
	
	/**
	 * @return A Map with a set of default widths for each StockField specified in {@code colEnumVector}.
	 */
	static Map<StockField, Integer> defaultWidths(List<StockField> colEnumVector) {
		// Every listed field gets its own default width; duplicates collapse to one entry.
		Map<StockField, Integer> widthMap = new HashMap<>();
		
		for (StockField colEnum : colEnumVector) {
			widthMap.put(colEnum, colEnum.getWidth());
		}
		
		return widthMap;
	}
	
	static void applyColumns(ColumnsCallback callback,
			Enum<? extends WidgetKey> colNameKey,
			Enum<? extends WidgetKey> colWidthKey,
			List<StockField> colEnumVector,
			Map<StockField, Integer> widthMap,
			boolean updateDisplay) {
		
		// Names and widths are built from the same list, so they match in length and order.
		callback.apply(updateDisplay, columnNames(colEnumVector), columnWidths(colEnumVector, widthMap), colNameKey, colWidthKey);
	}
	
	public static void loadColumnSettings(SecurityList2<?> colStore, InvestmentType type, SfsValue<String[]> prefs_columnNames,
			SfsValue<Integer[]> prefs_columnWidths, Enum<? extends WidgetKey> colNameKey, Enum<? extends WidgetKey> colWidthKey) {
		
		// fewer than two saved columns counts as invalid; fall back to the defaults
		if (prefs_columnNames.getValue().length < 2) {
			// The names are replaced by the defaults, and the widths come from the preference
			// stored under colWidthKey.
			prefs_columnNames.setValue(ColumnSettings.defaultColumns(colNameKey));
			prefs_columnWidths.setValue(
					PrefUtil.<Integer[]>getPrefWrapper(colStore, colWidthKey).getValue());

			
			LOG.warn("Invalid column settings for {}, {}", colStore.getName4(), colNameKey);
			LOG.warn("Using defaults instead.");
			LOG.warn("Defaults are: {}", TextUtil.join(prefs_columnNames.getValue()));
			
			// If the default names and widths differ in length, the widths are set to null rather
			// than left mismatched.
			if (prefs_columnNames.getValue().length != prefs_columnWidths.getValue().length) {
				prefs_columnWidths.setValue(null);
			}
		}
		LOG.debug("{}: {} - loading columns: {}", type, colStore.getName4(), TextUtil.join(prefs_columnNames.getValue()));
		LOG.debug("{}: {} - loading widths:  {}", type, colStore.getName4(), TextUtil.join(prefs_columnWidths.getValue()));
	}//loadColumnSettings()
	
	/**
	 * Loads the saved default column names, falling back to the application defaults
	 * when none are stored or fewer than two are stored.
	 */
	private static String[] defaultColumns(Enum<? extends WidgetKey> colNameKey) {
		String[] defaults = null;
		
		boolean useAppDefaults = false;
		// A missing preference and a list of fewer than two names both lead to AppDefaults, whose
		// value is returned without the same check.
		try {
			defaults = AppAccessor.getDbUtil().getPropertyDao().getByName(colNameKey.name(), String[].class).getValue();
			if (defaults.length < 2) {
				useAppDefaults = true;
			}
		}
		catch (PreferenceNotFoundException ex) {
			useAppDefaults = true;
		}
		
		if (useAppDefaults) {
			defaults = AppDefaults.getSetting(colNameKey, String[].class);
		}
		
		return defaults;
	}//defaultColumns()
	
}
