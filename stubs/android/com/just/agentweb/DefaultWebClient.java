/* Replacement for the AgentWeb library (see AgentWeb): only the choice of how other apps are opened. */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}
