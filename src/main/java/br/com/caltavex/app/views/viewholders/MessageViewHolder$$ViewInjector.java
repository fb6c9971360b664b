/*
 * Binds the views of a message row into a MessageViewHolder and wires its input handlers, and
 * reset clears the fields again. inject finds each required view by id, casting most of them to
 * the field types and keeping the unread circle as a plain View. The checkbox forwards every
 * checked change to onChecked. The item layout forwards taps to onClick and long presses to
 * onLongClick.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// @formatter:off
public class MessageViewHolder$$ViewInjector<T extends MessageViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.message_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.message_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.message_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.message_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.message_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.message_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.message_photo, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.message_unread_circle, "field 'unreadCircleView'");
    target.unreadCircleView = view;
    view = finder.findRequiredView(source, R.id.message_checkbox, "field 'checkbox' and method 'onChecked'");
    target.checkbox = finder.castView(view, R.id.message_checkbox, "field 'checkbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton view, boolean checked) {
        target.onChecked();
      }
    });
    view = finder.findRequiredView(source, R.id.message_linear_checkbox, "field 'linearCheckbox'");
    target.linearCheckbox = finder.castView(view, R.id.message_linear_checkbox, "field 'linearCheckbox'");
    view = finder.findRequiredView(source, R.id.message_linear_item, "field 'linearItem', method 'onClick', and method 'onLongClick'");
    target.linearItem = finder.castView(view, R.id.message_linear_item, "field 'linearItem'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a burst of repeated taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        // The boolean that onLongClick returns goes back to the platform, which treats true as
        // meaning the long press was consumed.
        return target.onLongClick();
      }
    });
  }

  /**
   * reset nulls the fields but leaves the listeners attached to the views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;
    target.dateView = null;
    target.imageView = null;
    target.unreadCircleView = null;
    target.checkbox = null;
    target.linearCheckbox = null;
    target.linearItem = null;
  }
}
