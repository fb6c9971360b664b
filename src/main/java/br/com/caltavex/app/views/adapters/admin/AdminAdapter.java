/*
 * Shows paged admin lists of products or units in a RecyclerView and opens the matching detail
 * screen when a row is tapped. Items are identified by getUuid, which is the uuid of a Unit or the
 * id of a ProductAdmin. When a page arrives, removeDuplicatedItems replaces rows already shown in
 * place and collects new bundle units into the bundles map. Every bound row receives that map. The
 * adminType fixed at construction picks the screen a click opens.
 */
package br.com.caltavex.app.views.adapters.admin;

import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.activities.admin.EditProductActivity;
import br.com.caltavex.app.activities.admin.PurchaseDetailActivity;
import br.com.caltavex.app.activities.admin.SalesClosedDetailActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.PaginationAdapter;
import br.com.caltavex.app.views.viewholders.AdminViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdminAdapter<T> extends PaginationAdapter<T, AdminViewHolder> {

    BaseActivity activity;
    AdminType    adminType;
    /**
     * Maps a bundle id to the units seen so far in that bundle; it stays null until the first
     * bundle unit arrives, so holders may receive null.
     */
    HashMap<Long, ArrayList<Unit>> bundles;

    public AdminAdapter(BaseActivity activity,
                        PaginationCallback callback,
                        AdminType type) {
        super(activity, callback);
        this.activity = activity;
        this.adminType = type;
    }

    @Override
    public AdminViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return AdminViewHolder.newInstance(context, parent);
    }

    @Override
    public boolean equals(T i1, T i2) {
        // Matches ignoring case, unlike getItemPositionById, which needs an exact match.
        return getUuid(i1).equalsIgnoreCase(getUuid(i2));
    }

    public String getUuid(T i) {
        if (i instanceof Unit) {
            return ((Unit) i).uuid;
        }
        if (i instanceof ProductAdmin) {
            return ((ProductAdmin) i).id.toString();
        }
        // Any item that is neither a Unit nor a ProductAdmin has no uuid.
        return null;
    }

    /**
     * Scans the loaded items in order and returns the list index of the first exact match, or -1
     * for a null or unknown id; with items A, B, C and B's uuid passed, the result is 1.
     */
    public int getItemPositionById(String id) {
        if (id != null) {
            int i = 0;
            while (i < items.size()) {
                String uuid = getUuid(items.get(i));
                if (id.equals(uuid)) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * The loading position is read before super.addAll runs, since adding items can change what it
     * returns; the row just before it is then redrawn.
     */
    @Override
    public void addAll(boolean inFirst, List<T> values) {
        // refresh the item that was last before the new ones were added
        int loadingPos = getLoadingPosition() - 1;
        super.addAll(inFirst, values);
        notifyItemChanged(loadingPos);
    }

    /**
     * Items already loaded are swapped in place and their adapter row redrawn, then removed from
     * values so that values keeps only items not yet in the list.
     */
    @Override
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
                // New units that belong to a bundle are grouped by bundle id
                else if (item instanceof Unit) {
                    addBundleItem((Unit) item);
                }
            }
            values.removeAll(removeItems);
        }
    }

    private void addBundleItem(Unit value) {
        if (value != null && value.isPartOfBundle()) {
            if(bundles == null) bundles = new HashMap<>();
            ArrayList<Unit> others = (bundles.get(value.bundleId));
            if (others == null) {
                others = new ArrayList<>();
            }
            others.add(value);
            bundles.put(value.bundleId, others);
        }
    }

    @Override
    public void onBindItemViewHolder(AdminViewHolder holder, int position) {
        final T item = getItem(position);

        holder.populateWith(item, adminType, bundles);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHolderClick(item);
            }
        });
    }

    protected void onHolderClick(T item) {
        // Casts the item by list type: sale listings hold products and the other lists hold units;
        // any type not listed here does nothing on click.
        switch (adminType) {
            case SalesActive:
            case SalesInactive:
                EditProductActivity.openWith(activity, (ProductAdmin) item);
                break;
            case SalesAnalyzing:
            case SalesWaitingShipment:
            case SalesCompleted:
                SalesClosedDetailActivity.openWith(activity, (Unit) item, adminType);
                break;
            case PurchasesOpened:
            case PurchasesReceived:
                PurchaseDetailActivity.openWith(activity, (Unit) item, adminType);
                break;
        }
    }
    
}
