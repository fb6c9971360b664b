/*
 * Binds the four optional toolbar views of a BaseNavigationActivity by id and clears them again on
 * reset. Each id is looked up with findOptionalView, so a layout lacking that id leaves the
 * matching field null instead of failing; castView then converts the found view to the field's
 * type.
 */
package br.com.caltavex.app.activities.base;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

public class BaseNavigationActivity$$ViewInjector<T extends br.com.caltavex.app.activities.base.BaseNavigationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.appbar, null);
    target.appBar = finder.<AppBarLayout>castView(view, R.id.appbar, "field 'appBar'");
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.toolbar_icon, null);
    target.toolBarIconView = finder.<AppCompatImageView>castView(view, R.id.toolbar_icon, "field 'toolBarIconView'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.titleView = finder.<TextView>castView(view, R.id.title, "field 'titleView'");
  }

  @Override public void reset(T target) {
    target.appBar = null;
    target.toolbar = null;
    target.toolBarIconView = null;
    target.titleView = null;
  }
}
