/*
 * Binds the email and password fields of SignInEmailActivity and routes three actions to its
 * methods: the password field's editor action, the sign-in button and the forgot-password link.
 * Every lookup is required, so a missing view fails during binding. reset clears both field
 * references after the parent reset, so the activity keeps no views once unbound.
 */
package br.com.caltavex.app.activities.sign;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;

public class SignInEmailActivity$$ViewInjector<T extends SignInEmailActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.user_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.user_email, "field 'emailView'");
    // A single lookup serves both the field and the editor-action listener.
    view = finder.findRequiredView(source, R.id.user_password, "field 'passwordView' and method 'done'");
    target.passwordView = finder.castView(view, R.id.user_password, "field 'passwordView'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          android.widget.TextView p0,
          int p1,
          android.view.KeyEvent p2
        ) {
          // The handler's boolean is returned unchanged; true tells the keyboard that the action
          // was consumed.
          return target.done(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.action_sign_in, "method 'signIn'");
    // The debounce stops a double tap from sending two sign-in requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signIn();
        }
      });
    view = finder.findRequiredView(source, R.id.action_forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.forgotPassword();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.emailView = null;
    target.passwordView = null;
  }
}
