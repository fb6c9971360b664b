/*
 * Base for the admin list tabs: onCreate reads the AdminType that each subclass's newInstance
 * stores under "page", and the later hooks use it to send the list-view tracking event, fill the
 * empty view's texts and pick the empty-state action. It also sets up a vertical RecyclerView.
 * Subclasses supply the adapter, pagination callback and item type.
 */
package br.com.caltavex.app.fragments.admin;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.network.pagination.PagedList;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;
import br.com.caltavex.app.views.adapters.PaginationAdapter;

public abstract class ListAdminFragment<T extends Parcelable, Adapter extends PaginationAdapter<T, ?>, PagedListType extends PagedList<T>> extends BaseErrorAndEmptyFragment<T, Adapter, PagedListType> {

    protected AdminType type;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = (AdminType) getArgs().getSerializable("page");
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);

        TrackingManager.sendViewListAdmin(type);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title, message and action label of the empty view all come from resource ids held by the
        // AdminType.
        configureEmptyView(ViewUtils.getString(type.getEmptyMessage()), ViewUtils.getString(type.getEmptyTitle()), ViewUtils.getString(type.getEmptyActionMessage()));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_admin;
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), adapter);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The RecyclerView's own size does not change with its content, so adapter changes need
        // not trigger a relayout of it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected DialogUtils.Action getEmptyAction() {
        // Wraps emptyAction so the empty view's button runs the type-specific behaviour.
        return new DialogUtils.Action(){

            @Override
            public void execute() {
                emptyAction();
            }
        };
    }

    /**
     * Sales tabs open the new-product screen and purchase tabs go back to the main screen.
     * SalesInactive and every other type do nothing.
     */
    public void emptyAction() {

        switch (type) {
            case SalesActive:
            case SalesModerating:
            case SalesAnalyzing:
            case SalesWaitingShipment:
            case SalesCompleted:
                NewProductActivity.openWith(getBaseActivity());
                break;
            case PurchasesOpened:
            case PurchasesReceived:
                getBaseActivity().returnToMain();
                break;
        }
    }
}
