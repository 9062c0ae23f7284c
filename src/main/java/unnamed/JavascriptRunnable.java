/*
 * Runs a stored script in the controller's WebView when executed, discarding the result because
 * the callback passed is null.
 */
package unnamed;

public final class JavascriptRunnable implements Runnable
{
   public final WebViewController webView;
   public final String script;

   public JavascriptRunnable(WebViewController webView, String script)
   {
      this.webView = webView;
      this.script = script;
   }

   @Override
   public final void run()
   {
      webView.container.getWebView().evaluateJavascript(script, null);
   }
}
