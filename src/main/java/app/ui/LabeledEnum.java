package app.ui;

/**
 * An enum shown in a combo by its label.
 *
 * @param <T> the enum type
 */
public interface LabeledEnum<T> {

    /**
     * The constant whose label is given.
     *
     * @param label text shown in the combo
     * @return the constant
     */
    T fromLabel(String label);
}
