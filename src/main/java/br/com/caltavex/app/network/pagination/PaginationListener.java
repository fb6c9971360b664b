/*
 * Receives each page PaginationCallback loads, or the error that stopped loading; the error may be
 * null when a page has no items.
 */
package br.com.caltavex.app.network.pagination;

import br.com.caltavex.app.network.RetrofitError;

public interface PaginationListener<T extends PagedList> {

  void onPaginationSucess(T result);

  void onPaginationFailure(RetrofitError error);

}
