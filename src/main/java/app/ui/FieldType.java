/*
 * Several constants share a class: DATE, DATE_TIME and DATE_EASTERN hold Date, and DECIMAL,
 * CURRENCY, PERCENT and SHARES hold Money. Because of this, getType alone cannot tell them apart.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.Date;

/**
 * Value types with the class each one holds.
 */
public enum FieldType {
	DECIMAL(Money.class), INTEGER(Integer.class), STRING(String.class), DATE(
			Date.class), DATE_TIME(Date.class),
	DATE_EASTERN(Date.class),
	CURRENCY(Money.class), PERCENT(Money.class), LONGACK(String.class), SHARES(
			Money.class);

	Class<?> type;

	FieldType(Class<?> type) {
		this.type = type;
	}

	public Class<?> getType() {
		return type;
	}
}
