/*
 * Reports the number 25 with no statements; each call returns a new empty list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class NoOpMigration25 implements Describable {
    @Override
    public Integer size() { return 25; }
    @Override
    public List<String> columnsOf( Row db ) { return new ArrayList<String>(); }
}
