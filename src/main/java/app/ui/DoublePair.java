package app.ui;

/**
 * Contains two double valued fields 
 */
class DoublePair { 
	/**
	 * First value
	 */
    public double first;
    /**
     * The value of the second field
     **/
    public double second;
}
