/*
 * Static shortcuts over the license held in runtime settings: its UUID, and whether its product
 * edition is at least a given level.
 */
package app.ui;

public class LicenseUtil {
	public static License getLicense() {
		return (License) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE);
	}

	public static String getUuid() {
		return getLicense().getUuid();
	}

	public static boolean hasFeature(ProductEdition type) {
		return getLicense().getProductType().atLeast(type);
	}

	public static boolean isStandard() {
		return hasFeature(ProductEdition.STANDARD);
	}
}
