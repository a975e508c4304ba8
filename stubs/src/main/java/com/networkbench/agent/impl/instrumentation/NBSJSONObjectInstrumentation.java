/*
 * Stand-in for the APM agent's (com.networkbench) NBSJSONObjectInstrumentation: the agent routes
 * JSONObject.toString through here to time it. The object's own text is returned.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
