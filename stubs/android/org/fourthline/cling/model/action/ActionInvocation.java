// Stand-in for Cling's ActionInvocation (cling-core, not on Maven Central): one call of a service
// action, its input and, once run, its output arguments.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.RemoteService;

public class ActionInvocation {
    private final RemoteService service;
    private final String actionName;
    private final Map<String, String> input = new LinkedHashMap<>();
    private final Map<String, String> output = new LinkedHashMap<>();

    public ActionInvocation(RemoteService service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public RemoteService getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public ActionInvocation setInput(String name, Object value) {
        input.put(name, String.valueOf(value));
        return this;
    }

    public Map<String, String> getInput() {
        return input;
    }

    public void setOutput(Map<String, String> values) {
        output.clear();
        output.putAll(values);
    }

    /**
     * Gives the value as a String; Cling's getOutput returns an ActionArgumentValue.
     */
    public String getOutput(String name) {
        return output.get(name);
    }
}
