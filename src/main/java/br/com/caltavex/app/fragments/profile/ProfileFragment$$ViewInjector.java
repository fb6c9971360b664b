/*
 * Binds the profile screen's views and click handlers onto a ProfileFragment after the parent tab
 * injector has bound its own. Each view is looked up by id with findRequiredView, which fails when
 * the layout lacks that id, and is then cast to the field's widget type. The follow button and the
 * settings view also get debouncing click listeners that forward to followUser and goToSettings.
 * reset clears the same six fields after the parent reset, so inject and reset must stay in step
 * when a binding is added or removed.
 */
package br.com.caltavex.app.fragments.profile;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.TabsFragment$$ViewInjector;
import br.com.caltavex.app.views.widgets.FollowUserView;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileFragment$$ViewInjector<T extends ProfileFragment>
        extends TabsFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings come first, so fields such as the tab bar and pager are set before this
        // class adds its own.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.profile_header, "field 'headerView'");
        target.headerView = (ImageView) finder.castView(view, R.id.profile_header, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.profile_avatar, "field 'avatarView'");
        target.avatarView = (ImageView) finder.castView(view, R.id.profile_avatar, "field 'avatarView'");
        view = finder.findRequiredView(source, R.id.profile_title, "field 'profileTitleView'");
        target.profileTitleView = (TextView) finder.castView(view, R.id.profile_title, "field 'profileTitleView'");
        view = finder.findRequiredView(source, R.id.profile_location, "field 'locationView'");
        target.locationView = (TextView) finder.castView(view, R.id.profile_location, "field 'locationView'");
        view = finder.findRequiredView(source, R.id.profile_follow_button, "field 'followView' and method 'followUser'");
        target.followView = (FollowUserView) finder.castView(view, R.id.profile_follow_button, "field 'followView'");
        // The listener goes on the view found above, the same object stored in followView. The
        // debounce drops rapid repeat taps, so one burst gives one followUser call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followUser();
            }
        });

        view = finder.findRequiredView(source, R.id.go_to_settings, "field 'goToSettingsView' and method 'goToSettings'");
        // Stored as a plain View with no cast, matching the field's declared type.
        target.goToSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSettings();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.headerView = null;
        target.avatarView = null;
        target.profileTitleView = null;
        target.locationView = null;
        target.followView = null;
        target.goToSettingsView = null;
    }
}
