package app.ui;

import java.text.ParseException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

import com.norlanix.base.Money;

/**
 * Checks a field of the transaction dialog when Enter is pressed in it, instead of letting Enter
 * press OK, and hands the result to the subclass, which moves the focus on.
 */
public abstract class ValidationListener implements TraverseListener {

    /**
     * Widget data key; a text field carrying it must hold a number.
     */
    public static final String NUMERIC = "validation.numeric";

    public ValidationListener() {
    }

    @Override
    public void keyTraversed(TraverseEvent e) {
        if (e.detail != SWT.TRAVERSE_RETURN) {
            return;
        }
        e.doit = false;
        onResult(validate(e.widget));
    }

    /**
     * A numeric text field is valid when it parses; other fields always are.
     */
    protected ValidationResult validate(Widget widget) {
        if (widget instanceof Text && Boolean.TRUE.equals(widget.getData(NUMERIC))) {
            try {
                Money.parseFormatted(((Text) widget).getText().trim());
            } catch (ParseException e) {
                return new ValidationResult(false);
            }
        }
        return new ValidationResult(true);
    }

    protected abstract void onResult(ValidationResult validationResult);
}
