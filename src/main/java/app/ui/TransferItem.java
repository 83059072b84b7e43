/*
 * Holds the fields that ItemTransfer encodes for drag and drop: class name, database id, parent id
 * and sub id string.
 */
package app.ui;

public class TransferItem {
	
	 String className;
	
    /**
     * -1 marks an id that was never set; encoding writes it unchanged.
     */
    long dbId = -1;
    
    long parentId = -1;
    
    /**
     * Starts empty rather than null, so encoding has a non-null string by default.
     */
    String subIds = "";
    
	public TransferItem(){}
	
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public long getDbId() {
		return dbId;
	}
	public void setDbId(long dbId) {
		this.dbId = dbId;
	}
	
	public void setParentId(long dbId) {
		this.parentId = dbId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DNDTransferType [className=");
		builder.append(className);
		builder.append(", dbId=");
		builder.append(dbId);		
		builder.append(", parentId=");
		builder.append(parentId);
		builder.append(", subIds=");
		builder.append(subIds);
		builder.append("]");
		return builder.toString();
	}
	
}
