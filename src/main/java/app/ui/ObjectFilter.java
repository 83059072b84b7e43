package app.ui;

/**
 * Определяет, соответствует ли объект фильтру.
 * 
 */
public interface ObjectFilter {

	/**
	 * Проверить, соответствует ли поле.
	 */
	public boolean matches(FieldMetadata metadata);

	/**
	 * Проверить, соответствует ли тип данных.
	 */
	public boolean matches(Class<?> valueClass);

}
