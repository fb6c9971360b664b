/*
 * Binds DepartmentsFragment's one view, the list under id list, with no parent injector. inject
 * throws if the layout has no such view, and reset clears the field.
 */
package br.com.caltavex.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

/**
 * Binds the required list of DepartmentsFragment.
 */
public class DepartmentsFragment$$ViewInjector<T extends DepartmentsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
