package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.PromotionItem;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of products of a promotion, in the API's envelope: the items under "items" (or
 * "promotion_items") and the paging block under "page_info".
 */
public class PromotionItemPagedList implements PagedList<PromotionItem> {

    @SerializedName(value = "items", alternate = {"promotion_items"})
    public ArrayList<PromotionItem> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<PromotionItem> getItems() {
        return items;
    }

}
