package app.ui;

import java.io.IOException;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Superclass for table reports. Subclasses perform the actual generation of a
 * report.
 */
public abstract class ReportWriter<I extends LedgerItem> {

	protected ColumnLabelProviderFactory context;

	protected TableSorter<?> lockOwner;

	protected List<I> items;

	/**
	 * Creates a writer for the given items.
	 * 
	 * @param items
	 *            the items to write
	 * @param lockOwner
	 *            the sorter applied to the items while writing, or null
	 * @param context
	 *            the factory for the column label providers
	 */
	public ReportWriter(List<I> items, TableSorter<?> lockOwner,
			ColumnLabelProviderFactory context) {
		this.items = items;
		this.lockOwner = lockOwner;
		this.context = context;
	}

	protected void writeItems(ItemConsumer builder) throws IOException {
		writeList(builder, items);
	}

	protected void writeList(ItemConsumer builder,
			List<? extends LedgerItem> items) throws IOException {
		lockItems();
		for (LedgerItem item : items) {
			builder.consume(item);
			if (item instanceof LedgerGroup) {
				LedgerGroup group = (LedgerGroup) item;
				if (group.hasChildren()) {
					for (LedgerItem child : (List<LedgerItem>) group
							.getChildren()) {
						builder.consume(child);
					}
				}
			}
		}
		unlockItems();
	}

	protected void unlockItems() {
		if (lockOwner != null) {
			ListUtils.sortItems(items);
		}
	}

	protected void lockItems() {
		if (lockOwner != null) {
			ListUtils.sortWith(items, lockOwner);
		}
	}

	protected static String localize(DateTime date) {

		DateTimeFormatter formatter;

		if (Formats.getSettings().getPrecision() == 3) {
			formatter = DateFormats.fullDate();
		} else if (Formats.getSettings().getPrecision() == 2) {
			formatter = DateFormats.monthDate();
		} else if (Formats.getSettings().getPrecision() == 1) {
			formatter = DateFormats.yearDate();
		} else {
			formatter = DateFormats.defaultDate();
		}
		return formatter.print(date);
	}

}
