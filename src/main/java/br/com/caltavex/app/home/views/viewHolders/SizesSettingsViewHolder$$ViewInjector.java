/*
 * Adds the settings views and click handlers of a SizesSettingsViewHolder to the SizesViewHolder
 * binding. It stores the three size value text views and the close button. Debounced listeners
 * wire close to close, each size container to its select method, all three cancel buttons to the
 * single cancel method, and each save button to the save method for its kind. The parent inject
 * runs first, and reset clears the parent fields before the four stored here. Views bound only for
 * clicks keep no field and need no reset.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SizesSettingsViewHolder$$ViewInjector<T extends br.com.caltavex.app.home.views.viewHolders.SizesSettingsViewHolder> extends br.com.caltavex.app.home.views.viewHolders.SizesViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.shirt_size_value, "field 'shirtValueView'");
    target.shirtValueView = finder.castView(view, R.id.shirt_size_value, "field 'shirtValueView'");
    view = (View) finder.findRequiredView(source, R.id.pants_size_value, "field 'pantsValueView'");
    target.pantsValueView = finder.castView(view, R.id.pants_size_value, "field 'pantsValueView'");
    view = (View) finder.findRequiredView(source, R.id.shoes_size_value, "field 'shoesValueView'");
    target.shoesValueView = finder.castView(view, R.id.shoes_size_value, "field 'shoesValueView'");
    // close is both a field and a click target, so one lookup feeds both.
    view = (View) finder.findRequiredView(source, R.id.close, "field 'closeButton' and method 'close'");
    target.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    // The size containers are bound only for clicks, and tapping one shows that kind's panel in
    // the holder.
    view = (View) finder.findRequiredView(source, R.id.shirt_size_container, "method 'selectShirtSizes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectShirtSizes();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pants_size_container, "method 'selectPantsSizes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPantsSizes();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shoes_size_container, "method 'selectShoesSizes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectShoesSizes();
      }
    });
    // All three cancel buttons share one handler, since cancel always returns to the first panel
    // whatever kind was being edited.
    view = (View) finder.findRequiredView(source, R.id.sizes_shirt_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sizes_pants_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sizes_shoes_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    // Each save button calls a kind-specific method. That method copies the kind's selection into
    // the holder's sizes and posts a save, or falls back to cancel when no sizes are bound.
    view = (View) finder.findRequiredView(source, R.id.sizes_shirt_save, "method 'saveShirtSizes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveShirtSizes();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sizes_pants_save, "method 'savePantsSizes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.savePantsSizes();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sizes_shoes_save, "method 'saveShoesSizes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveShoesSizes();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.shirtValueView = null;
    target.pantsValueView = null;
    target.shoesValueView = null;
    target.closeButton = null;
  }
}
