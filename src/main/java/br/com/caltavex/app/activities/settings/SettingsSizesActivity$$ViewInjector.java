/*
 * Binds the sizes settings screen's views and click handlers onto a SettingsSizesActivity, and
 * clears those references again on reset. inject first lets the parent injector bind its own
 * views. It then looks up each required view by resource id, casts it to the field's declared type
 * and stores it on the target. Last, it attaches debounced click listeners to the three size
 * containers, which forward to the activity's selection methods. reset nulls the same fields after
 * the parent reset has run.
 */
package br.com.caltavex.app.activities.settings;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsSizesActivity$$ViewInjector<T extends SettingsSizesActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so the fields of the base navigation screen are ready before the
    // ones specific to this screen.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws instead of returning null when the id is missing from the source,
    // and the quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // No cast is needed here because loadingView is declared as a plain View.
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.shirt_size_icon, "field 'shirtIconView'");
    target.shirtIconView = finder.castView(view, R.id.shirt_size_icon, "field 'shirtIconView'");
    view = finder.findRequiredView(source, R.id.shirt_size_value, "field 'shirtValueView'");
    target.shirtValueView = finder.castView(view, R.id.shirt_size_value, "field 'shirtValueView'");
    view = finder.findRequiredView(source, R.id.pants_size_icon, "field 'pantsIconView'");
    target.pantsIconView = finder.castView(view, R.id.pants_size_icon, "field 'pantsIconView'");
    view = finder.findRequiredView(source, R.id.pants_size_value, "field 'pantsValueView'");
    target.pantsValueView = finder.castView(view, R.id.pants_size_value, "field 'pantsValueView'");
    view = finder.findRequiredView(source, R.id.shoes_size_icon, "field 'shoesIconView'");
    target.shoesIconView = finder.castView(view, R.id.shoes_size_icon, "field 'shoesIconView'");
    view = finder.findRequiredView(source, R.id.shoes_size_value, "field 'shoesValueView'");
    target.shoesValueView = finder.castView(view, R.id.shoes_size_value, "field 'shoesValueView'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitleView'");
    target.messageTitleView = finder.castView(view, R.id.message_title, "field 'messageTitleView'");
    view = finder.findRequiredView(source, R.id.message, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.message, "field 'messageView'");
    // The container is looked up only to attach the click handler; no field keeps a reference to
    // it.
    view = finder.findRequiredView(source, R.id.shirt_size_container, "method 'selectTshirtSizes'");
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls selectTshirtSizes once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTshirtSizes();
        }
      });
    view = finder.findRequiredView(source, R.id.pants_size_container, "method 'selectPantsSizes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectPantsSizes();
        }
      });
    view = finder.findRequiredView(source, R.id.shoes_size_container, "method 'selectShoesSizes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectShoesSizes();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set on the containers stay attached to
   * those views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.errorView = null;
    target.loadingView = null;
    target.shirtIconView = null;
    target.shirtValueView = null;
    target.pantsIconView = null;
    target.pantsValueView = null;
    target.shoesIconView = null;
    target.shoesValueView = null;
    target.messageTitleView = null;
    target.messageView = null;
  }
}
