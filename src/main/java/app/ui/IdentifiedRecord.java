package app.ui;

public class IdentifiedRecord extends HistoricalDividendImpl implements Entity {

	/**
	 * Stays -1 until setId is called; getId returns it.
	 */
	long id = -1;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}
}
