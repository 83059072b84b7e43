package app.ui;

/**
 * An enumeration of the available page sizes for PDF export.
 */

public enum PageSize {

	/** Predefined page size. */
	LETTER(PageSize2.PAGE_LETTER, "Letter"),

	/** Predefined page size. */
	LEGAL(PageSize2.PAGE_LEGAL, "Legal"),

	/** Predefined page size. */
	TABLOID(PageSize2.PAGE_TABLOID, "Tabloid"),

	/** Predefined page size. */
	A4(PageSize2.PAGE_A4, "A4"),

	/** Predefined page size. */
	A3(PageSize2.PAGE_A3, "A3"),

	/** Predefined page size. */
	A2(PageSize2.PAGE_A2, "A2"),

	/** Predefined page size. */
	A1(PageSize2.PAGE_A1, "A1"),

	/** Predefined page size. */
	A0(PageSize2.PAGE_A0, "A0"),

	;

	private PageSize2 pageSize;

	private String label;

	PageSize(PageSize2 pageSize, String label) {
		this.pageSize = pageSize;
		this.label = label;
	}

	/**
	 * Returns the page dimensions for this page size.
	 */
	public PageSize2 getPageSize() {
		return pageSize;
	}

	/**
	 * Returns the label for the page size type.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Returns the PageSize corresponding to the given name.
	 * 
	 * @param label
	 *            the name of the paper type
	 * @return a PageSize type, or null if none applies
	 */
	public static PageSize fromLabel(String label) {
		for (PageSize size : PageSize.values()) {
			if (size.getLabel().equals(label)) {
				return size;
			}
		}
		return null;
	}

}
