/*
 * Final class with only a private constructor, so code outside it cannot instantiate or subclass
 * it.
 */
package app.ui;

final class UtilityHolder {
    private UtilityHolder(){};
}
