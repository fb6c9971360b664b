/*
 * Binds the profile settings screen. After the parent's bindings, it stores the header and avatar
 * image views in the activity. It also attaches click handlers for editing the URL, changing
 * either picture and saving. Both picture buttons call the same handler with the clicked view cast
 * to the app's Button widget, so the activity tells them apart by the view's id. reset clears only
 * the two stored image views.
 */
package br.com.caltavex.app.activities.settings;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsProfileActivity$$ViewInjector<T extends br.com.caltavex.app.activities.settings.SettingsProfileActivity> extends br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.profile_header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.profile_header, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.profile_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.profile_avatar, "field 'avatarView'");
    // The URL value view gets a click handler but no field; the activity builds its own wrapper
    // around this id.
    view = finder.findRequiredView(source, R.id.settings_url_value, "method 'editUrl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editUrl();
        }
      });
    view = finder.findRequiredView(source, R.id.change_avatar, "method 'changePicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam casts the clicked view to Button for the handler's parameter, so a
          // change_avatar view of another type fails when clicked.
          target.changePicture(finder.<br.com.caltavex.app.views.widgets.Button>castParam(p0, "doClick", 0, "changePicture", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.change_header, "method 'changePicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Same handler as the avatar button. changePicture records this view's id so the later
          // crop result is routed to the header.
          target.changePicture(finder.<br.com.caltavex.app.views.widgets.Button>castParam(p0, "doClick", 0, "changePicture", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
  }

  @Override public void reset(T target) {
    // Clears the parent's bindings first. The click handlers set in inject are left on the views.
    super.reset(target);

    target.headerView = null;
    target.avatarView = null;
  }
}
