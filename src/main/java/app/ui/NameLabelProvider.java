/*
 * Tree label provider whose row text is the portfolio info's getName4 value; the stock field is
 * handed to the superclass.
 */
package app.ui;

    class NameLabelProvider extends TreeLabelProvider {
        final FolderView owner;

        NameLabelProvider(FolderView owner, StockField stockField) {
            super(stockField);
            this.owner = owner;
        }

        @Override
        public String getRowText(PortfolioInfo info) {
            return info.getName4();
        }
    }
