/*
 * Entity with an id, a name and a date, whose equals and hashCode use only the name and the date.
 */
package app.ui;

import java.util.Date;

public class DatedNamedRecord implements Entity {

	/**
	 * -1 means no id has been set yet. The id is left out of equals and hashCode, so two records
	 * with different ids but the same name and date are equal.
	 */
	long id = -1;
	String name;
	Date date;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((date == null) ? 0 : date.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so an instance of a subclass never equals a plain
		// DatedNamedRecord.
		if (getClass() != obj.getClass())
			return false;
		DatedNamedRecord other = (DatedNamedRecord) obj;
		if (date == null) {
			if (other.date != null)
				return false;
		} else if (!date.equals(other.date))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

}
