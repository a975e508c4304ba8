/*
 * Stand-in for the APM agent's (com.networkbench) NBSTraceEngine: starts a trace of an activity's
 * or fragment's creation. Nothing is recorded here.
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
