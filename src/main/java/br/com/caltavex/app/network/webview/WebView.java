/*
 * A WebView that enables JavaScript and adds a mobile-webview marker header, plus the session's
 * Authorization token, to each loadUrl. It accepts only this package's WebViewClient and
 * WebChromeClient. Each instance creates its own pair of clients, which register themselves on the
 * view, and the setters keep the two linked so page-finished events reach the chrome client.
 * Activity results, back presses and script calls are passed on to the current chrome client.
 */
package br.com.caltavex.app.network.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import br.com.caltavex.app.Consts;
import br.com.caltavex.app.managers.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class WebView extends android.webkit.WebView implements Consts {

    /**
     * The chrome client is created first so that the WebViewClient constructor, registering
     * through setWebViewClient, can link to it for page-finished events.
     */
    WebChromeClient webChromeClient = new WebChromeClient(this);
    WebViewClient webViewClient = new WebViewClient(this);

    public WebView(Context context) {
        super(context);
        setup();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    /**
     * Called by every constructor. Enables JavaScript for the scripts the chrome client runs,
     * turns off zoom and app cache, and allows file access.
     */
    protected void setup() {
        WebSettings settings = getSettings();
        settings.setAppCacheEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true);
    }

    /**
     * Built on first use and reused across loads; the Authorization entry is refreshed on every
     * call.
     */
    HashMap<String, String> headers;

    /**
     * Puts the token in when the session is authenticated and removes it otherwise, so a load
     * after sign-out carries no leftover token.
     */
    private HashMap<String, String> getHeaders() {
        if(headers == null) {
            headers = new HashMap<>();
            headers.put("X-CALTAVEX-MOBILE-WEBVIEW", "android");
        }
        if(SessionManager.isAuthenticated()) {
            headers.put("Authorization", SessionManager.getAuthToken());
        } else {
            headers.remove("Authorization");
        }
        return headers;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, getHeaders());
    }

    /**
     * Copies the standard headers into the caller's map, overwriting keys with the same name, then
     * loads. The map passed in is modified and must not be null.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        additionalHttpHeaders.putAll(getHeaders());
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void setActivity(Activity activity) {
        if(webChromeClient != null) {
            webChromeClient.setActivity(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(webChromeClient != null) {
            webChromeClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Also hands the current chrome client to the new WebViewClient so it can pass on
     * onPageFinished.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        super.setWebViewClient(webViewClient);
        webViewClient.setWebChromeClient(webChromeClient);
    }

    /**
     * Carries the activity over from the previous chrome client so file picking keeps working
     * after a swap, and links the new client to the current WebViewClient.
     */
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        if(this.webChromeClient != null && webChromeClient != null) {
            webChromeClient.setActivity(this.webChromeClient.getActivity());
        }
        this.webChromeClient = webChromeClient;
        super.setWebChromeClient(webChromeClient);
        if(webChromeClient != null) {
            webChromeClient.setWebViewClient(webViewClient);
        }
    }

    /**
     * Any other client type is rejected with a RuntimeException, because the linking above needs
     * this package's subclasses.
     */
    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        if (client instanceof WebViewClient) {
            setWebViewClient((WebViewClient) client);
            return;
        }
        throw new RuntimeException("Use br.com.caltavex.app.network.webview.WebViewClient");
    }

    @Override
    public void setWebChromeClient(android.webkit.WebChromeClient client) {
        if (client instanceof WebChromeClient) {
            setWebChromeClient((WebChromeClient) client);
            return;
        }
        throw new RuntimeException("Use br.com.caltavex.app.network.webview.WebChromeClient");

    }

    public void onBackPressed() {
        webChromeClient.onBackPressed();
    }

    public void executeJS(String command) {
        executeJS(command, null);
    }

    public void executeJS(String command, WebChromeClient.JSListener listener) {
        webChromeClient.executeJS(command, listener);
    }
}
