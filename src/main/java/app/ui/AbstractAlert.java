/*
 * Holds the shared fields of an alert record (date added, column, comment, comparator, symbol and
 * a Money value) on top of PropertyAwareRecord, and moves them between the object and a Gson
 * JsonObject. toMap extends the map from super.toMap, and fromMap reads the same keys back after
 * super.fromMap, so the two must stay in step key by key. copyInto copies the same fields onto
 * another alert. equals and hashCode fold these fields into the superclass's results.
 */
package app.ui;

import com.google.gson.JsonObject;

import com.norlanix.base.Money;

import java.util.Date;

public abstract class AbstractAlert extends PropertyAwareRecord {

	/**
	 * Set to the construction time; fromMap overwrites it with the stored value.
	 */
	Date dateAdded = new Date();
    String column;
	String comment = "";
	String comparator;
	String symbol;
	Money value;

	@Override
	public JsonObject toMap() {
		JsonObject p = super.toMap();
		p.addProperty("date_added", DataConverter.formatDate(this.dateAdded));
        p.addProperty("column", this.column);
		p.addProperty("comment", this.comment);
		// The comparator field is written under the key comparison, and fromMap reads it back from
		// that same key.
		p.addProperty("comparison", this.comparator);
		p.addProperty("symbol", this.symbol);
		p.addProperty("value", DataConverter.moneyToString(this.value));
		return p;
	}

	@Override
	public void fromMap(JsonObject bag) {
		super.fromMap(bag);
		this.dateAdded = DataConverter.parseDate(bag.get("date_added"));
        // column, comparison and symbol are read with getAsString directly, so a bag lacking one
        // of them fails here, because Gson's get returns null for an absent key; comment and value
        // go through DataConverter instead.
        this.column = bag.get("column").getAsString();
		this.comment = DataConverter.jsonToString(bag.get("comment"));
		this.comparator = bag.get("comparison").getAsString();
		this.symbol = bag.get("symbol").getAsString();
		this.value = DataConverter.jsonToMoney(bag.get("value"));
	}

	@Override
	public AbstractAlert copyInto(SyncedRecord target) {
		// The superclass copies its own fields first. The cast below then requires target to be an
		// AbstractAlert; otherwise a ClassCastException is thrown after the superclass fields were
		// already written.
		super.copyInto((SyncedRecord) target);
		AbstractAlert p = (AbstractAlert) target;
		// References are assigned, so both alerts end up sharing the same Date and Money objects.
		p.dateAdded = this.dateAdded;
        p.column = this.column;
		p.comment = this.comment;
		p.comparator = this.comparator;
		p.symbol = this.symbol;
		p.value = this.value;
		return p;
	}

	public Date getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}

    public String getColumn() {
        return this.column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComparator() {
		return comparator;
	}

	public void setComparator(String comparator) {
		this.comparator = comparator;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Money getValue() {
		return value;
	}

	public void setValue(Money value) {
		this.value = value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the superclass hash, so records that are equal here also agree on the
		// inherited fields.
		int result = super.hashCode();
        result = prime * result + ((column == null) ? 0 : column.hashCode());
		result = prime * result + ((comment == null) ? 0 : comment.hashCode());
		result = prime * result + ((comparator == null) ? 0 : comparator.hashCode());
		result = prime * result + ((dateAdded == null) ? 0 : dateAdded.hashCode());
		result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The superclass check runs first and decides the null case. The class check after it
		// keeps an Alert from equalling an instance of another AbstractAlert subclass.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		AbstractAlert other = (AbstractAlert) obj;
        if (column == null) {
            if (other.column != null)
            return false;
        } else if (!column.equals(other.column))
            return false;
		if (comment == null) {
			if (other.comment != null)
				return false;
		} else if (!comment.equals(other.comment))
			return false;
		if (comparator == null) {
			if (other.comparator != null)
				return false;
		} else if (!comparator.equals(other.comparator))
			return false;
		if (dateAdded == null) {
			if (other.dateAdded != null)
				return false;
		} else if (!dateAdded.equals(other.dateAdded))
			return false;
		if (symbol == null) {
			if (other.symbol != null)
				return false;
		} else if (!symbol.equals(other.symbol))
			return false;
		// The Money value is compared with its matches method, not with equals.
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.matches(other.value))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The text is labelled AlertDTO and lists the inherited sync and position fields before
		// this class's own fields.
		StringBuilder builder = new StringBuilder();
		builder.append("AlertDTO [\n  id=").append(id).append(",\n  uuid=").append(uuid).append(",\n  syncIgnore=").append(syncIgnore)
				.append(",\n  syncUpdatedAt=").append(syncUpdatedAt).append(",\n  syncDeletedAt=").append(syncDeletedAt).append(",\n  syncPositionUpdatedAt=")
				.append(syncPositionUpdatedAt).append(",\n  position=").append(position).append(",\n  dateAdded=").append(dateAdded)
				.append(",\n  column=").append(column).append(",\n  comment=").append(comment).append(",\n  comparator=").append(comparator)
				.append(",\n  symbol=").append(symbol).append(",\n  value=").append(value).append("]");
		return builder.toString();
	}
}
