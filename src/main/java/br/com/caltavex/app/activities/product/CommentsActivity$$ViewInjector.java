/*
 * Binds the comments screen's views to a CommentsActivity's fields, wires the new-comment tap, and
 * clears the fields again. inject lets the parent injector bind its own views first. It then looks
 * up each required view by id, casts it where the field has a narrower type than View, and stores
 * it on the target. reset mirrors this by nulling each field it set, after the parent resets its
 * own. The text passed with each lookup names the field or method that the view serves.
 */
package br.com.caltavex.app.activities.product;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseErrorAndEmptyActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommentsActivity$$ViewInjector<T extends CommentsActivity> extends BaseErrorAndEmptyActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so base-class fields are in place before this class's fields are
    // set.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    // The container's field is a plain View, so it is stored without a cast. The same view also
    // gets the click handler.
    view = finder.findRequiredView(source, R.id.new_comment_container, "field 'newCommentContainer' and method 'onClickNewComment'");
    target.newCommentContainer = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of taps
    // calls onClickNewComment once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickNewComment();
        }
      });
    view = finder.findRequiredView(source, R.id.talk_to_seller, "field 'talkToSellerView'");
    target.talkToSellerView = finder.castView(view, R.id.talk_to_seller, "field 'talkToSellerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
  }

  @Override public void reset(T target) {
    // The parent clears its own fields first; the lines below null the six fields that inject set.
    super.reset(target);

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.newCommentContainer = null;
    target.talkToSellerView = null;
    target.progressView = null;
    target.errorView = null;
  }
}
