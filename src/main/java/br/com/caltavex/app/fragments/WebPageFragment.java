/*
 * Hosts a custom web view that loads the URL passed in its arguments, with pull-to-refresh, a
 * loading view and an error view whose visibility is driven by the WebViewClient callbacks. Links
 * the mobile scheme handler does not take open in a separate WebPageActivity when the host is
 * MainActivity, and load in place otherwise. A login link stores its first args segment and asks
 * the activity for authenticated action 13. When that action comes back, the fragment fires a
 * login.webview JavaScript event carrying the session token and the stored args. An optional
 * WebViewListener is told when pages start and finish.
 */
package br.com.caltavex.app.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.webview.WebChromeClient;
import br.com.caltavex.app.network.webview.WebViewClient;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.ErrorView;

import butterknife.InjectView;

import java.io.IOException;

public class WebPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  @InjectView(R.id.webview) br.com.caltavex.app.network.webview.WebView webView;
  @InjectView(R.id.swipeview) SwipeRefreshLayout swipeRefreshLayout;
  @InjectView(R.id.loadingview) View loadingView;
  @InjectView(R.id.errorview) ErrorView errorView;

  WebViewListener webViewListener;
  /**
   * Holds the login args between openLogin and executeAuthenticatedAction, and is kept in saved
   * state so it survives recreation; null means no login is pending.
   */
  String wvLoginArgs = null;

  public static WebPageFragment newInstance(String url) {
    WebPageFragment webPageFragment = new WebPageFragment();
    Bundle args = new Bundle();
    args.putString("url", url);
    webPageFragment.setArguments(args);
    return webPageFragment;
  }


  @Override protected int getLayout() {
    return R.layout.fragment_webpage;
  }

  @Override protected void onInit(View view) {
    super.onInit(view);
    setupViews();
    // Without arguments, or with an empty url, the view is set up but nothing loads.
    String url = getArguments() == null ? null : getArguments().getString("url");
    if (!TextUtils.isEmpty(url)) loadUrl(url);
  }

  private void setupViews() {
    webView.setWebViewClient(webViewClient);
    webView.setActivity(getActivity());
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.pink);
  }

  public br.com.caltavex.app.network.webview.WebView getWebView() {
    return webView;
  }

  @Override public boolean onBackPressed() {
    webView.onBackPressed();
    return false;
  }

  public void loadUrl(String url) {
    webView.loadUrl(url);
    TrackingManager.sendFromUrl(url);
    LogManager.d("WEBVIEW: " + url);
  }

  public void executeJS(String js) {
    executeJS(js, null);
  }

  public void executeJS(String js, WebChromeClient.JSListener listener) {
    if (webView != null) {
      webView.executeJS(js, listener);
    } else if (listener != null) {
      listener.onFailure(null);
    }
  }

  public void setWebViewListener(WebViewListener webViewListener) {
    this.webViewListener = webViewListener;
  }

  @Override public void onRefresh() {
    if (webView != null) {
      webView.reload();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (webView != null) {
      webView.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  WebViewClient webViewClient = new WebViewClient() {

    @Override public boolean shouldOverrideUrlLoading(WebView view, final String url) {
      // A true result from handle means the URL was consumed by the scheme handler; otherwise it
      // opens in a new WebPageActivity when hosted by MainActivity, or in this view.
      if (!MobileSchemeManager.handle(WebPageFragment.this, url)) {
        if (getActivity() instanceof MainActivity) {
          WebPageActivity.openWithUrl(getBaseActivity(), url);
        } else {
          loadUrl(url);
        }
      }
      return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // During a pull-to-refresh the current page stays visible and only the spinner shows;
      // otherwise the loading view replaces the page and any old error.
      if (!swipeRefreshLayout.isRefreshing()) {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
      }
      // Refresh is disabled until onPageFinished, so a second pull cannot start during a load.
      swipeRefreshLayout.setEnabled(false);
      if (webViewListener != null) {
        webViewListener.onPageStarted();
      }
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      loadingView.setVisibility(View.GONE);
      swipeRefreshLayout.setEnabled(true);
      swipeRefreshLayout.setRefreshing(false);
      // If onReceivedError has shown the error view for this load, the page stays hidden behind
      // it.
      if (errorView.getVisibility() == View.VISIBLE) {
        webView.setVisibility(View.GONE);
      } else {
        webView.setVisibility(View.VISIBLE);
        if (getActivity() instanceof WebPageActivity) {
          WebPageActivity activity = (WebPageActivity) view.getContext();
          activity.setTitle(view.getTitle());
        }
      }
      if (webViewListener != null) {
        webViewListener.onPageFinished();
      }
    }

    @Override public void onReceivedError(WebView webview, int errorCode, String description, final String failingUrl) {
      RetrofitError ex = getException(errorCode, failingUrl);
      errorView.populate(ex, new DialogUtils.Action() {
        @Override public void execute() {
          // The retry action reloads the URL that failed.
          loadUrl(failingUrl);
        }
      });
      errorView.setVisibility(View.VISIBLE);
      LogManager.d("Not render webview " + failingUrl);
    }

    private RetrofitError getException(int errorCode, String failingUrl) {
      RetrofitError ex = null;
      // Only connect, timeout and host-lookup failures become a network error; any other code
      // passes null to populate.
      if (isNetworkError(errorCode)) {
        ex = getNetworkError(failingUrl);
      }
      return ex;
    }

    private RetrofitError getNetworkError(String failingUrl) {
      return RetrofitError.networkError(new IOException(failingUrl));
    }

    private boolean isNetworkError(int errorCode) {
      return errorCode == android.webkit.WebViewClient.ERROR_CONNECT ||
          errorCode == android.webkit.WebViewClient.ERROR_TIMEOUT ||
          errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
    }
  };

  public void openLogin(DeepLink deepLink) {
    // Keeps the part of args before the first slash; for example, "abc/def" gives "abc".
    wvLoginArgs = deepLink.params.get("args").split("/")[0];
    // 13: action code for the web view login
    getBaseActivity().tryExecuteAuthenticatedAction(13);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("wv_login_args", wvLoginArgs);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (savedInstanceState != null) {
      wvLoginArgs = savedInstanceState.getString("wv_login_args");
    }
  }

  @Override public void executeAuthenticatedAction(int requestCode) {
    super.executeAuthenticatedAction(requestCode);
    // Code 13 matches the request made in openLogin; other codes are left to the base class.
    if (requestCode == 13) {
      String js = String
          .format("$(window).trigger('login.webview', ['%s','%s'])",
              escapeJsString(SessionManager.getAuthToken()), escapeJsString(wvLoginArgs));
      executeJS(js);
      // Cleared so the pending login args are not sent again.
      wvLoginArgs = null;
    }
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal.
  private static String escapeJsString(String value) {
    // Null stays null, so String.format writes the text null inside the quotes.
    if (value == null) {
      return null;
    }
    // Backslashes are escaped first so that the ones added before quotes are not doubled; for
    // example, it's becomes it\'s.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Implemented by hosts that need to know when a page starts or finishes loading; both calls come
   * from this fragment's WebViewClient.
   */
  public interface WebViewListener {
    public void onPageStarted();
    public void onPageFinished();
  }
}
