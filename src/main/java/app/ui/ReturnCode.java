package app.ui;

/**
 * Enumerates the possible return codes
 */
public enum ReturnCode { 
	/**
	 * The calculation was successful
	 */
    Success, 
    /**
     * Incorrect params
     **/
    BadParam, 
    /**
     * The start index is out of range
     */
    OutOfRangeStartIndex, 
    /**
     * The end index is out of range
     **/
    OutOfRangeEndIndex, 
    /** 
     * Allocation error 
     **/
    AllocErr, 
    /** 
     * Unexpected error 
     **/
    InternalError;
}
