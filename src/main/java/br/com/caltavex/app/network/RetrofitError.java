/*
 * Wraps any failure from a Retrofit call in one unchecked exception tagged NETWORK, HTTP or
 * UNEXPECTED. asRetrofitException classifies a throwable and delegates to the matching factory.
 * Only HTTP errors keep the URL and Response, which the static is*Error predicates and getBodyAs
 * read. getBodyAs parses the error body with a Gson built from ApiClient.builder.
 */
package br.com.caltavex.app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@SuppressWarnings("unused")
public class RetrofitError extends RuntimeException {
  /**
   * Identifies the event kind which triggered a {@link RetrofitError}.
   */
  public enum Kind {

    /**
     * An {@link IOException} occurred while communicating to the server.
     */
    NETWORK,
    /**
     * A non-200 HTTP status code was received from the server.
     */
    HTTP,
    /**
     * An internal error occurred while attempting to execute a request.
     */
    UNEXPECTED
  }

  /**
   * The message joins status code and reason phrase; a 404 with reason "Not Found" gives "404 Not
   * Found".
   */
  public static RetrofitError httpError(String url, Response response) {

    String message = response.code() + " " + response.message();
    return new RetrofitError(message, url, response, Kind.HTTP, null);
  }

  /**
   * Network and unexpected errors carry no URL or response, only the cause, whose message becomes
   * this error's message.
   */
  public static RetrofitError networkError(IOException exception) {

    return new RetrofitError(exception.getMessage(), null, null, Kind.NETWORK, exception);
  }

  public static RetrofitError unexpectedError(Throwable exception) {

    return new RetrofitError(exception.getMessage(), null, null, Kind.UNEXPECTED, exception);
  }

  private final String url;
  private final Response response;
  private final Kind kind;

  /**
   * The throwable is passed to super as the cause, so the original stack trace stays reachable
   * through getCause().
   */
  public RetrofitError(String message, String url, Response response, Kind kind, Throwable exception) {

    super(message, exception);
    this.url = url;
    this.response = response;
    this.kind = kind;
  }

  /**
   * The request URL which produced the error.
   */
  public String getUrl() {

    return url;
  }

  /**
   * Response object containing status code, headers, body, etc.
   */
  public Response getResponse() {

    return response;
  }

  /**
   * The event kind which triggered this error.
   */
  public Kind getKind() {

    return kind;
  }

  /**
   * Deserializes the error body into the given type, or returns null when there is none.
   */
  public <T> T getBodyAs(Class<T> type) {

    // Non-HTTP kinds have no response, and a successful response has no error body, so both cases
    // yield null.
    if (response == null || response.errorBody() == null) {
      return null;
    }

    Gson gson = ApiClient.builder.create();
    TypeAdapter<T> adapter = gson.getAdapter(TypeToken.get(type));

    return convert(gson, adapter, response.errorBody());
  }

  /**
   * A read failure is swallowed into a null result, and the finally block closes the body on both
   * paths.
   */
  protected <T> T convert(Gson gson, TypeAdapter<T> adapter, ResponseBody value) {
    JsonReader jsonReader = gson.newJsonReader(value.charStream());
    try {
      return adapter.read(jsonReader);
    } catch (IOException e) {
      return null;
    } finally {
      value.close();
    }
  }

  /**
   * Checks run from most to least specific: an existing RetrofitError is returned as is, and an
   * rxjava HttpException becomes an HTTP error whose URL comes from the raw OkHttp request. Any
   * IOException becomes a network error, and everything else is unexpected.
   */
  public static RetrofitError asRetrofitException(Throwable throwable) {

    RetrofitError retrofitError;
    if (throwable instanceof RetrofitError) {

      retrofitError = (RetrofitError) throwable;
    } else if (throwable instanceof HttpException) {

      HttpException exception = (HttpException) throwable;
      Response response = exception.response();
      retrofitError = RetrofitError.httpError(response.raw().request().url().toString(), response);
    } else if (throwable instanceof IOException) {

      retrofitError = RetrofitError.networkError((IOException) throwable);
    } else {
      retrofitError = RetrofitError.unexpectedError(throwable);
    }

    return retrofitError;
  }

  /**
   * Every HTTP predicate below goes through this check first, so a null error or a missing
   * response gives false instead of throwing.
   */
  public static boolean isHttpError(RetrofitError retrofitError) {

    return retrofitError != null && retrofitError.getKind() == Kind.HTTP && retrofitError.getResponse() != null;
  }

  /**
   * Integer division groups status codes by hundreds: 503 / 100 is 5, so any 5xx matches, while
   * 404 / 100 is 4 and matches isClientError instead.
   */
  public static boolean isServerError(RetrofitError retrofitError) {

    return isHttpError(retrofitError) && retrofitError.getResponse().code() / 100 == 5;
  }

  public static boolean isServiceUnavailable(RetrofitError retrofitError) {

    return isHttpError(retrofitError) && retrofitError.getResponse().code() == 503;
  }

  public static boolean isClientError(RetrofitError retrofitError) {

    return isHttpError(retrofitError) && retrofitError.getResponse().code() / 100 == 4;
  }

  public static boolean isNotFoundError(RetrofitError retrofitError) {

    return isHttpError(retrofitError) && retrofitError.getResponse().code() == 404;
  }

  public static boolean isUnprocessableEntityError(RetrofitError retrofitError) {

    return isHttpError(retrofitError) && retrofitError.getResponse().code() == 422;
  }

  public static boolean isAuthenticatedError(RetrofitError retrofitError) {

    return isHttpError(retrofitError) && retrofitError.getResponse().code() == 401;
  }

  public static boolean isNetworkError(RetrofitError retrofitError) {

    return retrofitError != null && retrofitError.getKind() == Kind.NETWORK;
  }

  public static boolean isUnexpectedError(RetrofitError retrofitError) {

    return retrofitError != null && retrofitError.getKind() == Kind.UNEXPECTED;
  }

}
