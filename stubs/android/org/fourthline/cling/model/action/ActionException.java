// Stand-in for Cling's ActionException (cling-core, not on Maven Central): a failed UPnP action.
package org.fourthline.cling.model.action;

public class ActionException extends Exception {
    /**
     * Carries no UPnP error code, unlike Cling's ActionException(int, String).
     */
    public ActionException(String message) {
        super(message);
    }
}
