/*
 * Pairs a named value with a fixed owner id, which toString renders as SFS:id:name:value.
 */
package app.ui;

public class SfsValue<E> extends NamedValue<E> {

	private final long id;
	
	public SfsValue(long id, String key, E value) { 
		super(key, value); 
		this.id = id;
	}
	
	public long getId() {
		return id;
	}
	
	@Override
	public String toString() {
		return "SFS:" + id + ":" + getName() + ":" + String.valueOf(getValue()); 
	}

}
