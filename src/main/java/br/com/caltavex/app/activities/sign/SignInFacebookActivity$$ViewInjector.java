/*
 * Binds the Facebook confirmation screen. The photo, name, email and agreement views become fields
 * of SignInFacebookActivity. The agreement text, the existing-account button and the
 * create-account button get debounced click listeners. Required lookups make a missing view fail
 * during binding instead of later, and reset clears the four field references after the parent
 * reset.
 */
package br.com.caltavex.app.activities.sign;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;

public class SignInFacebookActivity$$ViewInjector<T extends SignInFacebookActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.facebook_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.facebook_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.facebook_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.facebook_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.facebook_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.facebook_email, "field 'emailView'");
    // The agreement view is both a field, which populate fills with text, and a click target that
    // opens the terms page.
    view = finder.findRequiredView(source, R.id.sign_facebook_agreement, "field 'signUpAgreementView' and method 'onSignUpAgreementClick'");
    target.signUpAgreementView = finder.castView(view, R.id.sign_facebook_agreement, "field 'signUpAgreementView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSignUpAgreementClick();
        }
      });
    // These two buttons are bound only as listeners, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.action_account_exists, "method 'onAccountExistClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAccountExistClick();
        }
      });
    view = finder.findRequiredView(source, R.id.action_create_account, "method 'onCreateAccountClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCreateAccountClick();
        }
      });
  }

  @Override public void reset(T target) {
    // The parent reset runs first, then this screen's fields are nulled in the same order inject
    // set them.
    super.reset(target);

    target.photoView = null;
    target.nameView = null;
    target.emailView = null;
    target.signUpAgreementView = null;
  }
}
