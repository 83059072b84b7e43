/*
 * Two constants, SME_V3 and SME_V2, with no fields or behaviour of their own.
 */
package app.ui;

public enum SmeVersion {
	SME_V3,
	SME_V2;	
}
