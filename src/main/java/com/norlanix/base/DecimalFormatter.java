package com.norlanix.base;

import java.text.DecimalFormat;

/**
 * A DecimalFormat with a fixed pattern in the default locale.
 */
public class DecimalFormatter extends DecimalFormat {

	private static final long serialVersionUID = 1L;

	public DecimalFormatter(String pattern) {
		super(pattern);
	}
}
