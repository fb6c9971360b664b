/*
 * Binds each @InjectView field of SizesViewHolder to its view in the inflated layout, and reset
 * clears those fields again. inject looks up every id through the ButterKnife finder. The plain
 * View fields take the lookup result as it is. The ImageView icons and GridView option grids go
 * through castView, so a view of the wrong type fails with the field name in the message.
 * SizesViewHolder's constructor hands the grid fields to its adapters, so this injection must have
 * run before that point.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class SizesViewHolder$$ViewInjector<T extends SizesViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description instead of returning null when the layout
    // has no such id. A missing view therefore shows up at binding time rather than as a later
    // NullPointerException.
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = view;
    view = finder.findRequiredView(source, R.id.errorButton, "field 'errorButton'");
    target.errorButton = view;
    view = finder.findRequiredView(source, R.id.first_container, "field 'firstContainer'");
    target.firstContainer = view;
    view = finder.findRequiredView(source, R.id.sizes_shirt_container, "field 'shirtContainer'");
    target.shirtContainer = view;
    view = finder.findRequiredView(source, R.id.sizes_pants_container, "field 'pantsContainer'");
    target.pantsContainer = view;
    view = finder.findRequiredView(source, R.id.sizes_shoes_container, "field 'shoesContainer'");
    target.shoesContainer = view;
    // From here on the fields have narrower types than View, which is why each lookup is passed
    // through castView.
    view = finder.findRequiredView(source, R.id.ico_shirt, "field 'icoShirtView'");
    target.icoShirtView = finder.castView(view, R.id.ico_shirt, "field 'icoShirtView'");
    view = finder.findRequiredView(source, R.id.ico_pants, "field 'icoPantsView'");
    target.icoPantsView = finder.castView(view, R.id.ico_pants, "field 'icoPantsView'");
    view = finder.findRequiredView(source, R.id.ico_shoes, "field 'icoShoesView'");
    target.icoShoesView = finder.castView(view, R.id.ico_shoes, "field 'icoShoesView'");
    view = finder.findRequiredView(source, R.id.sizes_shirt_options, "field 'shirtOptionsView'");
    target.shirtOptionsView = finder.castView(view, R.id.sizes_shirt_options, "field 'shirtOptionsView'");
    view = finder.findRequiredView(source, R.id.sizes_pants_options, "field 'pantsOptionsView'");
    target.pantsOptionsView = finder.castView(view, R.id.sizes_pants_options, "field 'pantsOptionsView'");
    view = finder.findRequiredView(source, R.id.sizes_shoes_options, "field 'shoesOptionsView'");
    target.shoesOptionsView = finder.castView(view, R.id.sizes_shoes_options, "field 'shoesOptionsView'");
  }

  /**
   * Drops every view reference so the holder keeps no views once it is unbound. Any use of these
   * fields before the next inject throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.loadingView = null;
    target.contentView = null;
    target.errorView = null;
    target.errorButton = null;
    target.firstContainer = null;
    target.shirtContainer = null;
    target.pantsContainer = null;
    target.shoesContainer = null;
    target.icoShirtView = null;
    target.icoPantsView = null;
    target.icoShoesView = null;
    target.shirtOptionsView = null;
    target.pantsOptionsView = null;
    target.shoesOptionsView = null;
  }
}
