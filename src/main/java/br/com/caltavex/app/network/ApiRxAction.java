package br.com.caltavex.app.network;

import retrofit2.Response;

import rx.functions.Action2;

/**
 * Adapts a HomeApiService result to a presenter restartable. successAction receives the
 * Response: a 2xx status goes to success with its body, any other status to failure as an HTTP
 * RetrofitError. errorAction receives what the observable threw (already a RetrofitError when the
 * call went through RxErrorHandlingCallAdapterFactory) and passes it to failure.
 *
 * @param <V> the view the restartable delivers to
 * @param <T> the response body type
 */
public abstract class ApiRxAction<V, T> {

  public final Action2<V, Response<T>> successAction = new Action2<V, Response<T>>() {
    @Override
    public void call(V view, Response<T> response) {

      if (response.isSuccessful()) {

        success(view, response.body());
      } else {

        failure(view, RetrofitError.httpError(response.raw().request().url().toString(), response));
      }
    }
  };

  public final Action2<V, Throwable> errorAction = new Action2<V, Throwable>() {
    @Override
    public void call(V view, Throwable throwable) {

      failure(view, RetrofitError.asRetrofitException(throwable));
    }
  };

  public abstract void success(V view, T data);

  public abstract void failure(V view, RetrofitError error);

}
