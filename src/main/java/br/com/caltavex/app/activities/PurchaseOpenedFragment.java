/*
 * Lists opened purchases in a paged recycler view and lets the user select several of them and
 * delete them. Pages come from PurchaseOpenedManager through a pagination callback whose request
 * is posted to a Handler and answered right away with success. Selection state lives in the
 * adapter's selectedItems and its editable flag. setEditable, changeDeleteVisibility and the
 * select-all label are brought back in step with that state after each check change, select-all,
 * delete or cancel. Item clicks open either a seller profile or a product page, and a back press
 * leaves edit mode before falling back to the base behavior.
 */
package br.com.caltavex.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.models.PurchaseOpened;
import br.com.caltavex.app.models.PurchaseProduct;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;
import br.com.caltavex.app.views.adapters.PurchaseOpenedAdapter;
import br.com.caltavex.app.views.viewholders.PurchaseOpenedViewHolder;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

public class PurchaseOpenedFragment extends BaseErrorAndEmptyFragment<PurchaseOpened, PurchaseOpenedAdapter, ArrayPagedList<PurchaseOpened>>
        implements PurchaseOpenedViewHolder.PurchaseOpenedItemListener {

    @InjectView(R.id.delete)
    View deleteView;

    @InjectView(R.id.select_container)
    View selectContainer;

    @InjectView(R.id.select_all)
    TextView selectAllView;

    @Override
    protected void onInit(View rootView) {
        super.onInit(rootView);
        configureEmptyView(getEmptyMessage(), null, R.drawable.ic_cart);
        // Pull-to-refresh is turned off, so the swipe gesture cannot reload this list.
        swipeRefreshLayout.setEnabled(false);

        TrackingManager.sendPurchaseOpenedView();
    }

    @Override
    protected int getTitle() {
        return R.string.purchase_opened_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_purchase_opened;
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), adapter);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public PurchaseOpenedAdapter onCreateAdapter() {
        return new PurchaseOpenedAdapter(getBaseActivity(), paginationCallback, this);
    }

    @Override
    public PaginationCallback<ArrayPagedList<PurchaseOpened>> onCreatePaginationCallback() {
        return new PaginationCallback<ArrayPagedList<PurchaseOpened>>(this) {
            @Override
            protected void performRequest(final int page) {
                // The load is posted to this thread's looper rather than run inline, so success is
                // delivered after performRequest has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        int currentPage = page;

                        // An empty adapter ignores the requested page and loads page 1; for
                        // example, a request for page 3 after everything was deleted becomes page
                        // 1.
                        if (adapter.isEmpty()) {
                            currentPage = 1;
                        }

                        ArrayPagedList<PurchaseOpened> purchaseOpenedList = PurchaseOpenedManager.getPurchaseOpenedList(currentPage);
                        success(purchaseOpenedList, null);
                    }
                });
            }
        };
    }

    protected String getEmptyMessage() {
        return getString(R.string.purchase_opened_empty_msg);
    }

    private void setEditable(boolean isEditable) {
        adapter.setEditable(isEditable);
        selectContainer.setVisibility(isEditable ? View.VISIBLE : View.GONE);

        changeDeleteVisibility();
    }

    public void changeDeleteVisibility() {
        // Delete is meant to be visible whenever at least one item is selected.
        boolean isVisible = adapter.selectedItems.isEmpty() != true;

        // Comparing with the current visibility first makes the slide animation run only on a
        // change, not again on each selection toggle.
        if (isVisible && deleteView.getVisibility() == View.GONE) {
            AnimationUtils.slideUp(deleteView);
        } else if (!isVisible && deleteView.getVisibility() == View.VISIBLE) {
            AnimationUtils.slideDown(deleteView);
        }
    }

    @OnClick(R.id.cancel_action)
    public void cancelSelection() {
        setEditable(false);
    }

    @OnClick(R.id.delete)
    public void onDeleteClick() {
        // The confirm dialog appears only while the activity is not finishing and something is
        // selected; otherwise the click does nothing.
        if (!getBaseActivity().isFinishing() && adapter.selectedItems.size() >= 1) {
            DialogUtils.showConfirmDialog(getBaseActivity(),
                    getString(R.string.purchase_opened_delete_dialog_title),
                    getString(R.string.purchase_opened_delete_dialog_msg),
                    R.string.confirm, R.string.cancel, new DialogUtils.ConfirmAction() {
                        @Override
                        public void confirm() {
                            PurchaseOpenedFragment.this.delete();
                        }
                    });
        }
    }

    @OnClick(R.id.select_all)
    public void selectAll() {
        if (isEditMode()) {
            // select is false only when every item is already selected. With 5 items and 5
            // selected the tap clears the selection and leaves edit mode; with 5 items and 2
            // selected it selects all 5.
            boolean select = adapter.getItemSize() != adapter.selectedItems.size();

            adapter.selectedItems.clear();

            if (select) {
                adapter.addSelectedItems(adapter.items);
            } else {
                setEditable(false);
            }

            // The label then offers the opposite action: deselect-all after selecting, select-all
            // after clearing.
            updateSelectView(select);
            adapter.notifyDataSetChanged();
            changeDeleteVisibility();
        }
    }

    private void updateSelectView(boolean select) {
        selectAllView.setText(select? R.string.purchase_opened_deselectAll_action : R.string.purchase_opened_selectAll_action);
    }

    private boolean isEditMode() {
        // Returns false while the adapter is still null, so back presses and select-all do not
        // touch it before it exists.
        return adapter == null ? false : adapter.isEditable();
    }

    private void delete() {
        showProgress(getString(R.string.deleting));

        // Each selected purchase is removed both from the manager's store and from the adapter.
        for (PurchaseOpened postPurchase : adapter.selectedItems) {
            PurchaseOpenedManager.removePurchaseOpened(postPurchase);
            adapter.remove(postPurchase);
        }

        if (adapter.isEmpty()) {
            showEmpty();
        }

        // onEditableChanged(false) leaves edit mode and updates the select container and delete
        // button.
        onEditableChanged(false);

        // Pagination restarts when the shown count no longer matches the manager's total. With 10
        // of 25 loaded and 3 deleted, 7 differs from 22 and init runs; with 10 of 10 loaded and 3
        // deleted, 7 equals 7 and nothing reloads.
        if (callInitPagination()) {
            paginationCallback.init();
        }

        dismissProgress();
    }

    private boolean callInitPagination() {
        return adapter.getItemSize() != PurchaseOpenedManager.getCounter();
    }

    @Override
    public void onEditableChanged(boolean isEditable) {
        // An empty selection forces edit mode off, whatever isEditable asks for.
        setEditable(adapter.selectedItems.size() == 0 ? false : isEditable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request codes 147 and 148, the adapter's contents are replaced by the manager's list
        // limited to the current page, then the recycler view is restored.
        if (requestCode == 148 || requestCode == 147) {
            ArrayList<PurchaseOpened> list = PurchaseOpenedManager.getPurchaseOpenedListByLimit(paginationCallback.getCurrentPage());
            adapter.clear();
            adapter.addAll(list);
            restoreRecyclerView();
        }
    }

    @Override
    public void onCheckedChanged(PurchaseOpened purchaseOpened, boolean isChecked) {
        if (isChecked) {
            adapter.addSelectedItem(purchaseOpened);
        } else {
            adapter.removeSelectedItem(purchaseOpened);
        }

        // Unchecking the last item leaves edit mode; any other change only updates the delete
        // button.
        if (adapter.selectedItems.size() == 0) {
            setEditable(false);
        } else {
            changeDeleteVisibility();
        }
    }

    @Override
    public void onItemClicked(PurchaseOpened purchaseOpened) {
        TrackingManager.sendItemPurchaseOpenedClicked(purchaseOpened);

        // A bundle opens the seller's profile. Any other purchase opens its first product's
        // details, so a non-bundle purchase must carry at least one product.
        if (purchaseOpened.isBundle()) {
            ProfileFragment.openWithUserId(getBaseActivity(), String.valueOf(purchaseOpened.sellerId));
        } else {
            PurchaseProduct purchaseProduct = purchaseOpened.getProducts().get(0);
            ProductDetailsByIdFragment.openWithProductId(getBaseActivity(), purchaseProduct.productId);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handler = false;

        // In edit mode, back only leaves edit mode and the method returns false; otherwise the
        // base class decides.
        if (isEditMode()) {
            setEditable(false);
        } else {
            handler = super.onBackPressed();
        }

        return handler;
    }

    public static void openWith(Context context) {
        FragmentActivity.openWith(context, PurchaseOpenedFragment.class);
    }
}
