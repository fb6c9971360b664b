package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of sold or purchased units, in the API's envelope: the items under "items" (or "units")
 * and the paging block under "page_info".
 */
public class UnitPagedList implements PagedList<Unit> {

    @SerializedName(value = "items", alternate = {"units"})
    public ArrayList<Unit> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<Unit> getItems() {
        return items;
    }

}
