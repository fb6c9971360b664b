package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.Facets;
import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a product listing: the products under "products" (or "items"), the paging block
 * under "page_info", and the facets the filters offer. listingStamp does not come in the body: it
 * is set from the X-LISTING-STAMP header through ListingStamp.checkListingStampHeaders.
 */
public class ProductPagedList implements PagedList<Product>, ListingStamp.ListingStampResponse {

    @SerializedName(value = "products", alternate = {"items"})
    public ArrayList<Product> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    public Facets facets;

    @SerializedName("include_my_size")
    public boolean includeMySize;

    public ListingStamp listingStamp;

    /**
     * Null when the response had no products key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<Product> getItems() {
        return items;
    }

    @Override
    public void setListingStamp(ListingStamp listingStamp) {
        this.listingStamp = listingStamp;
    }

}
