package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of users (stores), in the API's envelope: the items under "items" (or "users") and the
 * paging block under "page_info".
 */
public class UserPagedList implements PagedList<User> {

    @SerializedName(value = "items", alternate = {"users"})
    public ArrayList<User> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<User> getItems() {
        return items;
    }

}
