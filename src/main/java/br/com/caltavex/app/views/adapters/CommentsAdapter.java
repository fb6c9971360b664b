package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import br.com.caltavex.app.models.Comment;
import br.com.caltavex.app.views.viewholders.CommentViewHolder;

import java.util.List;

/**
 * A product's comments, matched by id. Every row but the last shows the divider below it.
 */
public class CommentsAdapter extends ArrayListAdapter<Comment, CommentViewHolder> {

    public CommentsAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean equals(Comment oldItem, Comment newItem) {
        return oldItem != null && oldItem.id != null && newItem != null && oldItem.id.equals(newItem.id);
    }

    @Override
    protected void addAll(boolean insert, List<Comment> objects) {
        int lastPosition = getItemCount() - 1;
        super.addAll(insert, objects);

        // The row that was last hid its divider. Once comments follow it, it needs the divider
        // back.
        if (!insert && lastPosition >= 0 && lastPosition < getItemCount() - 1) {
            notifyItemChanged(lastPosition);
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommentViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.populateWith(getItem(position), position == getItemCount() - 1);
    }
}
