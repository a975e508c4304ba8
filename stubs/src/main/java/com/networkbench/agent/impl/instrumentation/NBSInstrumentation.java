/*
 * Stand-in for the APM agent's (com.networkbench) NBSInstrumentation: the agent wraps every
 * URLConnection it sees to time the request. Here the connection is returned as it is.
 */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
