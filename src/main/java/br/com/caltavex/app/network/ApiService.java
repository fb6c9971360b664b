/*
 * Declares the Retrofit endpoints of the main v3 API, grouped by the comment headers below. Each
 * method returns a Call, which callers enqueue, usually with a CallbackApi subclass so that a 2xx
 * status reaches success and anything else reaches failure as a RetrofitError. Listing endpoints
 * take an int page query and return a PagedList envelope. Path values replace the braces in the
 * URL. Retrofit leaves a query parameter out of the URL when its value is null.
 */
package br.com.caltavex.app.network;

import br.com.caltavex.app.managers.ProductEditionManager;
import br.com.caltavex.app.managers.ProductUploadManager;
import br.com.caltavex.app.managers.RateManager;
import br.com.caltavex.app.managers.UserUploadManager;
import br.com.caltavex.app.models.AddressByZipcode;
import br.com.caltavex.app.models.AuthenticationRequest;
import br.com.caltavex.app.models.AuthenticationResponse;
import br.com.caltavex.app.models.Badge;
import br.com.caltavex.app.models.Brand;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.ChangePassword;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.models.CloudinarySignature;
import br.com.caltavex.app.models.Comment;
import br.com.caltavex.app.models.InviteFriendsInfo;
import br.com.caltavex.app.models.Like;
import br.com.caltavex.app.models.Message;
import br.com.caltavex.app.models.NewUser;
import br.com.caltavex.app.models.PostOffice;
import br.com.caltavex.app.models.ProductAndDetails;
import br.com.caltavex.app.models.ProductDetails;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.models.QueryResponse;
import br.com.caltavex.app.models.RatingRequest;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.models.UnitHistory;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserNotifications;
import br.com.caltavex.app.models.UserPersonalDetail;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.models.pagination.CouponPagedList;
import br.com.caltavex.app.models.pagination.CreditCardPagedList;
import br.com.caltavex.app.models.pagination.ProductAdminPagedList;
import br.com.caltavex.app.models.pagination.PromotionInvitationPagedList;
import br.com.caltavex.app.models.pagination.PromotionItemPagedList;
import br.com.caltavex.app.models.pagination.PromotionPagedList;
import br.com.caltavex.app.models.pagination.UnitPagedList;
import br.com.caltavex.app.network.pagination.ArrayPagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The main API, relative to AppEnvironment.baseAPIURL(). Bodies are JSON through Gson; a Call of
 * Void ignores the response body.
 *
 * Some calls take a String body that callers always pass as "": those requests carry an empty
 * JSON string as their body.
 */
public interface ApiService {

  // ---- Session and sign up

  @POST("v3/sessions")
  Call<AuthenticationResponse> authenticate(@Body AuthenticationRequest request);

  /**
   * Takes the same request type and returns the same response as authenticate; only the path
   * differs.
   */
  @POST("v3/sessions/facebook")
  Call<AuthenticationResponse> signInFromFacebook(@Body AuthenticationRequest request);

  /**
   * Posts to users rather than sessions, yet returns an AuthenticationResponse, unlike createUser,
   * which reads no body.
   */
  @POST("v3/users/facebook")
  Call<AuthenticationResponse> signUpFromFacebook(@Body AuthenticationRequest request);

  /**
   * A Call of Void, so no session data is read from this response.
   */
  @POST("v3/users")
  Call<Void> createUser(@Body NewUser user);

  /**
   * Asks the server to email a password reset link.
   */
  @FormUrlEncoded
  @POST("v3/passwords")
  Call<Void> forgotPassword(@Field("email") String email);

  // ---- Current user

  @GET("v3/users/current")
  Call<User> currentUser();

  /**
   * Profile text, nickname and the Cloudinary ids of avatar and header.
   */
  @PUT("v3/users/current")
  Call<Void> editCurrentUser(@Body UserUploadManager.Request request);

  /**
   * The body is ChangePassword's nested request type; the response body is ignored.
   */
  @PUT("v3/users/current/password")
  Call<Void> changePassword(@Body ChangePassword.ChangePasswordRequest request);

  /**
   * Returns the updated User, unlike editCurrentUser, which returns Void.
   */
  @PUT("v3/users/current/personal_data")
  Call<User> updatePersonalData(@Body UserPersonalDetail.UserPersonalDetailRequest request);

