/*
 * Wires the notification settings screen's views to its activity. After the parent class binds its
 * own views, it looks up the error view, the loading view and three switches, and stores them in
 * the activity's fields. It then attaches listeners that forward switch changes and row clicks to
 * the activity's handler methods. Each row's click handler toggles the matching switch, so a row
 * tap ends in the same change handler as a direct switch flip. reset undoes only the field
 * assignments.
 */
package br.com.caltavex.app.activities.settings;

import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsNotificationsActivity$$ViewInjector<T extends br.com.caltavex.app.activities.settings.SettingsNotificationsActivity> extends br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup is required, so a layout missing any of these ids makes injection fail. The
    // quoted text only names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.products_notifications_switch, "field 'productsSwitch' and method 'productNotificationsChangedChecked'");
    // The same view is cast to the field's Switch type for storage and to CompoundButton for the
    // listener, so it must be both.
    target.productsSwitch = finder.castView(view, R.id.products_notifications_switch, "field 'productsSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The button argument is dropped; only the new checked state reaches the activity, which
          // writes it into its notification model.
          target.productNotificationsChangedChecked(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.network_notifications_switch, "field 'networkSwitch' and method 'networkNotificationsChangedChecked'");
    target.networkSwitch = finder.castView(view, R.id.network_notifications_switch, "field 'networkSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.networkNotificationsChangedChecked(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.discount_notifications_switch, "field 'discountSwitch' and method 'discountNotificationsChangedChecked'");
    target.discountSwitch = finder.castView(view, R.id.discount_notifications_switch, "field 'discountSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.discountNotificationsChangedChecked(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.products_notifications, "method 'productNotificationsOption'");
    // The row uses ButterKnife's debouncing listener, which drops a second tap arriving right
    // after the first, so quick double taps do not toggle the switch twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.productNotificationsOption();
        }
      });
    view = finder.findRequiredView(source, R.id.network_notifications, "method 'networkNotificationsOption'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.networkNotificationsOption();
        }
      });
    view = finder.findRequiredView(source, R.id.discount_notifications, "method 'discountNotificationsOption'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.discountNotificationsOption();
        }
      });
  }

  @Override public void reset(T target) {
    // The parent's bindings are cleared first, then this screen's five fields are set back to
    // null. The listeners attached in inject stay on the views.
    super.reset(target);

    target.errorView = null;
    target.loadingView = null;
    target.productsSwitch = null;
    target.networkSwitch = null;
    target.discountSwitch = null;
  }
}
