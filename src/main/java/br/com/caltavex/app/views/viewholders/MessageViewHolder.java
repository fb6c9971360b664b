package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MessageDetailActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.models.Message;
import br.com.caltavex.app.models.MessageState;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.views.widgets.CheckBox;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.text.SimpleDateFormat;

/**
 * An inbox row with a selection mode. A long press enters editing; a click toggles the checkbox
 * while editing and opens the message otherwise.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.message_title)
    public TextView titleView;

    @InjectView(R.id.message_content)
    public TextView contentView;

    @InjectView(R.id.message_date)
    public TextView dateView;

    @InjectView(R.id.message_photo)
    public ImageView imageView;

    @InjectView(R.id.message_unread_circle)
    public View unreadCircleView;

    @InjectView(R.id.message_checkbox)
    public CheckBox checkbox;

    @InjectView(R.id.message_linear_checkbox)
    public LinearLayout linearCheckbox;

    @InjectView(R.id.message_linear_item)
    public LinearLayout linearItem;

    private Message message;
    private boolean editable;
    /**
     * This must be a BaseActivity, because onClick casts it to open the detail screen.
     */
    private Context context;
    private MessageItemListener listener;

    public MessageViewHolder(final View itemView, final Context context) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        this.context = context;
        itemView.setClickable(true);
    }

    @OnLongClick(R.id.message_linear_item)
    public boolean onLongClick() {
        // editable is set only on this holder. The listener must pass it on so that other rows
        // receive editable=true on their next bind.
        editable = true;
        // Toggling fires onChecked, which reports the selection to the listener.
        checkbox.setChecked(!checkbox.isChecked());
        if(listener != null)
            listener.onEditableChanged(editable);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @OnClick(R.id.message_linear_item)
    public void onClick() {
        if(editable)
            checkbox.setChecked(!checkbox.isChecked());
        else
            MessageDetailActivity.openWithMessage((BaseActivity) context, message);
    }

    @OnCheckedChanged(R.id.message_checkbox)
    public void onChecked() {
        if(listener != null)
            listener.onCheckedChanged(message, checkbox.isChecked());
    }

    /**
     * Listener, editable and message are stored before the validity check, even for rows that end
     * up hidden.
     */
    public void populateWith(Message message, boolean editable, boolean checked, MessageItemListener listener) {
        this.listener = listener;
        this.editable = editable;
        this.message = message;

        // Rows missing the message, messageable or context are collapsed instead of bound.
        if(message == null || message.messageable == null || message.context == null) {
            linearItem.setVisibility(View.GONE);
            return;
        }

        // The listener is already set, so a recycled checkbox whose state differs reports a change
        // during binding.
        checkbox.setChecked(checked);
        animateCheckboxVisibility();

        linearItem.setVisibility(View.VISIBLE);
        titleView.setText(message.getTitle());
        contentView.setText(message.getContent());

        // The date is day plus abbreviated month in the default locale. With no createdAt, the
        // date is cleared.
        dateView.setText(message.createdAt != null ? new SimpleDateFormat("dd MMM").format(message.createdAt) : null);

        User contextualUser = message.getContextualUser();
        // Without an avatar, the image view shows its error image.
        imageView.setImagePhoto(contextualUser != null ? contextualUser.avatar : null);

        // Unread shows the dot and a darker title. INVISIBLE rather than GONE keeps the dot's
        // space, so text doesn't shift.
        if(message.state == MessageState.Unread) {
            unreadCircleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.gray_dark));
        }
        else {
            unreadCircleView.setVisibility(View.INVISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

    /**
     * The checkbox slides in when editable. It slides out only if it is currently visible, so
     * hidden rows don't replay the animation on every bind.
     */
    private void animateCheckboxVisibility() {
        if(editable) {
            linearCheckbox.setVisibility(View.VISIBLE);
            AnimationUtils.slideShowToRight(checkbox);
        }
        else if(linearCheckbox.getVisibility() == View.VISIBLE)
            AnimationUtils.slideHideToLeft(linearCheckbox);
    }

    public static MessageViewHolder newInstance(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message,parent, false);
        return new MessageViewHolder(view, context);
    }

    /**
     * Callbacks for entering edit mode and for selection changes on a single message.
     */
    public interface MessageItemListener {

        public void onEditableChanged(boolean editable);
        public void onCheckedChanged(Message message, boolean isChecked);
    }
}
