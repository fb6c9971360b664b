/*
 * Exposes the items of one fetched page, so pagination can detect an empty page.
 */
package br.com.caltavex.app.network.pagination;

import java.util.List;

public interface PagedList<T> {

  List<T> getItems();

}
