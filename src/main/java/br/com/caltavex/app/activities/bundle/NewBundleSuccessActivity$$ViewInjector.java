/*
 * Binds NewBundleSuccessActivity's message, seller photo, seller name and seller location fields
 * to views found in source, and wires the seller photo and the return-home button to the
 * activity's click methods. inject needs the layout with these ids already in place, because
 * ButterKnife's findRequiredView throws when an id is missing; reset later clears only the fields.
 */
package br.com.caltavex.app.activities.bundle;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewBundleSuccessActivity$$ViewInjector<T extends NewBundleSuccessActivity> extends BaseNavigationActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base injector runs first so inherited views are bound before this class's own.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.bundle_success_msg, "field 'messageView'");
        target.messageView = finder.castView(view, R.id.bundle_success_msg, "field 'messageView'");
        // One view is both a field and a click target, so the description names both; ButterKnife
        // puts this text in the error when the view is absent.
        view = finder.findRequiredView(source, R.id.user_photo, "field 'sellerPhotoView' and method 'goToSellerStore'");
        target.sellerPhotoView = finder.castView(view, R.id.user_photo, "field 'sellerPhotoView'");
        // The debouncing listener drops rapid repeat taps, so one quick double tap opens the
        // profile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToSellerStore();
            }
        });
        view = finder.findRequiredView(source, R.id.user_name, "field 'sellerTitleView'");
        target.sellerTitleView = finder.castView(view, R.id.user_name, "field 'sellerTitleView'");
        view = finder.findRequiredView(source, R.id.user_location, "field 'sellerLocationView'");
        target.sellerLocationView = finder.castView(view, R.id.user_location, "field 'sellerLocationView'");
        // This button has no field, only a listener, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.return_to_home, "method 'goToHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToHome();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Listeners stay attached to the views; only the activity's references are dropped.
        target.messageView = null;
        target.sellerPhotoView = null;
        target.sellerTitleView = null;
        target.sellerLocationView = null;
    }
}
