/*
 * Stand-in for the APM agent's (com.networkbench) NBSFragmentSession: the agent's bytecode
 * rewriter put these calls into fragment lifecycle methods to time them. Nothing is recorded here.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

public class NBSFragmentSession {

    private static final NBSFragmentSession instance = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return instance;
    }

    public static void fragmentOnCreateEnd(String className) {
    }

    public static void fragmentOnCreateViewBegin(String className, String fragmentName, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String className, String fragmentName) {
    }

    public static void fragmentSessionResumeBegin(String className, String fragmentName) {
    }

    public static void fragmentSessionResumeEnd(String className, String fragmentName) {
    }

    public static void fragmentStartEnd(String className, String fragmentName) {
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String className) {
    }

    public void fragmentSessionStarted(String className, String fragmentName) {
    }

    public void fragmentSessionPause(String className, boolean visible) {
    }
}
