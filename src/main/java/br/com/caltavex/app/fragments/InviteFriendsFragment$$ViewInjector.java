/*
 * Binds the invite screen's views to an InviteFriendsFragment and routes their taps to its
 * methods. inject first lets the base navigation binder run, then looks up each view by id, stores
 * the ones the fragment keeps as fields and attaches a listener that calls back into the fragment.
 * The share buttons all funnel into share(View), while the code, more and terms views each reach
 * their own method. reset clears the same fields, so inject must precede any use of them and reset
 * ends that binding.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseNavigationFragment$$ViewInjector;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class InviteFriendsFragment$$ViewInjector<T extends InviteFriendsFragment> extends BaseNavigationFragment$$ViewInjector<T> {
  /**
   * findRequiredView fails with the quoted description if the id is missing from the layout, so
   * every view listed here must exist in the inflated layout. castView then casts it to the
   * field's TextView type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.code, "field 'codeView' and method 'copyLink'");
    target.codeView = finder.castView(view, R.id.code, "field 'codeView'");
    // The listener returns whatever copyLink returns, so the fragment decides whether the long
    // press is consumed.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.copyLink();
        }
      });
    view = finder.findRequiredView(source, R.id.host_message, "field 'hostMessageView'");
    target.hostMessageView = finder.castView(view, R.id.host_message, "field 'hostMessageView'");
    view = finder.findRequiredView(source, R.id.host_title, "field 'hostTitleView'");
    target.hostTitleView = finder.castView(view, R.id.host_title, "field 'hostTitleView'");
    view = finder.findRequiredView(source, R.id.share_twitter, "field 'twitterButton' and method 'share'");
    target.twitterButton = finder.castView(view, R.id.share_twitter, "field 'twitterButton'");
    // DebouncingOnClickListener swallows rapid repeated clicks, so a double tap starts only one
    // share.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_messenger, "field 'messengerButton' and method 'share'");
    target.messengerButton = finder.castView(view, R.id.share_messenger, "field 'messengerButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_email, "field 'emailButton' and method 'share'");
    target.emailButton = finder.castView(view, R.id.share_email, "field 'emailButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_more, "field 'moreButton' and method 'showAllButtons'");
    target.moreButton = finder.castView(view, R.id.share_more, "field 'moreButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showAllButtons();
        }
      });
    // The terms, WhatsApp and Facebook views get a listener but no field, so the fragment cannot
    // reach them later except through findViewById.
    view = finder.findRequiredView(source, R.id.terms, "method 'openTermsOfUse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openTermsOfUse();
        }
      });
    view = finder.findRequiredView(source, R.id.share_whatsapp, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_facebook, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
  }

  /**
   * Only the seven stored fields are nulled; the listeners stay on the views, and the base class's
   * own fields are cleared by the super call.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.codeView = null;
    target.hostMessageView = null;
    target.hostTitleView = null;
    target.twitterButton = null;
    target.messengerButton = null;
    target.emailButton = null;
    target.moreButton = null;
  }
}
