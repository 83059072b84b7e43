/*
 * Matches no class, and matches any field unless that field carries @Exclude with value true.
 */
package app.ui;

final class ExcludeFilter implements ObjectFilter {

	@Override
	public boolean matches(Class<?> c) {
		return false;
	}

	@Override
	public boolean matches(FieldMetadata f) {
		 Exclude excl = f.getAnnotation(Exclude.class);
		 if (excl == null) 
			 return true;
		 return !excl.value();
	}
	
}
