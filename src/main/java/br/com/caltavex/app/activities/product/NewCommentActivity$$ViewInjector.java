/*
 * Binds the new-comment screen's views onto a NewCommentActivity, sends each text edit to
 * onTextChanged and each send tap to sendComment, and nulls the fields again in reset.
 */
package br.com.caltavex.app.activities.product;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewCommentActivity$$ViewInjector<T extends NewCommentActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector binds its fields before these are set.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.new_comment, "field 'newCommentView' and method 'onTextChanged'");
    target.newCommentView = finder.castView(view, R.id.new_comment, "field 'newCommentView'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          // Runs on every edit. The change details are not passed on, since the target re-reads
          // the whole text.
          target.onTextChanged();
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.counter, "field 'counterView'");
    target.counterView = finder.castView(view, R.id.counter, "field 'counterView'");
    view = finder.findRequiredView(source, R.id.send, "field 'sendView' and method 'sendComment'");
    target.sendView = finder.castView(view, R.id.send, "field 'sendView'");
    // The debouncing listener keeps a quick double tap from starting two sends.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendComment();
        }
      });
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressBarView'");
    // The progress view's field is a plain View, so it is stored without a cast.
    target.progressBarView = view;
  }

  @Override public void reset(T target) {
    // The parent clears its own fields, then the five fields set by inject are nulled.
    super.reset(target);

    target.avatarView = null;
    target.newCommentView = null;
    target.counterView = null;
    target.sendView = null;
    target.progressBarView = null;
  }
}
