package app.ui;

    /**
     * Row text is the stats' second value, formatted by ColorUtils.formatGeneral.
     */
    class SecondValueLabelProvider extends TreeLabelProvider {
        final FolderView owner;

        SecondValueLabelProvider(FolderView owner, StockField stockField) {
            super(stockField);
            this.owner = owner;
        }

        @Override
        public String getRowText(PortfolioInfo info) {
            return ColorUtils.formatGeneral(info.getStats().getMarketValue());
        }
    }
