/*
 * Closed-sales tabs (analyzing, waiting shipment, completed): the AdminType comes in under "page",
 * and the pagination callback loads closed sales for type.getPath() page by page. onActivityResult
 * moves a Unit returned under "unit" between tabs without reloading.
 */
package br.com.caltavex.app.fragments.admin;

import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.models.pagination.UnitPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.admin.AdminAdapter;

public class SalesClosedListFragment extends ListAdminFragment<Unit, AdminAdapter<Unit>, UnitPagedList> {

    public static SalesClosedListFragment newInstance(AdminType adminType) {
        SalesClosedListFragment salesClosedListFragment = new SalesClosedListFragment();
        Bundle args = salesClosedListFragment.getArgs();

        args.putSerializable("page", adminType);

        return salesClosedListFragment;
    }

    @Override
    public AdminAdapter<Unit> onCreateAdapter() {
        return new AdminAdapter<>(getBaseActivity(), paginationCallback, type);
    }

    @Override
    public PaginationCallback<UnitPagedList> onCreatePaginationCallback() {
        return new PaginationCallback<UnitPagedList>(this) {
            @Override
            protected void performRequest(int pageNumber) {
                apiRequestsManager.startRequest(ApiClient.getApi().getSalesClosed(type.getPath(), pageNumber), this);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No request code is checked here: any result carrying a "unit" extra is considered.
        if (data == null || isInvalidView()) {
            return;
        }

        Unit unit = data.getParcelableExtra("unit");

        if (unit == null) {
            return;
        }

        // Only result 231 is handled. The waiting-shipment tab removes the unit and the completed
        // tab inserts it at the top; the analyzing tab is unchanged.
        switch (resultCode) {
            case 231:
                if (type == AdminType.SalesWaitingShipment) {
                    adapter.remove(unit);
                } else if (type == AdminType.SalesCompleted) {
                    adapter.add(0, unit);
                }
                break;
        }
    }
}
