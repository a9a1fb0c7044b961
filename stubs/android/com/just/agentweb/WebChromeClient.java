/* Replacement for the AgentWeb library (see AgentWeb): the chrome client the app extends. */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
