/*
 * Binds SizeOptionsDialog's icon and options grid from a source view: inject finds each required
 * view by id and casts it into the matching field, and reset sets both fields back to null.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class SizeOptionsDialog$$ViewInjector<T extends SizeOptionsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The string names the target field in the failure message if no view with this id exists.
    view = finder.findRequiredView(source, R.id.icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.options, "field 'optionsView'");
    target.optionsView = finder.castView(view, R.id.options, "field 'optionsView'");
  }

  @Override public void reset(T target) {
    target.iconView = null;
    target.optionsView = null;
  }
}
