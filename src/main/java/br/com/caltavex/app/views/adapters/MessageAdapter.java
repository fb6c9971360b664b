package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import br.com.caltavex.app.models.Message;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.MessageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged inbox with an edit mode in which rows can be checked; the checked messages are kept in
 * selectedItems. Messages match by id.
 */
public class MessageAdapter extends PaginationAdapter<Message, MessageViewHolder> {

    MessageViewHolder.MessageItemListener listener;
    protected boolean editable;

    public ArrayList<Message> selectedItems = new ArrayList<>();

    private boolean onBind;

    /**
     * context must be a BaseActivity: the rows open the message from it.
     */
    public MessageAdapter(Context context, PaginationCallback<ArrayPagedList<Message>> paginationCallback,
                          MessageViewHolder.MessageItemListener listener) {
        super(context, paginationCallback);
        this.listener = listener;
    }

    @Override
    public boolean equals(Message oldItem, Message newItem) {
        return oldItem != null && newItem != null && oldItem.id == newItem.id;
    }

    @Override
    public MessageViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        return MessageViewHolder.newInstance(context, viewGroup);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Leaving edit mode drops every selection.
        if (!editable)
            selectedItems.clear();
        // No refresh while nothing is loaded, nor from inside a bind (a holder's checkbox can call
        // back here while it is being populated), since RecyclerView does not allow change
        // notifications then.
        if (!items.isEmpty() && !onBind)
            notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(MessageViewHolder holder, int position) {
        onBind = true;
        Message message = getItem(position);
        holder.populateWith(message, editable, selectedItems.contains(message), listener);
        onBind = false;
    }

    public void addSelectedItem(Message item) {
        // Keeps selectedItems free of duplicates.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void addSelectedItems(List<Message> items) {
        for (Message item : items) {
            addSelectedItem(item);
        }
    }

    public void removeSelectedItem(Message item) {
        selectedItems.remove(item);
    }
}
