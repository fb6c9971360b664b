package br.com.caltavex.app.network;

import br.com.caltavex.app.managers.RateManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base callback for ApiService calls. A 2xx response goes to success with its body (null for
 * Void or an empty body); any other status, a network failure or an unexpected exception goes to
 * failure as a RetrofitError. Subclasses override success and failure and call super to keep the
 * default handling.
 */
public class CallbackApi<T> implements Callback<T> {

  /**
   * When true, a successful response may open the app review dialog: the server asks for it
   * through the X-HTTP-CALTAVEX-ASK-FOR-REVIEW header.
   */
  protected final boolean checkReviewHeader;

  public CallbackApi() {

    this(true);
  }

  /**
   * Pass false where a review prompt must not interrupt, such as checkout and the review status
   * update itself.
   */
  public CallbackApi(boolean checkReviewHeader) {

    this.checkReviewHeader = checkReviewHeader;
  }

  @Override
  public void onResponse(Call<T> call, Response<T> response) {

    if (response.isSuccessful()) {

      success(response.body(), response);
    } else {

      failure(RetrofitError.httpError(response.raw().request().url().toString(), response));
    }
  }

  @Override
  public void onFailure(Call<T> call, Throwable t) {

    failure(RetrofitError.asRetrofitException(t));
  }

  /**
   * Default handling of a successful response: the review header check. response may be null when
   * a caller hands on a result of its own, as the sign-in chain does when the sizes request fails.
   */
  public void success(T result, Response response) {

    if (checkReviewHeader && response != null) {

      RateManager.checkReviewHeader(response.headers());
    }
  }

  /**
   * Nothing by default. Callers show errors in their own way (dialog, error view or inline), and
   * those paths log the error through ApiErrorLogger.
   */
  public void failure(RetrofitError error) {

  }

}
