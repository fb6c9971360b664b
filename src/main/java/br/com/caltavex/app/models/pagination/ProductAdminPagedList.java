package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of products of the seller's sales lists, in the API's envelope: the items under "items"
 * (or "products") and the paging block under "page_info".
 */
public class ProductAdminPagedList implements PagedList<ProductAdmin> {

    @SerializedName(value = "items", alternate = {"products"})
    public ArrayList<ProductAdmin> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<ProductAdmin> getItems() {
        return items;
    }

}
