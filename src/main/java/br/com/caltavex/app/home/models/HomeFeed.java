/*
 * A home feed response: its items, a link to more items, and an optional listing stamp.
 */
package br.com.caltavex.app.home.models;

import br.com.caltavex.app.base.models.ListingStamp;

import java.util.List;

public interface HomeFeed<T> {

    List<T> getItems();

    String getMoreUrl();

    ListingStamp getListingStamp();

}
