package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of coupons, in the API's envelope: the items under "items" (or "coupons") and the
 * paging block under "page_info".
 */
public class CouponPagedList implements PagedList<Coupon> {

    @SerializedName(value = "items", alternate = {"coupons"})
    public ArrayList<Coupon> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<Coupon> getItems() {
        return items;
    }

}
