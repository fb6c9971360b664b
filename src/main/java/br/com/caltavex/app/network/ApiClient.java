/*
 * Builds and caches the Retrofit services the app uses, all sharing one Gson converter configured
 * with custom deserializers. Each getter creates its service on first call and returns the cached
 * instance afterwards; reset() drops the services so the next getter call rebuilds them against
 * the environment's current base URL. The API, listing and home services each get their own OkHttp
 * client whose interceptor stamps headers on every request, while the Cloudinary service gets a
 * client without that interceptor.
 */
package br.com.caltavex.app.network;

import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Facets;
import br.com.caltavex.app.models.ProductAndDetails;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.models.VoucherState;
import br.com.caltavex.app.utils.AppEnvironment;
import br.com.caltavex.app.utils.DeviceUtils;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
  /**
   * Only fields with none of the final, transient, static or private modifiers are (de)serialized,
   * so model fields must be non-private and non-final to be filled from JSON, as ApiError.errors
   * is.
   */
  public static final GsonBuilder builder = new GsonBuilder().registerTypeAdapter(
      VoucherState.class, new VoucherState.VoucherStateDeserializer())
      .registerTypeAdapter(ShippingType.class, new ShippingType.ShippingTypeDeserializer())
      .registerTypeAdapter(Facets.class, new Facets.FacetsDeserializer())
      .registerTypeAdapter(ProductAndDetails.class,
          new ProductAndDetails.ProductAndDetailsDeserializer())
      .registerTypeAdapter(ApiError.class, new ApiError.ApiErrorDeserializer())
      .registerTypeAdapter(Date.class, new DateDeserializer())
      .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC,
          Modifier.PRIVATE);
  /**
   * Lazily created singletons; null means not built yet or cleared by reset().
   */
  static ApiService api;
  static ListingService listingApi;
  static CloudinaryService cloudinaryApi;
  static GsonConverterFactory converterFactory;
  static HomeApiService homeApi;

  protected static OkHttpClient.Builder setLogLevel(OkHttpClient.Builder httpClient) {
    return httpClient;
  }

  /**
   * Returns a fresh client on each call, so every service built with it has its own client
   * instance.
   */
  protected static OkHttpClient getHttpClient() {
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    httpClient.addInterceptor(new Interceptor() {
      @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        // Reuses the original method and body so only the headers change.
        Request.Builder requestBuilder =
            original.newBuilder().header("Accept", "application/json")
                .header("X-CALTAVEX-MOBILE-WEBVIEW", "android")
                .method(original.method(), original.body());

        // Checked per request, so logging in or out takes effect without rebuilding the services;
        // the token goes through DeviceUtils.removeUnexpectedChars before becoming the header
        // value.
        if (SessionManager.isAuthenticated()) {
          requestBuilder.header("Authorization",
              DeviceUtils.removeUnexpectedChars(SessionManager.getAuthToken()));
        }

        if (!"INSTANT_RUN".equals("3.6.2")) {
          requestBuilder.header("X-App-Version", "3.6.2");
        }

        return chain.proceed(requestBuilder.build());
      }
    });

    return setLogLevel(httpClient).build();
  }

  protected static GsonConverterFactory getConverterFactory() {
    if (converterFactory == null) {
      // Built once from the shared builder and kept across reset(), which does not clear it.
      converterFactory = GsonConverterFactory.create(builder.create());
    }

    return converterFactory;
  }

  public static ListingService getListingApi() {
    if (listingApi == null) {
      listingApi = new Retrofit.Builder().baseUrl(AppEnvironment.baseListingAPIURL())
          .client(getHttpClient())
          .addConverterFactory(getConverterFactory())
          .build()
          .create(ListingService.class);
    }

    return listingApi;
  }

  public static ApiService getApi() {
    if (api == null) {
      api = new Retrofit.Builder().baseUrl(AppEnvironment.baseAPIURL())
          .client(getHttpClient())
          .addConverterFactory(getConverterFactory())
          .build()
          .create(ApiService.class);
    }

    return api;
  }

  /**
   * Only this service registers RxErrorHandlingCallAdapterFactory; it shares the base URL of
   * getApi() but is a separate instance.
   */
  public static HomeApiService getHomeApi() {
    if (homeApi == null) {
      homeApi = new Retrofit.Builder().baseUrl(AppEnvironment.baseAPIURL())
          .client(getHttpClient())
          .addConverterFactory(getConverterFactory())
          .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
          .build()
          .create(HomeApiService.class);
    }

    return homeApi;
  }

  public static CloudinaryService getCloudinaryApi() {
    if (cloudinaryApi == null) {
      // The Development environment's server stands in for Cloudinary's upload API too.
      String baseUrl = AppEnvironment.isDevelopment()
          ? AppEnvironment.baseURL() + "/cloudinary_api/" : "https://api.cloudinary.com/v1_1/";
      // This client bypasses getHttpClient(), so Cloudinary requests carry none of the
      // interceptor's Accept, app-version or Authorization headers.
      cloudinaryApi = new Retrofit.Builder().baseUrl(baseUrl)
          .client(setLogLevel(new OkHttpClient.Builder()).build())
          .addConverterFactory(getConverterFactory())
          .build()
          .create(CloudinaryService.class);
    }

    return cloudinaryApi;
  }

  public static void reset() {
    api = null;
    listingApi = null;
    cloudinaryApi = null;
    homeApi = null;
  }
}
