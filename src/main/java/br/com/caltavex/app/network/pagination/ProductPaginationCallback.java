/*
 * Product pagination that passes each response's headers to ListingStamp.checkListingStampHeaders
 * before the shared page counting in PaginationCallback runs. The check comes first, so it also
 * runs for canceled or empty results; subclasses still implement performRequest.
 */
package br.com.caltavex.app.network.pagination;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.pagination.ProductPagedList;

import retrofit2.Response;

public abstract class ProductPaginationCallback extends PaginationCallback<ProductPagedList> {

  public ProductPaginationCallback() {

    super();
  }

  public ProductPaginationCallback(PaginationListener<ProductPagedList> paginateListener) {

    super(paginateListener);
  }

  @Override
  public void success(ProductPagedList result, Response response) {

    // verify listing stamp headers.
    ListingStamp.checkListingStampHeaders(result, response.headers());

    super.success(result, response);
  }

}
