/*
 * Looks up the restart controller registered under APP_RESTARTER and logs its string form. run
 * performs no other step with it.
 */
package app.ui;

import com.brirarex.ui.main.RestartController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestartAction extends SmeAction {
    private static final Logger log = LoggerFactory.getLogger(RestartAction.class);

    @Override
    public void run() {
        RestartController restarter = RuntimeSettings.getRuntime(ServiceKey.APP_RESTARTER);
        log.info(restarter.toString());
    }

    @Override
    public String getActionName() {
        return "restart";
    }

}
