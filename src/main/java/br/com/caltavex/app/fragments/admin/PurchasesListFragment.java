/*
 * Purchase tabs (opened or received): newInstance stores the AdminType under "page" for
 * ListAdminFragment, and the pagination callback loads purchases for type.getPath() one page at a
 * time. onActivityResult applies a Unit returned from another screen to the list in place instead
 * of reloading.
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

public class PurchasesListFragment extends ListAdminFragment<Unit, AdminAdapter<Unit>, UnitPagedList> {

    public static PurchasesListFragment newInstance(AdminType adminType) {

        PurchasesListFragment purchasesListFragment = new PurchasesListFragment();

        Bundle args = purchasesListFragment.getArgs();

        args.putSerializable("page", adminType);

        return purchasesListFragment;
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
                // The type's path selects which purchase list the API returns.
                apiRequestsManager.startRequest(ApiClient.getApi().getPurchases(type.getPath(), pageNumber), this);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 133 is handled, and only when a result intent, a type and a live view
        // are present.
        if (requestCode != 133 || data == null || type == null || isInvalidView()) {
            return;
        }

        Unit unit = data.getParcelableExtra("unit");

        if (unit == null) {
            return;
        }

        // Result 230 goes to the delivery handler and 242 to the rating handler; other result
        // codes change nothing.
        switch (resultCode) {
            case 230:
                onResultUnitDelivered(unit);
                break;

            case 242:
                onResultUnitRating(unit);
                break;
        }
    }

    private void onResultUnitRating(Unit unit) {
        // Hands the updated unit to adapter.change so the row reflects it.
        adapter.change(unit);
    }

    /**
     * The opened tab drops the delivered unit and the received tab inserts it as the first row;
     * other types are unchanged.
     */
    private void onResultUnitDelivered(Unit unit) {

        switch (type) {
            case PurchasesOpened:
                adapter.remove(unit);
                break;
            case PurchasesReceived:
                adapter.add(0, unit);
                break;
        }
    }
}