  /**
   * Same body as updatePersonalData, sent when an upload or a checkout needs the registration
   * completed.
   */
  @POST("v3/users/current/registration")
  Call<User> completeRegistration(@Body UserPersonalDetail.UserPersonalDetailRequest request);

  /**
   * Links with an AuthenticationRequest; unlinkFacebook undoes it with a DELETE on the same path.
   */
  @POST("v3/users/current/facebook")
  Call<Void> linkToFacebook(@Body AuthenticationRequest request);

  /**
   * Carries no body; the path alone identifies the link.
   */
  @DELETE("v3/users/current/facebook")
  Call<Void> unlinkFacebook();

  /**
   * Read half of the sizes pair; changeMySizes writes to the same path.
   */
  @GET("v3/users/current/sizes")
  Call<UserSizes> listMySizes();

  /**
   * Returns the stored sizes. HomeApiService.setUserSizes sends the same body to this path as an
   * Observable.
   */
  @PUT("v3/users/current/sizes")
  Call<UserSizes> changeMySizes(@Body UserSizes.Request request);

  /**
   * Read half of the notification settings pair; changeNotifications writes to the same path.
   */
  @GET("v3/users/current/push_notifications")
  Call<UserNotifications> listNotifications();

  /**
   * Returns the settings as stored, in the same type that listNotifications reads.
   */
  @PUT("v3/users/current/push_notifications")
  Call<UserNotifications> changeNotifications(@Body UserNotifications.Request request);

  /**
   * action is "enable" or "disable".
   */
  @PUT("v3/users/current/soft_shipment/{action}")
  Call<Void> setSoftShipment(@Path("action") String action);

  /**
   * The body type is RateManager's nested request.
   */
  @PUT("v3/users/current/review_status")
  Call<Void> updateStatusReview(@Body RateManager.Request request);

  /**
   * Both arguments carry the Firebase token, which also serves as the GCM registration id.
   */
  @FormUrlEncoded
  @POST("v3/users/current/push_tokens")
  Call<Void> registerPushNotificationToken(@Field("gcm_token") String gcmToken,
                                           @Field("fcm_token") String fcmToken);

  /**
   * Removes every push token of the current session.
   */
  @HTTP(method = "DELETE", path = "v3/users/current/push_tokens", hasBody = true)
  Call<Void> unregisterPushNotificationToken(@Body String empty);

  /**
   * Its purchase and sale amounts are summed by InviteFriendsInHomeViewHolder for the reward text.
   */
  @GET("v3/invite_friends")
  Call<InviteFriendsInfo> inviteFriendsInfo();

  /**
   * page is an int, so it is always sent, unlike the nullable Long ids of HomeApiService.
   */
  @GET("v3/coupons")
  Call<CouponPagedList> coupons(@Query("page") int page);

  /**
   * Sends no page parameter.
   */
  @GET("v3/credit_cards")
  Call<CreditCardPagedList> listCreditCards();

  /**
   * The id goes into the path; the response body is ignored.
   */
  @DELETE("v3/credit_cards/{id}")
  Call<Void> deleteCreditCard(@Path("id") long id);

  /**
   * Selects the card by its id in the path.
   */
  @PUT("v3/credit_cards/{id}/main")
  Call<Void> selectMainCreditCard(@Path("id") long id);

  /**
   * A String, not a number, so any leading zeros of the zipcode reach the URL as typed.
   */
  @GET("v3/zipcodes/{zipcode}")
  Call<AddressByZipcode> zipcode(@Path("zipcode") String zipcode);

  /**
   * Signature for one Cloudinary upload, valid for the timestamp it carries.
   */
  @GET("v3/cloudinary_signature")
  Call<CloudinarySignature> cloudinarySignature();

  // ---- Other users

  @GET("v3/profiles/{nickname}")
  Call<User> profile(@Path("nickname") String nickname);

  /**
   * Follow and unfollow share this path and differ only in POST versus DELETE.
   */
  @POST("v3/users/{user_id}/follow")
  Call<Void> followUser(@Path("user_id") long userId);

  /**
   * DELETE counterpart of followUser on the same path.
   */
  @DELETE("v3/users/{user_id}/follow")
  Call<Void> unfollowUser(@Path("user_id") long userId);

  /**
   * Uses the generic ArrayPagedList instead of a dedicated envelope class.
   */
  @GET("v3/users/{user_id}/badges")
  Call<ArrayPagedList<Badge>> badges(@Path("user_id") long userId, @Query("page") int page);

  // ---- Products

