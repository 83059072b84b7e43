/*
 * Report types, each tied to the ProductEdition that ReportLayout checks through LicenseUtil
 * before offering it in its combo; labels come from the message bundle and map back to types
 * through fromLabel.
 */
package app.ui;

public enum ReportType {
    TRANSACTIONS(ProductEdition.LITE),
    SUMMARY(ProductEdition.STANDARD),
    PERFORMANCE(ProductEdition.PRO),
    GAIN_LOSS(ProductEdition.STANDARD),
    BACK_IN_TIME(ProductEdition.STANDARD);

    private ProductEdition edition;

    ReportType(ProductEdition edition) {
        this.edition = edition;
    }

    public ProductEdition getFeatureLevel() {
        return edition;
    }

    public String getLabel() {
        // The key is "report.type." plus the constant name, e.g. "report.type.GAIN_LOSS".
        return Messages.get("report.type." + name());
    }

    /**
     * Linear scan over the localized labels; null or unmatched text gives null, and were two
     * labels equal the earlier constant would win.
     */
    public static ReportType fromLabel(String label) {
        if (label == null) {
            return null;
        }
        
        for (ReportType type : ReportType.values()) {
            if (label.equals(type.getLabel())) {
                return type;
            }
        }
        return null;
    }
}
