/*
 * Fills the holder's fields when ButterKnife.inject runs on the item view, and clears them in
 * reset.
 */
package br.com.caltavex.app.oldhome;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the row and title of InviteFriendsInHomeViewHolder; a click on the row opens the invite
 * screen.
 */
public class InviteFriendsInHomeViewHolder$$ViewInjector<T extends InviteFriendsInHomeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and method
    // that needed it.
    view = finder.findRequiredView(source, R.id.invite_friends_container, "field 'containerView' and method 'openInviteFriends'");
    target.containerView = view;
    // The debouncing listener drops taps that arrive in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openInviteFriends();
        }
      });
    view = finder.findRequiredView(source, R.id.invite_friends_title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.invite_friends_title, "field 'titleView'");
  }

  /**
   * Drops the view references so the holder keeps none after unbinding.
   */
  @Override public void reset(T target) {
    target.containerView = null;
    target.titleView = null;
  }
}
