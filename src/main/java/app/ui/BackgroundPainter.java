/*
 * Repaints a composite's gradient background from two stored colors each time it handles an event,
 * passing the composite and the colors, in constructor order, to UiUtils.applyGradientBackground.
 */
package app.ui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * The resize callback registered by Layouts.applyBackgroundColors().
 */
final class BackgroundPainter implements Listener {
  
  final Composite composite;
  final Color to;
  final Color from;

  BackgroundPainter(Composite composite, Color to, Color from) {
    this.composite = composite;
    this.to = to;
    this.from = from;
  }

  @Override
  public void handleEvent(Event event) {
    UiUtils.applyGradientBackground(composite, to, from);
  }
}
