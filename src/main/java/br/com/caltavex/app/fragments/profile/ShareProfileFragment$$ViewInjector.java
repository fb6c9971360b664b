/*
 * Binds ShareProfileFragment's loading view and profile image from the inflated layout through
 * ButterKnife's Finder, and attaches debouncing click listeners to the Instagram, Facebook and
 * Twitter buttons that all forward to the fragment's share method. The image and loading view are
 * required, while the three buttons are optional so a layout may leave any of them out. reset
 * nulls only the two bound fields.
 */
package br.com.caltavex.app.fragments.profile;

import android.view.View;
import android.widget.ImageView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareProfileFragment$$ViewInjector<T extends ShareProfileFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is used in the error that findRequiredView raises when the
        // id is absent from the layout.
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = view;
        view = finder.findRequiredView(source, R.id.profile_image, "field 'imageContainer'");
        target.imageContainer = (ImageView) finder.castView(view, R.id.profile_image, "field 'imageContainer'");
        // An optional button that is not in the layout simply gets no listener, and no error is
        // raised.
        view = finder.findOptionalView(source, R.id.share_instagram, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.share(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.share_facebook, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.share(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.share_twitter, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.share(p0);
                }
            });
        }
    }

    /**
     * Only the field references are cleared; listeners set in inject stay on their views.
     */
    @Override public void reset(T target) {
        target.loadingView = null;
        target.imageContainer = null;
    }
}
