/*
 * Lists open purchases in a paged list and, in editable mode, lets the user pick several of them.
 * The selection lives in selectedItems: the add and remove methods change it, and each bind reads
 * it to draw the check state. setEditable switches the mode and redraws all rows.
 */
package br.com.caltavex.app.views.adapters;

import android.view.ViewGroup;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.models.PurchaseOpened;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.PurchaseOpenedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOpenedAdapter extends PaginationAdapter<PurchaseOpened, PurchaseOpenedViewHolder> {

	PurchaseOpenedViewHolder.PurchaseOpenedItemListener listener;
	protected boolean editable;

	/**
	 * Membership uses PurchaseOpened's own equals, not the id comparison in equals(item, newItem);
	 * addSelectedItem keeps duplicates out.
	 */
	public ArrayList<PurchaseOpened> selectedItems = new ArrayList<>();

	/**
	 * True only while a row is being bound, so a setEditable call made during a bind does not
	 * start a full refresh in the middle of it.
	 */
	private boolean onBind;

	public PurchaseOpenedAdapter(BaseActivity baseActivity,
			PaginationCallback<ArrayPagedList<PurchaseOpened>> paginationCallback, PurchaseOpenedViewHolder.PurchaseOpenedItemListener listener) {
		super(baseActivity, paginationCallback);
		this.listener = listener;
	}

	@Override public boolean equals(PurchaseOpened item, PurchaseOpened newItem) {
		// Items match only when both are non-null and share a non-null id.
		return item != null && newItem != null && item.getId() != null && item.getId().equals(newItem.getId());
	}

	@Override public PurchaseOpenedViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
		return PurchaseOpenedViewHolder.newInstance(context, viewGroup);
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		// Leaving edit mode drops the selection, so re-entering it starts with nothing checked.
		if (!editable)
			selectedItems.clear();
		// The refresh is skipped when there are no rows or a bind is in progress.
		if (!items.isEmpty() && !onBind)
			notifyDataSetChanged();
	}

	@Override public void onBindItemViewHolder(PurchaseOpenedViewHolder holder, int position) {
		onBind = true;
		PurchaseOpened purchaseOpened = getItem(position);
		boolean checked = selectedItems.contains(purchaseOpened);
		holder.populateWith(purchaseOpened, editable, checked, listener);
		onBind = false;
	}

	public void addSelectedItem(PurchaseOpened item) {
		if (!selectedItems.contains(item)) {
			selectedItems.add(item);
		}
	}

	public void addSelectedItems(List<PurchaseOpened> items) {
		for (PurchaseOpened item : items) {
			addSelectedItem(item);
		}
	}

	@Override
	protected void addAll(boolean toTop, List<PurchaseOpened> newItems) {
		super.addAll(toTop, newItems);
	}

	public void removeSelectedItem(PurchaseOpened item) {
		selectedItems.remove(item);
	}

}
