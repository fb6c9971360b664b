/*
 * Home screen fragment built on the product list fragment, with a main toolbar and a floating
 * button that opens new-product creation. Between onStart and onStop it reports an app-index view
 * action for the home deep link and passes lifecycle calls to the toolbar. onInit sends a
 * home-viewed tracking event.
 */
package br.com.caltavex.app.oldhome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.models.deepLink.AppIndexAction;
import br.com.caltavex.app.models.deepLink.DeepLinkRoutes;
import br.com.caltavex.app.tracking.TrackingManager;

import butterknife.OnClick;

public class DefaultHomeFragment extends ListProductHomeFragment {

    MainToolbar mainToolbar;

    @Override
    protected int getLayout() {
        return R.layout.fragment_default_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar exists only once the view is created, which is why onStart and onStop check
        // for null.
        mainToolbar = MainToolbar.instantiate(MainToolbar.MainItem.Home, view);
    }

    AppIndexAction  viewAction;

    @Override
    public void onStart() {
        super.onStart();

        // A new action is built on each start, and onStop ends this same instance before
        // disconnecting, so starts and ends stay paired.
        viewAction = new AppIndexAction(getString(R.string.app_index_home),
                getString(DeepLinkRoutes.Home.httpPattern),
                DeepLinkRoutes.Home.pattern);

        getBaseActivity().getAppIndexManager().connect();
        getBaseActivity().getAppIndexManager().startAction(viewAction);

        if (mainToolbar != null) {
            mainToolbar.onStart(this);
        }
    }

    @Override
    public void onStop() {
        getBaseActivity().getAppIndexManager().endAction(viewAction);
        getBaseActivity().getAppIndexManager().disconnect();

        if (mainToolbar != null) {
            mainToolbar.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        TrackingManager.sendHomeViewed();
    }

    /**
     * Wired by the generated injector, which debounces clicks.
     */
    @OnClick(R.id.fab)
    public void fabAction() {
        NewProductActivity.openWith(getBaseActivity());
    }

}
