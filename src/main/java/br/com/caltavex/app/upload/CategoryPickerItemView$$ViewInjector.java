/*
 * Connects CategoryPickerItemView's three annotated fields to child views found by resource ID in
 * the given source, and sets them back to null on reset.
 */
package br.com.caltavex.app.upload;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class CategoryPickerItemView$$ViewInjector<T extends br.com.caltavex.app.upload.CategoryPickerItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field when the ID is absent, so a layout missing
    // any of these children fails at inject time.
    view = finder.findRequiredView(source, R.id.department_info, "field 'departmentInfoView'");
    target.departmentInfoView = finder.castView(view, R.id.department_info, "field 'departmentInfoView'");
    view = finder.findRequiredView(source, R.id.category_info, "field 'categoryInfoView'");
    target.categoryInfoView = finder.castView(view, R.id.category_info, "field 'categoryInfoView'");
    // No castView here because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.department_container_bg, "field 'containerBgView'");
    target.containerBgView = view;
  }

  @Override public void reset(T target) {
    target.departmentInfoView = null;
    target.categoryInfoView = null;
    target.containerBgView = null;
  }
}
