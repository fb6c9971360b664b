/*
 * Wires a purchase row's views and events to its holder. inject finds each required view by id and
 * casts it to the field type. It routes checkbox changes to onChecked, and row clicks and long
 * clicks to onClick and onLongClick. The five thumbnails are gathered into one array. reset nulls
 * the view fields but leaves the listeners attached to the views.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class PurchaseOpenedViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.PurchaseOpenedViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchase_opened_checkbox, "field 'checkbox' and method 'onChecked'");
    target.checkbox = finder.castView(view, R.id.purchase_opened_checkbox, "field 'checkbox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        // Both arguments are ignored, because onChecked reads the state from the checkbox field
        // itself.
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onChecked();
        }
      });
    view = finder.findRequiredView(source, R.id.purchase_opened_ico, "field 'icoView'");
    target.icoView = finder.castView(view, R.id.purchase_opened_ico, "field 'icoView'");
    view = finder.findRequiredView(source, R.id.purchase_opened_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.purchase_opened_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.purchase_opened_value, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.purchase_opened_value, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.purchase_opened_value_container, "field 'valueContainerView'");
    target.valueContainerView = view;
    // The row view is stored in no field; it is looked up only to attach the two handlers.
    view = finder.findRequiredView(source, R.id.purchase_opened_linear_item, "method 'onClick' and method 'onLongClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          // The returned boolean tells Android whether the long click was consumed, and
          // onLongClick always returns true.
          return target.onLongClick();
        }
      });
    // The order of the ids fixes the array order, so imageViews[0] is image_1 and imageViews[4] is
    // image_5.
    target.imageViews = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.image_1, "field 'imageViews'"),
        finder.<ImageView>findRequiredView(source, R.id.image_2, "field 'imageViews'"),
        finder.<ImageView>findRequiredView(source, R.id.image_3, "field 'imageViews'"),
        finder.<ImageView>findRequiredView(source, R.id.image_4, "field 'imageViews'"),
        finder.<ImageView>findRequiredView(source, R.id.image_5, "field 'imageViews'"));
  }

  @Override public void reset(T target) {
    target.checkbox = null;
    target.icoView = null;
    target.titleView = null;
    target.valueView = null;
    target.valueContainerView = null;
    target.imageViews = null;
  }
}
