package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of promotions, in the API's envelope: the items under "promotions" (or "items") and the
 * paging block under "page_info".
 */
public class PromotionPagedList implements PagedList<Promotion> {

    @SerializedName(value = "promotions", alternate = {"items"})
    public ArrayList<Promotion> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<Promotion> getItems() {
        return items;
    }

}
