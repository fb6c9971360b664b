/*
 * Binds the fragment's three size icons, save button and three size option grids to the views with
 * the matching ids in the given source, and clears those fields again in reset. inject and reset
 * each call the superclass first, so the base error and empty-state fields are handled in the same
 * pass. Clicks on the save button are routed to saveUserSizes.
 */
package br.com.caltavex.app.oldhome;

import android.view.View;
import android.widget.GridView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MySizesFragment$$ViewInjector<T extends MySizesFragment> extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the inherited fields are bound before this class's own fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the source. The quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.ico_shirt, "field 'icoShirtView'");
    target.icoShirtView = finder.castView(view, R.id.ico_shirt, "field 'icoShirtView'");
    view = finder.findRequiredView(source, R.id.ico_pants, "field 'icoPantsView'");
    target.icoPantsView = finder.castView(view, R.id.ico_pants, "field 'icoPantsView'");
    view = finder.findRequiredView(source, R.id.ico_shoes, "field 'icoShoesView'");
    target.icoShoesView = finder.castView(view, R.id.ico_shoes, "field 'icoShoesView'");
    // The description names both the field and the click method, because a missing view breaks
    // both.
    view = finder.findRequiredView(source, R.id.action_save, "field 'actionSaveView' and method 'saveUserSizes'");
    target.actionSaveView = finder.castView(view, R.id.action_save, "field 'actionSaveView'");
    // The debouncing listener drops clicks that come in quick succession after the first, so a
    // double tap does not send the sizes twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveUserSizes();
        }
      });
    view = finder.findRequiredView(source, R.id.sizes_shirt_options, "field 'shirtOptionsView'");
    target.shirtOptionsView = finder.castView(view, R.id.sizes_shirt_options, "field 'shirtOptionsView'");
    view = finder.findRequiredView(source, R.id.size_pants_options, "field 'pantsOptionsView'");
    target.pantsOptionsView = finder.castView(view, R.id.size_pants_options, "field 'pantsOptionsView'");
    view = finder.findRequiredView(source, R.id.size_shoes_options, "field 'shoesOptionsView'");
    target.shoesOptionsView = finder.castView(view, R.id.size_shoes_options, "field 'shoesOptionsView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields lets the fragment stop holding the views once they are torn down.
    target.icoShirtView = null;
    target.icoPantsView = null;
    target.icoShoesView = null;
    target.actionSaveView = null;
    target.shirtOptionsView = null;
    target.pantsOptionsView = null;
    target.shoesOptionsView = null;
  }
}
