/*
 * Binds the web page fragment's swipe-refresh layout, web view, loading view and error view,
 * casting the typed ones to their field types. It has no parent injector, so it implements
 * Injector directly and binds every field itself. reset nulls all four fields so the fragment no
 * longer holds views after its layout is torn down.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class WebPageFragment$$ViewInjector<T extends br.com.caltavex.app.fragments.WebPageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeview, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeview, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorview, "field 'errorView'");
  }

  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.webView = null;
    target.loadingView = null;
    target.errorView = null;
  }
}
