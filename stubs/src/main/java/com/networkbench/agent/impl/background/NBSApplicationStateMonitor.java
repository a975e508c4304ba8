/*
 * Stand-in for the APM agent's (com.networkbench) NBSApplicationStateMonitor: the agent tells it
 * when activities start and stop, to tell foreground from background. Nothing is recorded here.
 */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor instance = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return instance;
    }

    public void activityStarted(String className) {
    }

    public void activityStopped(String className) {
    }
}
