/* Replacement for the AgentWeb library (see AgentWeb): the page client the app extends. */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
