/*
 * Stand-in for the APM agent's (com.networkbench) @NBSInstrumented: the mark its bytecode
 * rewriter leaves on every class it instrumented. It carries no behaviour.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
