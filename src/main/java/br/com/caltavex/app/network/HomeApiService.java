package br.com.caltavex.app.network;

import br.com.caltavex.app.home.models.FollowedTermsResponse;
import br.com.caltavex.app.home.models.ProductsResponse;
import br.com.caltavex.app.home.models.PromotionsResponse;
import br.com.caltavex.app.home.models.StoresResponse;
import br.com.caltavex.app.models.Banner;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.models.UserSizes;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Home screen sections, relative to AppEnvironment.baseAPIURL(). Each call emits the whole
 * Response, so a non-2xx status arrives as a value (ApiRxAction turns it into a RetrofitError) and
 * only transport failures arrive as errors. userId is null while signed out and is then left out
 * of the query.
 */
public interface HomeApiService {

  /**
   * path is HomeItem.getPath(): new_products, liked_products or viewed_products.
   */
  @GET("v4/home/{path}")
  Observable<Response<ProductsResponse>> products(@Path("path") String path,
                                                  @Query("user_id") Long userId,
                                                  @Query("per_page") int perPage);

  /**
   * params describe the last viewed product (product_id, category_id, original_price, size,
   * brand, seo_title).
   */
  @GET("v4/home/related_products")
  Observable<Response<ProductsResponse>> relatedProducts(@QueryMap Map<String, Object> params,
                                                         @Query("user_id") Long userId,
                                                         @Query("per_page") int perPage);

  /**
   * path is followed_terms or followed_brands.
   */
  @GET("v4/home/{path}")
  Observable<Response<FollowedTermsResponse>> followedTerms(@Path("path") String path,
                                                            @Query("user_id") Long userId,
                                                            @Query("per_page") int perPage);

  /**
   * path is followed_stores or suggested_stores.
   */
  @GET("v4/home/{path}")
  Observable<Response<StoresResponse>> stores(@Path("path") String path,
                                              @Query("user_id") Long userId,
                                              @Query("per_page") int perPage);

  @GET("v4/home/promotions")
  Observable<Response<PromotionsResponse>> promotions(@Query("user_id") Long userId,
                                                      @Query("per_page") int perPage);

  /**
   * sizes holds clothes_size, waist_size and shoes_size, each a comma-joined list.
   */
  @GET("v4/home/my_sizes")
  Observable<Response<ProductsResponse>> productsBySizes(@Query("user_id") Long userId,
                                                         @Query("gender") String gender,
                                                         @QueryMap Map<String, Object> sizes,
                                                         @Query("per_page") int perPage);

  @GET("v4/home/banners")
  Observable<Response<ArrayList<Banner>>> banners();

  /**
   * type is term_suggest or brand_suggest. The suggestions come as a plain array.
   */
  @GET("v4/home/{type}")
  Observable<Response<ArrayList<FollowedTerm>>> recommendedSearches(@Path("type") String type);

  /**
   * Follows the chosen terms (or brands) and returns the resulting section.
   */
  @POST("v4/home/followed_terms")
  Observable<Response<FollowedTermsResponse>> followSearches(@Body FollowedTerm.Request request);

  /**
   * Same endpoint as ApiService.changeMySizes.
   */
  @PUT("v3/users/current/sizes")
  Observable<Response<UserSizes>> setUserSizes(@Body UserSizes.Request request);

}
