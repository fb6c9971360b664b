/*
 * Binds coupon rows for a list filled page by page through the given PaginationCallback. It keeps
 * ArrayListAdapter's default equals, so a coupon that comes again on a refreshed page replaces the
 * listed one in place.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.activities.settings.CouponDetailsActivity;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.models.pagination.CouponPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.CouponViewHolder;

/**
 * The user's coupons, matched by Coupon.equals (the id). Tapping one opens its details.
 */
public class CouponAdapter extends PaginationAdapter<Coupon, CouponViewHolder> {

    //<editor-fold desc="Setup">
    public CouponAdapter(Context context, PaginationCallback<CouponPagedList> pagination) {
        super(context, pagination);
    }
    //</editor-fold>

    @Override
    public CouponViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return CouponViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(CouponViewHolder holder, int position) {
        // getItem maps the adapter position to a list position through getItemPositionInList
        // before reading the item.
        final Coupon coupon = getItem(position);
        holder.populate(coupon);

        // The listener is set again on every bind, so a recycled row opens the coupon it shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDetailsActivity.openWith(v.getContext(), coupon);
            }
        });
    }
}
