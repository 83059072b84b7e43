/*
 * Concrete alert bound to the data source's AlertDao, which getDefinition and getCollection both
 * return. copyAlert and createEmpty each return a new Alert carrying this alert's fields through
 * copyInto. isActive is always false, and toString joins symbol, column, comparator, value and
 * comment with semicolons.
 */
package app.ui;

public class Alert extends AbstractAlert {

	public Alert copyAlert() {
		Alert target = new Alert();
		copyInto(target);
		return target;
	}

	public AlertDao getDefinition() {
		return getDataSource().getAlertDao();
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public SyncedDao getCollection() {
		return getDefinition();
	}

	@Override
	public PropertyAwareRecord createEmpty() {
		return copyAlert();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Alert - ");
		builder.append(this.getSymbol()).append(";");
		builder.append(this.getColumn()).append(";");
		builder.append(this.getComparator()).append(";");
		builder.append(this.getValue()).append(";");
		builder.append(this.getComment());
		return builder.toString();
	}
}
