/*
 * Binds the profile URL screen's views and listeners onto a SettingsUrlActivity, and clears the
 * fields on reset. The new-URL field receives two listeners. An editor-action listener forwards to
 * done and returns its result to the framework. A text watcher forwards only onTextChanged to
 * textChanged. The save button gets a debounced click that calls save.
 */
package br.com.caltavex.app.activities.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsUrlActivity$$ViewInjector<T extends SettingsUrlActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.current_url_value, "field 'currentUrlView'");
    target.currentUrlView = finder.castView(view, R.id.current_url_value, "field 'currentUrlView'");
    // A single lookup serves the field and both listeners, which is why the description names all
    // three.
    view = finder.findRequiredView(source, R.id.new_url_value, "field 'newUrlView', method 'done', and method 'textChanged'");
    target.newUrlView = finder.castView(view, R.id.new_url_value, "field 'newUrlView'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        // Returning true tells Android the editor action was consumed; false leaves the default
        // handling in place.
        @Override public boolean onEditorAction(
          android.widget.TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // The action id and key event are not passed on, so every editor action on this field,
          // including Enter key events, reaches done.
          return target.done();
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.textChanged(p0, p1, p2, p3);
      }
      // Only onTextChanged is wired; the before and after callbacks are left empty.
      @Override public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) { }
      @Override public void afterTextChanged(
        Editable p0
      ) { }
    });
    view = finder.findRequiredView(source, R.id.new_url_label, "field 'newUrlLabel'");
    target.newUrlLabel = finder.castView(view, R.id.new_url_label, "field 'newUrlLabel'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveButton' and method 'save'");
    target.saveButton = finder.castView(view, R.id.save, "field 'saveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
  }

  /**
   * Clears the four fields after the parent reset; the listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.currentUrlView = null;
    target.newUrlView = null;
    target.newUrlLabel = null;
    target.saveButton = null;
  }
}