  /**
   * Product and details in one response, as the two-element array [details, product].
   */
  @GET("v3/products/{id}")
  Call<ProductAndDetails> productDetailsWithProduct(@Path("id") long id,
                                                    @Query("qid") String qid,
                                                    @Query("sref") String sref,
                                                    @Query("ref") String ref);

  /**
   * Same tracking queries as productDetailsWithProduct; a null value among qid, sref and ref is
   * left out of the URL.
   */
  @GET("v3/products/{id}/details")
  Call<ProductDetails> productDetails(@Path("id") long id,
                                      @Query("qid") String qid,
                                      @Query("sref") String sref,
                                      @Query("ref") String ref);

  /**
   * Response body ignored, as with editProduct and deleteProduct.
   */
  @POST("v3/products")
  Call<Void> uploadProduct(@Body ProductUploadManager.Request request);

  /**
   * The id is in the path; the body is ProductEditionManager's request type.
   */
  @PUT("v3/products/{id}")
  Call<Void> editProduct(@Path("id") long id, @Body ProductEditionManager.Request request);

  /**
   * The id in the path alone selects the product.
   */
  @DELETE("v3/products/{id}")
  Call<Void> deleteProduct(@Path("id") long id);

  /**
   * Like and dislike share this path and the three tracking queries, and differ in POST versus
   * DELETE.
   */
  @POST("v3/products/{id}/like")
  Call<Void> likeProduct(@Path("id") long id,
                         @Query("qid") String qid,
                         @Query("sref") String sref,
                         @Query("ref") String ref);

  /**
   * DELETE counterpart of likeProduct, sending the same tracking queries.
   */
  @DELETE("v3/products/{id}/like")
  Call<Void> dislikeProduct(@Path("id") long id,
                            @Query("qid") String qid,
                            @Query("sref") String sref,
                            @Query("ref") String ref);

  /**
   * Pages through the likes with the page query.
   */
  @GET("v3/products/{id}/likes")
  Call<ArrayPagedList<Like>> usersLikeProduct(@Path("id") long id, @Query("page") int page);

  /**
   * option is "follow" or "notification".
   */
  @POST("v3/products/{id}/{option}")
  Call<Void> enableProductOption(@Path("id") long id,
                                 @Path("option") String option,
                                 @Body String empty);

  /**
   * Counterpart of enableProductOption; as a DELETE it has no body, so no empty string is passed.
   */
  @DELETE("v3/products/{id}/{option}")
  Call<Void> disableProductOption(@Path("id") long id, @Path("option") String option);

  /**
   * A plain list with no page parameter or envelope.
   */
  @GET("v3/products/{id}/comments")
  Call<List<Comment>> getComments(@Path("id") long id);

  /**
   * Sent as the form field content, not JSON.
   */
  @FormUrlEncoded
  @POST("v3/products/{id}/comments")
  Call<Void> newComment(@Path("id") long id, @Field("content") String content);

  /**
   * value is an int form field.
   */
  @FormUrlEncoded
  @POST("v3/products/{id}/offers")
  Call<Void> newOffer(@Path("id") long id, @Field("value") int value);

  /**
   * A null lastUpdatedAt drops updated_since from the URL, since Retrofit skips null query values.
   */
  @GET("v3/brands")
  Call<List<Brand>> brands(@Query("updated_since") String lastUpdatedAt);

  // ---- Followed searches

  @GET("v3/followed_searches/check")
  Call<QueryResponse> checkQuery(@Query("query") String query);

  /**
   * The query goes in as a form field here, while checkQuery and unfollowSearch put it in the URL.
   */
  @FormUrlEncoded
  @POST("v3/followed_searches")
  Call<Void> followSearch(@Field("query") String query);

  /**
   * This DELETE has no body, so the query travels as a URL parameter.
   */
  @DELETE("v3/followed_searches")
  Call<Void> unfollowSearch(@Query("query") String query);

  // ---- Messages

  @GET("v3/messages")
  Call<ArrayPagedList<Message>> listMessages(@Query("page") int page, @Query("order") String order);

  /**
   * Retrofit writes one pair per array element, so ids {3, 7} become ids[]=3&ids[]=7.
   */
  @FormUrlEncoded
  @POST("v3/messages/archive")
  Call<Void> messageArchives(@Field("ids[]") long[] ids);

  // ---- Promotions

  @GET("v3/promotions")
  Call<PromotionPagedList> getPromotions(@Query("page") int page);

