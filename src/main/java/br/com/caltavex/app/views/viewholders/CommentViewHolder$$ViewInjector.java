/*
 * Binds each view field of a CommentViewHolder to the view with the matching id in the item
 * layout, and clears those fields again. inject runs when the holder's constructor calls
 * ButterKnife.inject. For each id it looks up the view in the source and, where the field is
 * narrower than View, casts it to the field's type. reset sets all twelve fields back to null so
 * the holder stops referring to the views.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class CommentViewHolder$$ViewInjector<T extends CommentViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, and the quoted field
    // description is put into that error so the missing binding can be traced.
    view = finder.findRequiredView(source, R.id.author_avatar, "field 'authorAvatarView'");
    // castView converts the found view to the declared field type, here the app's ImageView
    // widget, so a layout view of another type fails at binding time rather than later in
    // populateWith.
    target.authorAvatarView = finder.castView(view, R.id.author_avatar, "field 'authorAvatarView'");
    view = finder.findRequiredView(source, R.id.author_name, "field 'authorNameView'");
    target.authorNameView = finder.castView(view, R.id.author_name, "field 'authorNameView'");
    view = finder.findRequiredView(source, R.id.author_date, "field 'authorDateViw'");
    target.authorDateViw = finder.castView(view, R.id.author_date, "field 'authorDateViw'");
    view = finder.findRequiredView(source, R.id.author_content, "field 'authorContentView'");
    target.authorContentView = finder.castView(view, R.id.author_content, "field 'authorContentView'");
    view = finder.findRequiredView(source, R.id.author_separator, "field 'authorSeparator'");
    target.authorSeparator = finder.castView(view, R.id.author_separator, "field 'authorSeparator'");
    view = finder.findRequiredView(source, R.id.reply_avatar, "field 'replyAvatarView'");
    target.replyAvatarView = finder.castView(view, R.id.reply_avatar, "field 'replyAvatarView'");
    view = finder.findRequiredView(source, R.id.reply_name, "field 'replyNameView'");
    target.replyNameView = finder.castView(view, R.id.reply_name, "field 'replyNameView'");
    view = finder.findRequiredView(source, R.id.reply_date, "field 'replyDateView'");
    target.replyDateView = finder.castView(view, R.id.reply_date, "field 'replyDateView'");
    // The reply content field is bound to the seller_content id, not a reply_ id, so renaming that
    // id in the layout must be matched here and in the field's annotation.
    view = finder.findRequiredView(source, R.id.seller_content, "field 'replyContentView'");
    target.replyContentView = finder.castView(view, R.id.seller_content, "field 'replyContentView'");
    view = finder.findRequiredView(source, R.id.reply_separator, "field 'replySeparator'");
    target.replySeparator = finder.castView(view, R.id.reply_separator, "field 'replySeparator'");
    // Fields declared as plain View need no cast, so the found view is stored as it is.
    view = finder.findRequiredView(source, R.id.reply_container, "field 'replyContainerView'");
    target.replyContainerView = view;
    view = finder.findRequiredView(source, R.id.separator, "field 'separatorView'");
    target.separatorView = view;
  }

  /**
   * Nulls the same twelve fields that inject sets, so any field added to inject must also be
   * cleared here.
   */
  @Override public void reset(T target) {
    target.authorAvatarView = null;
    target.authorNameView = null;
    target.authorDateViw = null;
    target.authorContentView = null;
    target.authorSeparator = null;
    target.replyAvatarView = null;
    target.replyNameView = null;
    target.replyDateView = null;
    target.replyContentView = null;
    target.replySeparator = null;
    target.replyContainerView = null;
    target.separatorView = null;
  }
}
