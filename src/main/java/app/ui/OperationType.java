/*
 * Separates backup from restore for the progress dialog, which shows each type's messages and
 * icon.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum that represents the backup / restore operation type
 * 
 */
public enum OperationType {

	BACKUP, RESTORE;

	/**
	 * Builds a new two-line list of centered markup on each call; RESTORE takes the else branch.
	 */
	public List<String> getMessages(){
		List<String> messages = new ArrayList<String>();
		if(this == BACKUP){
			messages.add("<center>Please be patient.</center>");
			messages.add("<center>We are backing up the TickerScope data ...</center>");
		} else{
			messages.add("<center>Please be patient.</center>");
			messages.add("<center>We are restoring your TickerScope data ...</center>");
		}
		return messages;
	}
}
