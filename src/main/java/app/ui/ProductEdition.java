/*
 * Ranks editions by level; PRO.atLeast(STANDARD) holds because 30 >= 20.
 */
package app.ui;

public enum ProductEdition {
	
	LITE(10),
	STANDARD(20),
	PRO(30)
	;
	 
	private int level;
	
	private ProductEdition(int level) {
		this.level = level;
	}

	public boolean atLeast(ProductEdition other) {
		return level >= other.level;
	}
}
