/*
 * Binds PurchaseRatingFragment's views by id through ButterKnife: each lookup is required, so a
 * missing id throws with the quoted field name. Typed fields are cast to their declared classes
 * and the vote button's click is forwarded to onVoteClick. reset nulls all seven bound fields.
 */
package br.com.caltavex.app.fragments.admin;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PurchaseRatingFragment$$ViewInjector<T extends br.com.caltavex.app.fragments.admin.PurchaseRatingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.starView, "field 'starView'");
    target.starView = finder.castView(view, R.id.starView, "field 'starView'");
    view = finder.findRequiredView(source, R.id.purchase_rating_container, "field 'ratingContainerView'");
    target.ratingContainerView = view;
    view = finder.findRequiredView(source, R.id.purchase_rated_container, "field 'ratedContainerView'");
    target.ratedContainerView = view;
    view = finder.findRequiredView(source, R.id.purchase_rated_text, "field 'ratedTextView'");
    target.ratedTextView = finder.castView(view, R.id.purchase_rated_text, "field 'ratedTextView'");
    view = finder.findRequiredView(source, R.id.purchase_rating_vote, "field 'voteView' and method 'onVoteClick'");
    target.voteView = finder.castView(view, R.id.purchase_rating_vote, "field 'voteView'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap sends one vote request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onVoteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = view;
  }

  /**
   * Clearing the fields drops the fragment's references to the view hierarchy; onVoteClick's null
   * check on starView relies on this.
   */
  @Override public void reset(T target) {
    target.starView = null;
    target.ratingContainerView = null;
    target.ratedContainerView = null;
    target.ratedTextView = null;
    target.voteView = null;
    target.errorView = null;
    target.progressView = null;
  }
}