  /**
   * Looks a promotion up by its slug, not by a numeric id.
   */
  @GET("v3/promotions/{slug}")
  Call<Promotion> getPromotion(@Path("slug") String slug);

  /**
   * status filters the invitations; page pages through them.
   */
  @GET("v3/promotion_invitations")
  Call<PromotionInvitationPagedList> getPromotionsInvitations(@Query("status") String status,
                                                              @Query("page") int page);

  /**
   * The slug names the invitation whose products are listed.
   */
  @GET("v3/promotion_invitations/{slug}/products")
  Call<PromotionItemPagedList> getProductsInPromotion(@Path("slug") String slug,
                                                      @Query("page") int page);

  /**
   * answer is "join" or "leave".
   */
  @POST("v3/promotion_invitations/{slug}/{answer}")
  Call<PromotionInvitation> answerPromotionInvitation(@Path("answer") String answer,
                                                      @Path("slug") String slug,
                                                      @Body String empty);

  // ---- Sales and purchases (status is AdminType.getPath())

  @GET("v3/user_products/{status}")
  Call<ProductAdminPagedList> getSalesOpened(@Path("status") String status, @Query("page") int page);

  /**
   * Closed sales come back as units, while getSalesOpened returns a product list type.
   */
  @GET("v3/user_sales/{status}")
  Call<UnitPagedList> getSalesClosed(@Path("status") String status, @Query("page") int page);

  /**
   * Shares UnitPagedList and the status-and-page shape with getSalesClosed.
   */
  @GET("v3/purchases/{status}")
  Call<UnitPagedList> getPurchases(@Path("status") String status, @Query("page") int page);

  /**
   * Units are addressed by uuid here and in the calls below, apart from sendAddressLabel.
   */
  @GET("v3/units/{uuid}")
  Call<Unit> unitDetails(@Path("uuid") String uuid);

  /**
   * A plain ArrayList with no paging envelope.
   */
  @GET("v3/units/{uuid}/history")
  Call<ArrayList<UnitHistory>> unitHistory(@Path("uuid") String uuid);

  /**
   * Returns the Unit after the confirmation; the empty string is the whole body.
   */
  @POST("v3/units/{uuid}/delivery_confirmation")
  Call<Unit> confirmDelivery(@Path("uuid") String uuid, @Body String empty);

  /**
   * Carries the empty string body and ignores the response body.
   */
  @POST("v3/units/{uuid}/bank_slip_email")
  Call<Void> sendBankSlipEmail(@Path("uuid") String uuid, @Body String empty);

  /**
   * Takes the unit's numeric id, not its uuid.
   */
  @POST("v3/units/{id}/address_label")
  Call<Void> sendAddressLabel(@Path("id") String id);

  /**
   * PUT with a PostOfficeRequest body; returns the updated Unit.
   */
  @PUT("v3/units/{uuid}/post_office")
  Call<Unit> setPostofficeCode(@Path("uuid") String uuid, @Body Unit.PostOfficeRequest request);

  /**
   * Every post office in one unpaginated list.
   */
  @GET("v3/post_offices")
  Call<ArrayPagedList<PostOffice>> getPostOffices();

  /**
   * The rating travels in the body; the response body is ignored.
   */
  @POST("v3/ratings")
  Call<Void> purchaseRating(@Body RatingRequest request);

  // ---- Bundles

  @POST("v3/bundles")
  Call<CheckoutBundleInfo> newBundle(@Body BundleUnit.BodyRequest request);

  /**
   * Same body type as newBundle, but returns a BundleUnit instead of checkout info.
   */
  @POST("v3/bundle_offers")
  Call<BundleUnit> newBundleOffer(@Body BundleUnit.BodyRequest request);

  /**
   * Resumes the checkout of a bundle already on the server.
   */
  @GET("v3/bundles/{id}/checkout")
  Call<CheckoutBundleInfo> startBundle(@Path("id") long id);

  /**
   * Changes the address or the coupon.
   */
  @PUT("v3/bundles/{id}")
  Call<CheckoutBundleInfo> updateBundle(@Path("id") long id, @Body BundleUnit.BodyRequest request);

  /**
   * POST to the same path that startBundle reads with GET, carrying the final request body.
   */
  @POST("v3/bundles/{id}/checkout")
  Call<CheckoutBundleInfo> completeCheckoutBundle(@Path("id") long id,
                                                  @Body BundleUnit.BodyRequest request);

}
