package br.com.caltavex.app.models.pagination;

import br.com.caltavex.app.models.PageInfo;
import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.network.pagination.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of promotion invitations, in the API's envelope: the items under "items" (or
 * "promotion_invitations") and the paging block under "page_info".
 */
public class PromotionInvitationPagedList implements PagedList<PromotionInvitation> {

    @SerializedName(value = "items", alternate = {"promotion_invitations"})
    public ArrayList<PromotionInvitation> items;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Null when the response had no items key, which PaginationCallback treats as a failure.
     */
    @Override
    public List<PromotionInvitation> getItems() {
        return items;
    }

}
