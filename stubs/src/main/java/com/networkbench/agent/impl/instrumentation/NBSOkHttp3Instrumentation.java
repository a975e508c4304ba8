/*
 * Stand-in for the APM agent's (com.networkbench) NBSOkHttp3Instrumentation: the agent builds the
 * OkHttp client itself so it can add its monitor. Here the builder is built as it is.
 */
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
