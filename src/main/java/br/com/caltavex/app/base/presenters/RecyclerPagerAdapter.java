/*
 * A PagerAdapter that recycles page views the way a RecyclerView does. instantiateItem pops a
 * holder from the stack for the item's view type, or creates one through onCreateViewHolder, then
 * adds its view and binds it. destroyItem removes the view and pushes the holder back onto its
 * stack. The holder itself is the page key returned to the ViewPager, and isViewFromObject matches
 * it through itemView. Subclasses with several layouts override getItemViewCount and
 * getItemViewType together.
 */
package br.com.caltavex.app.base.presenters;

import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class RecyclerPagerAdapter<T, VH extends RecyclerPagerAdapter.ViewHolder>
        extends PagerAdapter {

    protected List<T> items;

    /**
     * Indexed by view type, with one stack of idle holders for each type.
     */
    protected ArrayList<Stack<VH>> recycledViews;

    public RecyclerPagerAdapter() {
        super();
        // getItemViewCount is called from the constructor, before a subclass's own fields are
        // initialised, so an override must return a value that doesn't depend on instance fields.
        recycledViews = new ArrayList<>(getItemViewCount());

        for (int i = 0; i < getItemViewCount(); i++) {
            recycledViews.add(new Stack<VH>());
        }
    }

    public RecyclerPagerAdapter(List<T> items) {
        this();
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public T getItem(int position) {
        // A null list returns null, but an out-of-range position on a non-null list throws from
        // List.get.
        return items == null ? null : items.get(position);
    }

    public int getItemViewCount() {
        return 1;
    }

    /**
     * The result indexes recycledViews, so it must lie in the range 0 to getItemViewCount() minus
     * 1.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(((ViewHolder) object).itemView);
    }

    public abstract VH onCreateViewHolder(ViewGroup container, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder;
        int viewType = getItemViewType(position);

        if (recycledViews.get(viewType).isEmpty()) {
            holder = onCreateViewHolder(container, viewType);
            // The type is recorded only on creation; a recycled holder already carries the type of
            // the stack it came from.
            holder.viewType = viewType;
        } else {
            holder = recycledViews.get(viewType).pop();
        }

        // The view is attached before binding, and the holder is returned as the page key that
        // later comes back to isViewFromObject and destroyItem.
        container.addView(holder.itemView);
        onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        VH holder = (VH) item;
        container.removeView(holder.itemView);
        // The holder is pushed onto the stack for the type it was created with, so the next item
        // of that type reuses it.
        recycledViews.get(holder.viewType).push(holder);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so setItems rebinds all live pages through the recycling cycle.
        return PagerAdapter.POSITION_NONE;
    }

    public static class ViewHolder {

        public final View itemView;

        protected int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            // Injects the holder's own annotated fields from the item view, so a subclass holder
            // only needs to declare them.
            ButterKnife.inject(this, itemView);
        }

        /**
         * The view is inflated with attachToRoot false because instantiateItem adds it to the
         * container itself.
         */
        public ViewHolder(final ViewGroup container, @LayoutRes int layoutRes) {
            this(LayoutInflater.from(container.getContext())
                    .inflate(layoutRes, container, false));
        }
    }
}
