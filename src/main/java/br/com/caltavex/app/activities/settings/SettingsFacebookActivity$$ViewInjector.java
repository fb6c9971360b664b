/*
 * Binds the Facebook settings screen's avatar, name and email views and its link and unlink
 * buttons after the parent binder runs. Each button is stored in its field and also gets a click
 * listener, which calls unlinkFacebook() or the no-argument linkFacebook(). reset clears all five
 * fields.
 */
package br.com.caltavex.app.activities.settings;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsFacebookActivity$$ViewInjector<T extends SettingsFacebookActivity> extends BaseNavigationActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Every id here must exist in the layout, or injection fails with a message naming the
        // field.
        view = finder.findRequiredView(source, R.id.facebook_avatar, "field 'avatarView'");
        target.avatarView = finder.castView(view, R.id.facebook_avatar, "field 'avatarView'");
        view = finder.findRequiredView(source, R.id.facebook_name, "field 'nameView'");
        target.nameView = finder.castView(view, R.id.facebook_name, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.facebook_email, "field 'emailView'");
        target.emailView = finder.castView(view, R.id.facebook_email, "field 'emailView'");
        // A single lookup serves both the field and the click binding, hence the combined
        // description. The same view is cast into unlinkButton and given the listener.
        view = finder.findRequiredView(source, R.id.facebook_unlink, "field 'unlinkButton' and method 'unlinkFacebook'");
        target.unlinkButton = finder.castView(view, R.id.facebook_unlink, "field 'unlinkButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View view) {
                        target.unlinkFacebook();
                    }
                });
        // The link button works the same way, and its click starts the Facebook login through
        // linkFacebook().
        view = finder.findRequiredView(source, R.id.facebook_link, "field 'linkButton' and method 'linkFacebook'");
        target.linkButton = finder.castView(view, R.id.facebook_link, "field 'linkButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View view) {
                        target.linkFacebook();
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Once reset has run, these fields are null and must not be touched.
        target.avatarView = null;
        target.nameView = null;
        target.emailView = null;
        target.unlinkButton = null;
        target.linkButton = null;
    }
}
