package app.ui;

/**
 * Representations of possible selection states.
 */
public enum SelectionState {

  NONE,
  EMPTY,
  /**
   * SELECTION and MULTISELECTION are separate values, so one selected item is distinguishable from
   * several.
   */
  SELECTION,
  MULTISELECTION
}
