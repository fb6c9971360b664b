/*
 * Admin product adapter that sends clicks to an external listener while listing items under
 * moderation, and to AdminAdapter's routing otherwise.
 */
package br.com.caltavex.app.views.adapters.admin;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.network.pagination.PaginationCallback;

public class SalesOpenAdapter extends AdminAdapter<ProductAdmin> {

    private AdminItemListener listener;

    public SalesOpenAdapter(BaseActivity activity,
                            PaginationCallback callback,
                            AdminType type,
                            AdminItemListener listener) {
        super(activity, callback, type);
        this.listener = listener;
    }

    @Override
    protected void onHolderClick(ProductAdmin item) {
        // Without a listener, a moderating item's click reaches the base switch, which has no
        // SalesModerating case and so does nothing.
        if (adminType == AdminType.SalesModerating && listener != null) {
            listener.onItemClick(item);
        } else {
            super.onHolderClick(item);
        }
    }

    public interface AdminItemListener {
        void onItemClick(ProductAdmin item);
    }

}
