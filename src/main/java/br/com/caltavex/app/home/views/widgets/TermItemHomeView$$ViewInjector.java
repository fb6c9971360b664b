package br.com.caltavex.app.home.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

/**
 * Binds the name and count views of TermItemHomeView; both are required. The product photos are
 * looked up by the view itself.
 */
public class TermItemHomeView$$ViewInjector<T extends TermItemHomeView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.term_item_name, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.term_item_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.term_item_count, "field 'countView'");
    target.countView = (TextView) finder.castView(view, R.id.term_item_count, "field 'countView'");
  }

  @Override public void reset(T target) {
    target.nameView = null;
    target.countView = null;
  }
}
