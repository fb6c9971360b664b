/*
 * Passes page-finished events to the linked WebChromeClient, which runs any script queued by a
 * back navigation. The one-argument constructor registers this client on the given view, and that
 * registration also links the chrome client.
 */
package br.com.caltavex.app.network.webview;

public class WebViewClient extends android.webkit.WebViewClient {

    public WebViewClient() {
        super();
    }

    public WebViewClient(WebView webView) {
        super();
        webView.setWebViewClient(this);
    }

    WebChromeClient webChromeClient;

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if(webChromeClient != null) {
            webChromeClient.onPageFinished();
        }
    }
}
