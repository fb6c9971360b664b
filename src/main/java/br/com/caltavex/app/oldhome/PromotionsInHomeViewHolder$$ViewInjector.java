/*
 * Binds the promotions holder's outer container, its two row layouts and the show-all text to the
 * views with matching ids, and clears them in reset. Every lookup is required, so a layout lacking
 * any of these ids makes inject throw an error that names the field.
 */
package br.com.caltavex.app.oldhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class PromotionsInHomeViewHolder$$ViewInjector<T extends PromotionsInHomeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.promotions_container, "field 'promotionsContainer'");
    target.promotionsContainer = finder.castView(view, R.id.promotions_container, "field 'promotionsContainer'");
    view = finder.findRequiredView(source, R.id.items_1, "field 'items1View'");
    target.items1View = finder.castView(view, R.id.items_1, "field 'items1View'");
    view = finder.findRequiredView(source, R.id.items_2, "field 'items2View'");
    target.items2View = finder.castView(view, R.id.items_2, "field 'items2View'");
    view = finder.findRequiredView(source, R.id.show_all, "field 'showAllView'");
    target.showAllView = finder.castView(view, R.id.show_all, "field 'showAllView'");
  }

  @Override public void reset(T target) {

    // Drops the view references so the holder no longer keeps them.
    target.promotionsContainer = null;
    target.items1View = null;
    target.items2View = null;
    target.showAllView = null;
  }
}
