// Stand-in for Cling's ActionCallback (cling-core, not on Maven Central): runs an action invocation
// on the service's endpoint and reports success or failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        try {
            actionInvocation.setOutput(actionInvocation.getService().getEndpoint()
                    .invoke(actionInvocation.getActionName(), actionInvocation.getInput()));
        } catch (ActionException e) {
            failure(actionInvocation, e.getMessage());
            return;
        } catch (RuntimeException e) {
            failure(actionInvocation, String.valueOf(e));
            return;
        }
        success(actionInvocation);
    }

    public abstract void success(ActionInvocation invocation);

    /**
     * Gets no UpnpResponse, unlike Cling's failure(invocation, operation, defaultMsg); defaultMsg
     * here is the exception's message or text.
     */
    public abstract void failure(ActionInvocation invocation, String defaultMsg);
}
