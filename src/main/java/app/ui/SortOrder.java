/*
 * Pairs each sort order with a direction of 1, 0 or -1 and a matching SWT sort-arrow style.
 */
package app.ui;

import org.eclipse.swt.SWT;

public enum SortOrder {

  ASC(1, SWT.UP),
  NONE(0, SWT.NONE),
  DESC(-1, SWT.DOWN);
  
  private int direction;
  private int style;
  
  SortOrder(int direction, int style) {
    this.direction = direction;
    this.style = style;
  }

  public int getStyle() {
    return style;
  }
  
  public int getDirection() {
    return direction;
  }
  
  
}
