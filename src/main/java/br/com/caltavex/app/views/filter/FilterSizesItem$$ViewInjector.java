/*
 * Binds the widgets of a sizes-filter layout to the fields of a FilterSizesItem and wires its "my
 * size" switch to mySizeChanged. inject looks up each id in source and stores the result in the
 * target. findRequiredView fails if an id is absent, and castView fails if the widget has the
 * wrong type. reset clears the same fields.
 */
package br.com.caltavex.app.views.filter;

import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class FilterSizesItem$$ViewInjector<T extends br.com.caltavex.app.views.filter.FilterSizesItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_my_size, "field 'filterMySize' and method 'mySizeChanged'");
    target.filterMySize = finder.castView(view, R.id.filter_my_size, "field 'filterMySize'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Runs on every checked-state change of the switch, including changes made in code through
        // setChecked, and forwards only the new state.
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.mySizeChanged(p1);
        }
      });
    // The loading indicator is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.progress, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.sizes_shirt_options, "field 'shirtOptionsView'");
    target.shirtOptionsView = finder.castView(view, R.id.sizes_shirt_options, "field 'shirtOptionsView'");
    view = finder.findRequiredView(source, R.id.sizes_pants_options, "field 'pantsOptionsView'");
    target.pantsOptionsView = finder.castView(view, R.id.sizes_pants_options, "field 'pantsOptionsView'");
    view = finder.findRequiredView(source, R.id.sizes_shoes_options, "field 'shoesOptionsView'");
    target.shoesOptionsView = finder.castView(view, R.id.sizes_shoes_options, "field 'shoesOptionsView'");
    view = finder.findRequiredView(source, R.id.sizes_shirt_title, "field 'shirtTitleView'");
    target.shirtTitleView = finder.castView(view, R.id.sizes_shirt_title, "field 'shirtTitleView'");
    view = finder.findRequiredView(source, R.id.sizes_pants_title, "field 'pantsTitleView'");
    target.pantsTitleView = finder.castView(view, R.id.sizes_pants_title, "field 'pantsTitleView'");
    view = finder.findRequiredView(source, R.id.sizes_shoes_title, "field 'shoesTitleView'");
    target.shoesTitleView = finder.castView(view, R.id.sizes_shoes_title, "field 'shoesTitleView'");
  }

  /**
   * Nulls every field that inject set, so the target stops referring to the unbound widgets.
   */
  @Override public void reset(T target) {
    target.filterMySize = null;
    target.loadingView = null;
    target.shirtOptionsView = null;
    target.pantsOptionsView = null;
    target.shoesOptionsView = null;
    target.shirtTitleView = null;
    target.pantsTitleView = null;
    target.shoesTitleView = null;
  }
}
