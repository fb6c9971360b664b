/*
 * Shows one comment in a RecyclerView row: the author's avatar, first name, date and text, plus at
 * most the first reply in a block that is hidden when there are no replies. newInstance inflates
 * the item layout and the constructor binds the view fields through ButterKnife. After that,
 * populateWith can be called again each time the row is reused. Tapping either avatar opens that
 * poster's profile by nickname. Dates appear as Portuguese relative phrases up to thirty days,
 * then as a date from ViewUtils.parseDate, and are left blank for future dates.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.Comment;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Date;

public class CommentViewHolder extends RecyclerView.ViewHolder
{
    @InjectView(R.id.author_avatar) ImageView authorAvatarView;
    @InjectView(R.id.author_name) TextView authorNameView;
    @InjectView(R.id.author_date) TextView authorDateViw;
    @InjectView(R.id.author_content) TextView authorContentView;
    @InjectView(R.id.author_separator) TextView authorSeparator;

    @InjectView(R.id.reply_avatar) ImageView replyAvatarView;
    @InjectView(R.id.reply_name) TextView replyNameView;
    @InjectView(R.id.reply_date) TextView replyDateView;
    @InjectView(R.id.seller_content) TextView replyContentView;
    @InjectView(R.id.reply_separator) TextView replySeparator;

    @InjectView(R.id.reply_container) View replyContainerView;
    @InjectView(R.id.separator) View separatorView;

    public CommentViewHolder(View itemView)
    {
        super(itemView);

        // Fills every @InjectView field from itemView and fails if the layout lacks any of the
        // ids, so populateWith must not run before this.
        ButterKnife.inject(this, itemView);
    }

    /**
     * hiddenSeparator hides the bottom divider view. A null comment or a null author leaves the
     * row untouched, so it keeps whatever an earlier call put there.
     */
    public void populateWith(Comment comment, boolean hiddenSeparator)
    {
        if (comment == null || comment.author == null)
            return;

        // Any bound view gives the same context, and it is used below for colours and strings.
        Context context = replySeparator.getContext();

        setAvatar(authorAvatarView, comment.author.avatar, comment.author);
        authorNameView.setText(comment.author.getFirstName().toLowerCase());
        // The name, the separator and the gray date colour are reset on every call because a
        // reused row may still carry the moderating state of an earlier comment.
        authorNameView.setVisibility(View.VISIBLE);
        authorSeparator.setVisibility(View.VISIBLE);
        authorDateViw.setTextColor(context.getResources().getColor(R.color.gray));

        // A comment under moderation shows the moderating label in orange in place of the date,
        // and hides the author's name and the separator between name and date.
        if (comment.moderating)
        {
            authorDateViw.setText(ViewUtils.getString(R.string.productComments_moderating));
            authorDateViw.setTextColor(context.getResources().getColor(R.color.comment_moderate_orange));
            authorNameView.setVisibility(View.GONE);
            authorSeparator.setVisibility(View.GONE);
        }
        else
            authorDateViw.setText(comment.createdAt != null ? getRelativeString(comment.createdAt) : null);

        authorContentView.setText(comment.content.toLowerCase());

        // Only the first reply is shown, and any further replies are ignored.
        if (comment.replies == null || comment.replies.size() == 0)
        {
            replyContainerView.setVisibility(View.GONE);
        }
        else
        {
            replyContainerView.setVisibility(View.VISIBLE);

            Comment reply = comment.replies.get(0);
            setAvatar(replyAvatarView, reply.author.avatar, reply.author);
            replyNameView.setText(reply.author.getFirstName().toLowerCase());
            replyDateView.setText(reply.createdAt != null ? getRelativeString(reply.createdAt) : null);
            replyContentView.setText(reply.content.toLowerCase());
        }

        // Both separators get the same string resource parsed as HTML, so markup or entities in it
        // are rendered rather than shown literally.
        replySeparator.setText(Html.fromHtml(context.getString(R.string.productComments_separator)));
        authorSeparator.setText(Html.fromHtml(context.getString(R.string.productComments_separator)));

        separatorView.setVisibility(hiddenSeparator ? View.GONE : View.VISIBLE );
    }

    /**
     * Loads the photo into the avatar and makes a tap open the given user's profile by nickname.
     * The new listener replaces any set by an earlier bind of a reused row.
     */
    private void setAvatar(ImageView avatarView, Photo avatar, final User user) {
        avatarView.setImagePhoto(avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragment.openWithNickname(v.getContext(), user.nickname);
            }
        });
    }

    /**
     * Returns null when the date lies in the future, and otherwise the phrase from getRangeTime. A
     * date equal to the current time counts as past.
     */
    private String getRelativeString(Date date)
    {
        String relativeString = null;

        if (date.getTime() <= System.currentTimeMillis())
            relativeString = getRangeTime(date);

        return relativeString;
    }

    /**
     * Buckets the elapsed time, truncating at each integer division. For 5,400,000 ms the steps
     * give 5400 s, 90 min and 1 hour, so the result is the one-hour phrase, and 119 minutes also
     * truncates to one hour. At 45 days the 30-day bound is passed, so the date from
     * ViewUtils.parseDate is returned.
     */
    private String getRangeTime(Date date)
    {
        String rangeTime;

        long timeInterval = System.currentTimeMillis() - date.getTime();
        long intervalSeconds = timeInterval / 1000;

        // Anything under 60 seconds, including a date equal to now, gives the less-than-a-minute
        // phrase.
        if (intervalSeconds < 60)
            rangeTime = "há menos de um minuto";
        else
        {
            long intervalMinutes = intervalSeconds / 60;

            if (intervalMinutes == 1)
                rangeTime = "há um minuto";
            else
            if (intervalMinutes < 60)
                rangeTime = String.format("há %d minutos", intervalMinutes);
            else
            {
                long intervalHours = intervalMinutes / 60;

                if (intervalHours == 1)
                    rangeTime = "há uma hora";
                else
                if (intervalHours < 24)
                    rangeTime = String.format("há %d horas", intervalHours);
                else
                {
                    long intervalDays = intervalHours / 24;

                    if (intervalDays == 1)
                        rangeTime = "há um dia";
                    else if (intervalDays < 30)
                        rangeTime = String.format("há %d dias", intervalDays);
                    else
                        rangeTime = ViewUtils.parseDate(date);
                }
            }
        }

        return rangeTime;
    }

    /**
     * Inflates item_comment using the parent only for layout parameters; attachToRoot is false
     * because the RecyclerView adds the row itself.
     */
    public static CommentViewHolder newInstance(Context context, ViewGroup viewGroup)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
        return new CommentViewHolder(itemView);
    }
}
