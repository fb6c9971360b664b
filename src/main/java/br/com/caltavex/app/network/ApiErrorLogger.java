/*
 * Records details of failed Retrofit calls through LogManager. For an HTTP error, log() writes the
 * status, method and URL, then the request and the error response with their headers and bodies,
 * into one text block. It wraps that text in an exception whose class reflects the status code,
 * and logs it through the same catch that handles any failure while building the text. Null and
 * network errors produce nothing, and unexpected errors are logged as they are. Authorization
 * values are replaced, and bodies appear only when unencoded and their first bytes look like text.
 */
package br.com.caltavex.app.network;

import android.text.TextUtils;

import br.com.caltavex.app.managers.LogManager;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Response;

public class ApiErrorLogger {
  private static final Charset UTF8 = Charset.forName("UTF-8");

  public static void log(final RetrofitError error) {
    if (error != null && !RetrofitError.isNetworkError(error)) {
      if (RetrofitError.isUnexpectedError(error)) {
        LogManager.e(error);
      } else {
        try {
          final Response response = error.getResponse();
          final Request request = response.raw().request();

          final StringBuilder stringBuilder = new StringBuilder();

          stringBuilder.append(response.code())
              .append(" - ")
              .append(request.method())
              .append(' ')
              .append(request.url())
              .append("\n\n");

          ApiErrorLogger.logRequest(stringBuilder, request);
          stringBuilder.append("\n");
          ApiErrorLogger.logResponse(stringBuilder, response);

          String details = stringBuilder.toString();

          // The exception is thrown only to be caught below, so its class labels the log entry by
          // status: 422 becomes HttpUnprocessableEntityError, while 403 falls to the isClientError
          // and isServerError checks.
          switch (response.code()) {
            case 401:
              throw new HttpUnauthorizedError(details);
            case 404:
              throw new HttpNotFoundError(details);
            case 422:
              throw new HttpUnprocessableEntityError(details);
            case 500:
              throw new HttpInternalServerError(details);
            default:
              if (RetrofitError.isClientError(error)) {
                throw new HttpGenericClientError(details);
              } else if (RetrofitError.isServerError(error)) {
                throw new HttpGenericServerError(details);
              } else {
                throw new HttpGenericError(details);
              }
          }
        } catch (Exception ex) {
          // Receives both the deliberate status exception and any IOException from reading bodies;
          // nothing propagates to the caller.
          LogManager.e(ex);
        }
      }
    }
  }

  private static void logHeaders(final StringBuilder stringBuilder, final Headers headers) {
    final ArrayList<String> listHeaders = new ArrayList<>(headers.size());
    for (int i = 0, count = headers.size(); i < count; i++) {
      // Keep the auth token out of the logs.
      final String value = "Authorization".equalsIgnoreCase(headers.name(i))
          ? "(redacted)" : headers.value(i);
      listHeaders.add(headers.name(i) + ": " + value);
    }

    stringBuilder.append("\tHeaders: [ ").append(TextUtils.join(", ", listHeaders)).append(" ]\n");
  }

  private static void logBody(final StringBuilder stringBuilder, final Headers headers,
      final long contentLength, final MediaType contentType, final Buffer buffer)
      throws IOException {
    // A zero length prints nothing, not even the Body label, while an unknown length (-1) still
    // goes through.
    if (contentLength != 0) {
      stringBuilder.append("\tBody: ");

      if (!bodyEncoded(headers)) {
        if (buffer != null) {
          Charset charset = UTF8;

          if (contentType != null) {
            try {
              // The declared charset wins; UTF-8 is used when the content type names none.
              charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
              stringBuilder.append(
                  "Couldn't decode the response body; charset is likely malformed.");
              return;
            }
          }

          if (isPlaintext(buffer)) {
            stringBuilder.append(buffer.readString(charset));
            return;
          }
        }

        // Also reached when the buffer is null, as when reading the response body failed, so a
        // text body can show up as binary here.
        stringBuilder.append(" (binary " + contentLength + "-byte body omitted)");
      } else {
        stringBuilder.append("(encoded body omitted)");
      }
    }
  }

  private static String logRequest(final StringBuilder stringBuilder, final Request request)
      throws IOException {
    stringBuilder.append("REQUEST:\n");

    final RequestBody requestBody = request.body();
    final boolean hasRequestBody = requestBody != null;

    final Headers headers = request.headers();
    logHeaders(stringBuilder, headers);

    Buffer buffer = null;

    if (hasRequestBody) {
      buffer = new Buffer();
      // Serializes the request body into a local buffer so logBody can inspect and print it.
      requestBody.writeTo(buffer);
    }

    logBody(stringBuilder, headers, hasRequestBody ? requestBody.contentLength() : 0,
        hasRequestBody ? requestBody.contentType() : null, buffer);

    return stringBuilder.toString();
  }

  private static void logResponse(final StringBuilder stringBuilder, final Response response)
      throws IOException {
    // Reads errorBody(), which Retrofit fills for unsuccessful responses, rather than body().
    final ResponseBody responseBody = response.errorBody();
    final boolean hasBody = responseBody != null;

    stringBuilder.append("RESPONSE: \n");

    final Headers headers = response.headers();
    logHeaders(stringBuilder, headers);

    Buffer buffer = null;

    if (hasBody) {
      try {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // Cloning leaves the source's own buffer unread, so printing the copy does not consume the
        // error body for other readers.
        buffer = source.buffer().clone();
      } catch (Exception ex) {
        // Ignore error
      }
    }

    logBody(stringBuilder, headers, hasBody ? responseBody.contentLength() : 0,
        hasBody ? responseBody.contentType() : null, buffer);
  }

  static boolean isPlaintext(Buffer buffer) {
    try {
      Buffer prefix = new Buffer();
      // Only the first 64 bytes and at most 16 code points are inspected; a body starting with
      // {"a":1} and a newline passes because newline is whitespace, a leading NUL byte fails, and
      // an empty buffer counts as text.
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted()) {
          break;
        }
        int codePoint = prefix.readUtf8CodePoint();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
      return true;
    } catch (EOFException e) {
      return false; // Truncated UTF-8 sequence.
    }
  }

  private static boolean bodyEncoded(Headers headers) {
    String contentEncoding = headers.get("Content-Encoding");
    // A missing header or identity means unencoded; gzip or any other value makes logBody skip the
    // body.
    return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
  }

  /**
   * These private types only carry the details text under a status-specific class name into
   * LogManager.
   */
  private static class HttpUnauthorizedError extends RuntimeException {
    HttpUnauthorizedError(String message) {
      super(message);
    }
  }

  private static class HttpNotFoundError extends RuntimeException {
    HttpNotFoundError(String message) {
      super(message);
    }
  }

  private static class HttpUnprocessableEntityError extends RuntimeException {
    HttpUnprocessableEntityError(String message) {
      super(message);
    }
  }

  private static class HttpInternalServerError extends RuntimeException {
    HttpInternalServerError(String message) {
      super(message);
    }
  }

  private static class HttpGenericClientError extends RuntimeException {
    HttpGenericClientError(String message) {
      super(message);
    }
  }

  private static class HttpGenericServerError extends RuntimeException {
    HttpGenericServerError(String message) {
      super(message);
    }
  }

  private static class HttpGenericError extends RuntimeException {
    HttpGenericError(String message) {
      super(message);
    }
  }
}
