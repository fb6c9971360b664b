package br.com.caltavex.app.network.pagination;

import android.os.Bundle;

import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;

import retrofit2.Response;

/**
 * Pageable server response handler. Provides infinity scroll emulation, performing multiple requests against server and providing infrastructure to obtain the results in a proper way depending on the method invoking order and current page. Those results are always provided through {@link PaginationListener}.
 */
public abstract class PaginationCallback<T extends PagedList> extends CallbackApi<T> {

  /**
   * A value of -1 means the total is unknown, and more pages are assumed while it stays unknown.
   */
  protected int totalPages;
  protected int currentPage;
  protected boolean isLoading;
  protected boolean canceled;
  protected PaginationListener<T> paginationListener;

  public PaginationCallback() {

    super();
    this.totalPages = -1;
    this.currentPage = 0;
    this.isLoading = false;
    this.canceled = false;
  }

  public PaginationCallback(PaginationListener<T> paginateListener) {

    this();
    this.paginationListener = paginateListener;
  }

  public void cancel() {

    this.canceled = true;
  }

  public boolean isCanceled() {

    return this.canceled;
  }

  public int getCurrentPage() {

    return this.currentPage;
  }

  public void onSaveInstanceState(Bundle outState) {

    outState.putInt("current_page", currentPage);
    outState.putInt("total_pages", totalPages);
  }

  /**
   * Missing keys keep the current values. isLoading is neither saved nor restored.
   */
  public void onRestoreInstanceState(Bundle savedInstanceState) {

    currentPage = savedInstanceState.getInt("current_page", currentPage);
    totalPages = savedInstanceState.getInt("total_pages", totalPages);
  }

  public void setPaginationListener(PaginationListener<T> paginationListener) {

    this.paginationListener = paginationListener;
  }

  /**
   * Also clears canceled, so a canceled callback starts paging again.
   */
  public void init() {

    reset();
    paginate();
  }

  public void reset() {

    currentPage = 0;
    totalPages = -1;
    canceled = false;
  }

  protected abstract void performRequest(int page);

  /**
   * currentPage counts pages already loaded and starts at 0, so the first request is for page 1.
   */
  protected void request() {

    if (!canceled) {

      isLoading = true;
      performRequest(currentPage + 1);
    }
  }

  public void paginate() {

    // isLoading blocks a second request while one is in flight, for example from repeated scroll
    // events.
    if (!isLoading && hasNextPage()) {

      request();
    }
  }

  public boolean hasNextPage() {

    // For example, if page 3 comes back empty, totalPages and currentPage are both 3 and paging
    // stops.
    return totalPages == -1 || currentPage < totalPages;
  }

  @Override
  public void success(T result, Response response) {

    // A result that arrives after cancel is dropped without advancing the page or notifying the
    // listener.
    if (canceled) {

      isLoading = false;
    } else if (result == null || result.getItems() == null) {

      // The listener gets onPaginationFailure with a null error here.
      failure(null);
    } else {

      currentPage += 1;
      // an empty page marks the end of the list
      totalPages = result.getItems().isEmpty() ? currentPage : -1;
      isLoading = false;

      if (paginationListener != null) {

        paginationListener.onPaginationSucess(result);
      }
    }
  }

  /**
   * Handle failure events.
   * 
   * @param error
   *          The error object with all the details.
   */
  @Override
  public void failure(RetrofitError error) {

    isLoading = false;

    if (paginationListener != null) {

      paginationListener.onPaginationFailure(error);
    }
  }

}
