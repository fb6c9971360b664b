/*
 * Binds the settings list view onto a SettingsFragment after the base navigation injector has
 * bound its own fields, casting it to the field's type, and nulls it again on reset so the
 * fragment no longer holds the view.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseNavigationFragment$$ViewInjector;

import butterknife.ButterKnife;

public class SettingsFragment$$ViewInjector<T extends br.com.caltavex.app.fragments.SettingsFragment> extends BaseNavigationFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.listView = null;
  }
}
