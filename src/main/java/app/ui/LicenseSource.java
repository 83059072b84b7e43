package app.ui;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

public abstract interface LicenseSource extends Environment {
	public abstract List<String> getFeatures();

	public abstract List<String> getProducts();

	public abstract File getLicenseDir();

	public abstract void reload();

	public abstract void save();

	public abstract List<String> getNetworks();

	public abstract File getDataDir();

	public abstract File getTempDir();

	public abstract boolean isTrial();

	public abstract boolean isBeta();

	public abstract String getLicenseText();

	public abstract void setValue(String s, String s1);

	public abstract void fillTable(Table table, int i);

	public abstract void fillTree(Tree tree, int i);
}
