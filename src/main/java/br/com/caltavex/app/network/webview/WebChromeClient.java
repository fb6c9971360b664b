/*
 * Connects an Android WebView with page scripts that use jQuery, and handles back navigation,
 * console errors and file uploads. The constructor registers this client on the view and exposes a
 * script object named "Android". That object's back method posts to the UI thread, stores a script
 * to run after the next page load, and steps the view back. The paired WebViewClient then calls
 * onPageFinished to run the stored script. File chooser requests start a system picker through a
 * weakly held activity, and onActivityResult hands the picked content to whichever upload callback
 * is pending.
 */
package br.com.caltavex.app.network.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.managers.LogManager;

import java.lang.ref.WeakReference;

public class WebChromeClient extends android.webkit.WebChromeClient {
    /**
     * Asks the page to call Android.back with the body's action and controller data and the
     * serialized data of the first .js-webview-data element. If this script throws, the
     * error-level console message reaches the listener set in onBackPressed.
     */
    public static final String BACK_COMMAND = "Android.back($('body').data('action'),$('body').data('controller'),JSON.stringify($('.js-webview-data').data()))";
    /**
     * onActivityResult compares against this code to recognize the result of the picker started in
     * openFileInput.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    public interface JSListener {
        void onFailure(ConsoleMessage cm);
    }

    android.webkit.WebView webView;
    /**
     * Script queued by back; onPageFinished runs it once and then clears it.
     */
    String pendingAction;
    WebViewClient webViewClient;

    /**
     * Listener for the most recent executeJS call. onConsoleMessage calls it on the first
     * error-level message and then drops it.
     */
    JSListener jsListener;

    /**
     * Installs itself as the view's chrome client and binds a WVJavascriptInterface under the name
     * "Android", so BACK_COMMAND can reach back.
     */
    public WebChromeClient(android.webkit.WebView webView) {
        this.webView = webView;
        webView.setWebChromeClient(this);
        webView.addJavascriptInterface(new WVJavascriptInterface(this), "Android");
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void executeJS(String js) {
        executeJS(js, null);
    }

    /**
     * Replaces any earlier listener, even with null, so a later error is never reported to the old
     * one. Uses evaluateJavascript from API 19 on and a javascript: URL before that; neither path
     * returns a result here.
     */
    public void executeJS(String js, JSListener listener) {
        jsListener = listener;
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("javascript:" + js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Stops any load in progress. With history, it asks the page for its back data through
     * BACK_COMMAND and falls back to plain history navigation if that script errors. Without
     * history, it finishes the hosting WebPageActivity if the view's context is one.
     */
    public void onBackPressed() {
        webView.stopLoading();
        if (webView.canGoBack()) {
            executeJS(BACK_COMMAND, new JSListener() {
                @Override
                public void onFailure(ConsoleMessage cm) {
                    finishBack();
                }
            });
        } else {
            Context contexto = webView.getContext();
            if(contexto instanceof WebPageActivity) {
                ((WebPageActivity) contexto).forceFinish();
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Errors go to the listener only while one is set; every other message, including an error
        // with no listener, is logged.
        if(cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR && jsListener != null) {
            jsListener.onFailure(cm);
            jsListener = null;
        }else {
            LogManager.d("WEBVIEW CONSOLE:" + cm.message());
        }
        // Returning true marks the message as handled.
        return true;
    }

    /**
     * Called by WebViewClient when a page finishes loading; it runs the script queued by back on
     * the page just reached, then clears it so it runs only once.
     */
    public void onPageFinished() {
        if (pendingAction != null) {
            executeJS(pendingAction);
            pendingAction = null;
        }
    }

    /**
     * Called from page script through WVJavascriptInterface off the UI thread, so the work is
     * posted to the view's thread.
     */
    public void back(final String action, final String controller, final String data) {
        webView.post(new Runnable() {
                         @Override
                         public void run() {
                             // The URL is read before finishBack, so it is the page being left.
                             // Controller and action are joined with a dash: controller "items"
                             // and action "show" give "items-show".
                             pendingAction = String.format("$(window).trigger('back.webview', ['%s', '%s-%s', JSON.parse('%s')]);",
                                     webView.getUrl(), controller, action, data);
                             finishBack();
                         }
                     }
        );
    }

    /**
     * Goes back one history step, or finishes the hosting WebPageActivity when there is no
     * history.
     */
    private void finishBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Context contexto = webView.getContext();
            if (contexto instanceof WebPageActivity) {
                ((WebPageActivity) contexto).forceFinish();
            }
        }
    }

    /**
     * Held weakly so this client does not keep the activity alive; null when no activity has been
     * set.
     */
    protected WeakReference<Activity> mActivity;

    public void setActivity(Activity activity) {
        if (activity != null) {
            mActivity = new WeakReference<>(activity);
        } else {
            mActivity = null;
        }
    }

    public Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }

    /**
     * Object exposed to page script. It holds the client weakly and does nothing once the client
     * has been collected.
     */
    public static class WVJavascriptInterface {
        WeakReference<WebChromeClient> webChromeClientWeakReference;

        public WVJavascriptInterface(WebChromeClient client) {
            this.webChromeClientWeakReference = new WeakReference<>(client);
        }

        /**
         * Runs on a WebView background thread; WebChromeClient.back moves the work to the UI
         * thread.
         */
        @JavascriptInterface
        public void back(final String action, final String controller, final String data) {
            if(webChromeClientWeakReference.get() != null) {
                webChromeClientWeakReference.get().back(action, controller, data);
            }
        }
    }

    /**
     * Pending upload callbacks: the first serves openFileChooser with a single Uri, the second
     * serves onShowFileChooser with an array. After openFileInput, at most one of them is set.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    // File chooser callback invoked by older WebView implementations
    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileInput(uploadMsg, null);
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client will deliver a value to
        // filePathCallback.
        openFileInput(null, filePathCallback);
        return true;
    }

    /**
     * Answers any earlier pending callback with null before replacing it, then opens a picker for
     * any openable content type. If no activity is set or it was collected, no picker opens and
     * the new callback stays pending.
     */
    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().startActivityForResult(Intent.createChooser(intent, "selecione"), REQUEST_CODE_FILE_PICKER);
        }
    }

    /**
     * Handles only the picker request code. On a non-OK result, the pending callback gets null and
     * is cleared. When an intent comes back, the single-Uri callback gets its data Uri, and the
     * array callback gets the Uris from FileChooserParams.parseResult, an API 21 method. Callbacks
     * already cleared above are skipped.
     */
    @TargetApi(21)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode != Activity.RESULT_OK) {
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
            if (intent != null) {
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }
}
