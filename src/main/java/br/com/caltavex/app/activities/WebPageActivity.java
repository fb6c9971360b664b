/*
 * Hosts a WebPageFragment in the toolbar layout and loads the URL from the "url" extra once
 * creation has finished. It then lets WebViewVersionChecker show its alert if that is needed.
 * openWithUrl starts it for a result with request code 132, from either a WebPage or a raw URL
 * string.
 */
package br.com.caltavex.app.activities;

import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.WebPageFragment;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.utils.WebViewVersionChecker;

public class WebPageActivity extends FragmentActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.base_toolbar;
    }

    @Override
    protected BaseFragment createFragment() {
        return new WebPageFragment();
    }

    public WebPageFragment getWebFragment() {
        return (WebPageFragment) fragment;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A missing "url" extra gives null here, which is passed on to loadUrl unchanged.
        String url = getIntent().getStringExtra("url");
        getWebFragment().loadUrl(url);
        WebViewVersionChecker.showWebViewAlertIfNecessary(this, true);
    }

    public void forceFinish() {
        super.finish();
    }

    public static void openWithUrl(BaseActivity context, WebPage webPage) {
        openWithUrl(context, webPage.getUrl());
    }

    public static void openWithUrl(BaseActivity context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", url);

        // Started for a result with code 132, so the caller's onActivityResult can tell this
        // screen's return apart from others.
        context.startActivityForResult(intent, 132);
    }
}
