package app.ui;

    /**
     * Row text is the stats' first value, formatted by ColorUtils.formatGeneral.
     */
    class FirstValueLabelProvider extends TreeLabelProvider {
        final FolderView owner;

        FirstValueLabelProvider(FolderView owner, StockField stockField) {
            super(stockField);
            this.owner = owner;
        }

        @Override
        public String getRowText(PortfolioInfo info) {
            return ColorUtils.formatGeneral(info.getStats().getCostBasis());
        }
    }
