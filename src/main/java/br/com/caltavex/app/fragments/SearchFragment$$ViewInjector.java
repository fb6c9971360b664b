/*
 * Wires SearchFragment's search views on top of the parent injector's bindings. The clear icon
 * gets a click listener calling clearSearch. The query field gets an editor-action listener that
 * returns onSearch's result and a text watcher that calls onSearchChanged on every change. reset
 * nulls both fields after the parent's reset.
 */
package br.com.caltavex.app.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchFragment$$ViewInjector<T extends SearchFragment> extends TabsFragment$$ViewInjector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.clear_icon, "field 'clearIcon' and method 'clearSearch'");
    target.clearIcon = (ImageView) finder.castView(view, R.id.clear_icon, "field 'clearIcon'");
    // The debouncing listener ignores rapid repeat taps, so one double tap does not run
    // clearSearch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.search_query, "field 'searchEditText', method 'onSearch', and method 'onSearchChanged'");
    target.searchEditText = (EditText) finder.castView(view, R.id.search_query, "field 'searchEditText'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The returned value tells the editor whether the action was consumed. onSearch returns
        // false, so the keyboard's default handling still runs.
        return target.onSearch();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchChanged();
      }

      // Only onTextChanged is used; these two callbacks are required by TextWatcher and do
      // nothing.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.clearIcon = null;
    target.searchEditText = null;
  }
}
