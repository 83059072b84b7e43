/*
 * Transaction-table column that shows each transaction's getComment2 value unchanged.
 */
package app.ui;

class CommentColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
	CommentColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    public Object getValue(TransactionModel obj){ 
    	return (obj.getComment2());
    }
}
