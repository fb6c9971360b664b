package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over an ArrayList. Items are matched through equals(oldItem, newItem), so
 * adding an item that is already in the list replaces it in place instead of duplicating it.
 *
 * Subclasses may show rows that are not items (headers, extra rows); they map between the two
 * kinds of position with getItemPositionInList and getItemPositionInAdapter. getItem takes an
 * adapter position, indexOf returns a list position.
 */
public abstract class ArrayListAdapter<T, ViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;

    public ArrayList<T> items = new ArrayList<>();

    //<editor-fold desc="Setup">
    public ArrayListAdapter(Context context) {
        this.context = context;
    }

    public ArrayListAdapter(Context context, List<T> items) {
        this(context);
        this.items.addAll(items);
    }
    //</editor-fold>

    public Context getContext() {
        return context;
    }

    /**
     * Whether newItem is the same item as oldItem, the one already in the list. By default the
     * objects' own equals decides, and a null old item never matches.
     */
    public boolean equals(T oldItem, T newItem) {
        return oldItem != null && oldItem.equals(newItem);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Replaces the whole list, as when restoring saved state.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Null when the position holds no item (a header or footer row).
     */
    public T getItem(int position) {
        int positionInList = getItemPositionInList(position);
        return positionInList >= 0 && positionInList < items.size() ? items.get(positionInList) : null;
    }

    /**
     * List position of the item that matches the given one, or -1.
     */
    public int indexOf(T item) {
        for (int i = 0; i < items.size(); i++) {
            if (equals(items.get(i), item)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void add(T item) {
        add(items.size(), item);
    }

    /**
     * position is a list position.
     */
    public void add(int position, T item) {
        if (indexOf(item) != -1) {
            change(item);
            return;
        }
        items.add(position, item);
        notifyItemInserted(getItemPositionInAdapter(position));
    }

    public void addAll(List<T> objects) {
        addAll(false, objects);
    }

    public void addAllInFirstPosition(List<T> objects) {
        addAll(true, objects);
    }

    /**
     * Items already in the list are replaced where they are; the others go to the front when
     * insert is true, otherwise to the end. objects may be null.
     */
    protected void addAll(boolean insert, List<T> objects) {
        removeDuplicatedItems(objects);

        if (objects != null && !objects.isEmpty()) {
            int oldSize = getItemSize();
            int positionInList = insert ? 0 : items.size();
            // Rows that are not items may come and go with the count (a "more" row after the
            // first page, say), so the inserted range is measured with getItemSize and never
            // starts past the old end.
            int positionStart = Math.min(getItemPositionInAdapter(positionInList), oldSize);

            items.addAll(positionInList, objects);
            notifyItemRangeInserted(positionStart, getItemSize() - oldSize);
        }
    }

    /**
     * Replaces each value that is already in the list with the new copy, refreshes its row and
     * takes it out of values, which then holds only the new items.
     */
    protected void removeDuplicatedItems(List<T> values) {
        if (values != null) {
            ArrayList<T> removeItems = new ArrayList<>();
            for (T item : values) {
                int itemPosition = indexOf(item);
                if (itemPosition != -1) {
                    removeItems.add(item);
                    items.set(itemPosition, item);
                    notifyItemChanged(getItemPositionInAdapter(itemPosition));
                }
            }
            values.removeAll(removeItems);
        }
    }

    /**
     * Replaces the matching item with this copy and refreshes its row. Items not in the list are
     * ignored.
     */
    public void change(T item) {
        int position = indexOf(item);
        if (position != -1) {
            items.set(position, item);
            notifyItemChanged(getItemPositionInAdapter(position));
        }
    }

    /**
     * Removes the matching item. Items not in the list are ignored.
     */
    public void remove(T item) {
        int position = indexOf(item);
        if (position != -1) {
            items.remove(position);
            notifyItemRemoved(getItemPositionInAdapter(position));
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Rows in front of the footer: the items, plus any extra rows a subclass adds.
     */
    public int getItemSize() {
        return items.size();
    }

    public int getItemPositionInList(int positionInAdapter) {
        return positionInAdapter;
    }

    public int getItemPositionInAdapter(int positionInList) {
        return positionInList;
    }

    @Override
    public int getItemCount() {
        return getItemSize();
    }
}
