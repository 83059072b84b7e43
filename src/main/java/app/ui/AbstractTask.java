/*
 * Tracks whether a task is running and which HTTP errors it reported; start clears both, so one
 * instance can be reused for several runs.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTask implements Task {
    /**
     * Stays null until the first error, so null means no errors and hasErrors only tests for null.
     */
    List<HttpException> errors = null;
    volatile boolean running;

    public AbstractTask() {
    }

    public String getName() {
        return this.getClass().getSimpleName();
    }

    public void start() {
        running = true;
        errors = null;
    }

    public void finish() {
        running = false;
    }

    public void addError(HttpException e) {
        if (errors == null) {
            errors = new ArrayList<>();
        }
        errors.add(e);
    }

    public List<HttpException> getErrors() {
        return errors;
    }

    public boolean hasErrors() {
        return errors != null;
    }

    public void throwIfError() throws HttpException {
        if (hasErrors()) {
            // Only the first recorded error is thrown; any later ones stay in the list.
            throw getErrors().get(0);
        }
    }
}
