/*
 * Wires the sign-in screen's four buttons to SignInActivity handlers after the parent class binds
 * its own views. Each button is looked up as required, so a layout missing one fails at bind time
 * rather than on first tap. Each listener is debounced, so a rapid second tap is dropped instead
 * of starting a second flow.
 */
package br.com.caltavex.app.activities.sign;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;

public class SignInActivity$$ViewInjector<T extends SignInActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the base screen's views are ready before these listeners are
    // attached.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_sign_email, "method 'onSignEmailClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSignEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.action_sign_facebook, "method 'onSignFacebookClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSignFacebookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.action_sign_up_email, "method 'onSignUpClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSignUpClick();
        }
      });
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCloseClick();
        }
      });
  }

  /**
   * There is nothing to clear beyond the parent, because this screen binds only click listeners
   * and no fields.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
