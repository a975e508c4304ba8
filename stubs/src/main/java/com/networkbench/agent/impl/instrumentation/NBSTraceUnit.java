/*
 * Stand-in for the APM agent's (com.networkbench) NBSTraceUnit: the type of the trace field its
 * bytecode rewriter adds to instrumented fragments. Nothing is traced here.
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
