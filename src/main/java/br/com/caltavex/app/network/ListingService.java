/*
 * Declares the Retrofit endpoints that fetch paged product, store and promotion listings plus
 * search suggestions. Product listings are addressed by a ListProductType whose version and path
 * fill the two URL segments of listProducts. Later pages of some listings are fetched through the
 * @Url methods, which take a full URL and a page number.
 */
package br.com.caltavex.app.network;

import br.com.caltavex.app.models.SearchProductSuggest;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.models.pagination.PromotionPagedList;
import br.com.caltavex.app.models.pagination.UserPagedList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ListingService {

  /**
   * Each constant pairs a path segment with the API version prefix it is served under; for example
   * ByCategory resolves listProducts to "v4/category_products".
   */
  enum ListProductType {

    Home("home", "v3"), MyFeed("my_feed", "v3"), MySize("my_size", "v3"), ByCategory("category_products", "v4"),
        Search("search", "v4"), SearchBrand("brand", "v4"), SearchNews("first_published_products.json", "v4"),
        Seller("seller", "v3"), Sold("sold", "v3"), Liked("liked", "v3"), News("latest_published", "v4"),
        Related("related", "v3");

    public final String path;
    public final String version;

    ListProductType(String path, String version) {

      this.path = path;
      this.version = version;
    }
  }

  /**
   * Retrofit substitutes both path values into the relative URL, then appends the params entries,
   * page and qid as query pairs.
   */
  @GET("{version}/{path}")
  Call<ProductPagedList> listProducts(@Path("version") String version,
                                      @Path("path") String path,
                                      @QueryMap Map<String, Object> params,
                                      @Query("page") int page,
                                      @Query("qid") String search_query_id);

  @GET("v4/bundle_seller")
  Call<ProductPagedList> listBundleProducts(@QueryMap Map<String, Object> params,
                                            @Query("page") int page);

  @GET("v3/search_suggest")
  Call<SearchProductSuggest> autocomplete(@Query("query") String query);
  
  @GET
  Call<ProductPagedList> getMoreProducts(@Url String url,
                                     @Query("page") int page,
                                     @Query("qid") String qid);

  @GET
  Call<ProductPagedList> getMoreFollowedTerm(@Url String url,
                                          @QueryMap Map<String, Object> params,
                                          @Query("page") int page,
                                          @Query("qid") String qid);

  @GET
  Call<UserPagedList> getMoreStores(@Url String url,
                                    @Query("page") int page);

  @GET
  Call<PromotionPagedList> getMorePromotions(@Url String url,
                                             @Query("page") int page);

  @GET("v3/store")
  Call<UserPagedList> searchProfile(@Query("query") String query, @Query("page") int page);

  /**
   * The type value fills the last path segment, so one method serves any listing kept under a
   * user's id.
   */
  @GET("v4/users/{user_id}/{type}")
  Call<UserPagedList> followStores(@Path("type") String type,
                                   @Path("user_id") Long user_id,
                                   @Query("page") int page);

  @GET("v4/favorite_stores")
  Call<UserPagedList> favoriteStores(@Query("user_id") Long user_id,
                                     @Query("page") int page);

  @GET("v4/recommended_stores")
  Call<UserPagedList> recommendedStores(@Query("user_id") Long user_id,
                       @Query("page") int page);

  /**
   * The fixed query asks for page 1 with three items per page, and Retrofit appends
   * profile_user_id after it.
   */
  @GET("v3/seller?page=1&per_page=3")
  Call<ProductPagedList> getStoreSampleProducts(@Query("profile_user_id") long profileUserId);

}
