/*
 * SWT combo that lists enum constants by their toString text and maps the chosen item back through
 * the enum's fromLabel. One constructor lists every constant of the selection's enum type and the
 * other lists a given array. Both pre-select the given selection.
 */
package app.ui;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class EnumCombo<T extends Enum<T> & LabeledEnum<T>> extends Combo {

		protected T selected;

		public EnumCombo(Composite parent, int style, T selection) {
			super(parent, style);
			// getDeclaringClass still yields the enum type when the selection has a
			// constant-specific body.
			populate(selection, selection.getDeclaringClass().getEnumConstants());
		}

		public EnumCombo(Composite parent, int style, T selection, T[] values) {
			super(parent, style);
			this.populate(selection, values);
		}
		
		private void populate(T selection, T[] values) { 
			for (Enum<?> e : values) {
				add(e.toString());
			}
			selectValue(selection);
			this.selected = selection;
		}

		public void selectValue(T enumValue) {
			select(indexOf(enumValue.toString()));
		}

		public T getSelectedValue() {
			return selected.fromLabel(getItem(getSelectionIndex()));
		}

		/**
		 * The empty override lets SWT accept this Combo subclass, which it would otherwise reject.
		 */
		@Override
		protected void checkSubclass() {
		}
	}
