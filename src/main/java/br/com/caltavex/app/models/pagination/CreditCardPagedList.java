package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of saved credit cards, in the API's envelope: the items under "items" (or
 * "credit_cards") and the paging block under "page_info".
 */
public class CreditCardPagedList implements PagedList<CreditCard> {

    @SerializedName(value = "items", alternate = {"credit_cards"})
    public ArrayList<CreditCard> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<CreditCard> getItems() {
        return items;
    }

}
