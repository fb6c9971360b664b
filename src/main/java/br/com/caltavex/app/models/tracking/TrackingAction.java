/*
 * Defines a fixed catalogue of actions, each pairing a TrackingCategory with a short hyphenated
 * key string that names the action within that category. Callers pick a constant and read its two
 * public final fields; nothing here sends or stores anything. Keys are not unique on their own:
 * profile-view, my-size-setup and product-detail-view each appear under two different categories,
 * so the category key and the action key are needed together to tell those actions apart.
 * Constants are declared in groups by category, though CreateBundle belongs to UserProfile yet
 * sits after the MyProfile group.
 */
package br.com.caltavex.app.models.tracking;

/**
 * Declaration order fixes each constant's ordinal and the order returned by values(), so inserting
 * a constant shifts the ordinal of every constant after it.
 */
public enum TrackingAction {
  /**
   * Product listing actions; every key in this group ends in -view except the one for MySizeSetup.
   */
  Home(TrackingCategory.ProductListing, "home-view"),

  FavoriteStores(TrackingCategory.ProductListing, "favorite-stores-view"),

  ProductListCategory(TrackingCategory.ProductListing, "category-view"),
  ProductListSearch(TrackingCategory.ProductListing, "search-view"),
  ProductListMySize(TrackingCategory.ProductListing, "my-size-view"),
  ProductListNews(TrackingCategory.ProductListing, "latest-published-view"),
  /**
   * Same key as SettingsSizes, but under ProductListing rather than MySettings, so only the
   * category distinguishes the two.
   */
  MySizeSetup(TrackingCategory.ProductListing, "my-size-setup"),
  ProductListLikes(TrackingCategory.ProductListing, "likes-view"),

  /**
   * Search actions mix one view with clicks; each follow and unfollow pair, for searches and for
   * brands, differs only by that word in the key.
   */
  SearchTab(TrackingCategory.Search, "search-tab-view"),
  SearchProductsResult(TrackingCategory.Search, "query-search-results-view"),
  SearchProductItemClick(TrackingCategory.Search, "product-click"),
  SearchStoreItemClick(TrackingCategory.Search, "user-search-results-click"),
  LatestSearchesProductClick(TrackingCategory.Search, "recent-query-click"),
  LatestSearchesStoreClick(TrackingCategory.Search, "recent-user-click"),
  FollowSearch(TrackingCategory.Search, "query-search-follow-click"),
  UnfollowSearch(TrackingCategory.Search, "query-search-unfollow-click"),
  FollowBrand(TrackingCategory.Search, "query-brand-follow-click"),
  UnfollowBrand(TrackingCategory.Search, "query-brand-unfollow-click"),

  /**
   * Filter keys are plain nouns naming the filter, such as min-price, sizes or nearby, rather than
   * ending in -view or -click like many other groups.
   */
  FilterSortBy(TrackingCategory.SearchFilter, "sort-by"),
  FilterCampaign(TrackingCategory.SearchFilter, "campaign"),
  FilterMimimumPrice(TrackingCategory.SearchFilter, "min-price"),
  FilterMaximumPrice(TrackingCategory.SearchFilter, "max-price"),
  FilterMySize(TrackingCategory.SearchFilter, "my-size"),
  FilterSizes(TrackingCategory.SearchFilter, "sizes"),
  FilterBrands(TrackingCategory.SearchFilter, "brands"),
  FilterColors(TrackingCategory.SearchFilter, "colors"),
  /**
   * The constant's name says shipping while its key says freight, so code matching on keys has to
   * use freight.
   */
  FilterShipping(TrackingCategory.SearchFilter, "freight"),
  FilterConditions(TrackingCategory.SearchFilter, "item-condition"),
  FilterPromotion(TrackingCategory.SearchFilter, "promotion"),
  FilterCloseToMe(TrackingCategory.SearchFilter, "nearby"),
  FilterClear(TrackingCategory.SearchFilter, "clear"),

  Coupons(TrackingCategory.Coupons, "coupons"),

  /**
   * After the inbox view itself, Inbox keys end in -msg, except comment-write, make-offer-reply
   * and inbox-generic.
   */
  Inbox(TrackingCategory.Inbox, "inbox-view"),
  InboxComment(TrackingCategory.Inbox, "comment-msg"),
  InboxDiscount(TrackingCategory.Inbox, "discount-msg"),
  InboxOffer(TrackingCategory.Inbox, "offer-msg"),
  InboxAcceptedOffer(TrackingCategory.Inbox, "accepted-offer-msg"),
  InboxRejectedOffer(TrackingCategory.Inbox, "rejected-offer-msg"),
  InboxCounterOffer(TrackingCategory.Inbox, "counter-offer-msg"),
  InboxYeahYeah(TrackingCategory.Inbox, "yeahyeah-msg"),
  InboxArchiveMessages(TrackingCategory.Inbox, "archive-msg"),
  InboxWriteComment(TrackingCategory.Inbox, "comment-write"),
  InboxOfferReply(TrackingCategory.Inbox, "make-offer-reply"),
  InboxGeneric(TrackingCategory.Inbox, "inbox-generic"),

  /**
   * MySales spans three groups, for listed items, sold items and balance, each opening with a
   * general constant followed by narrower ones.
   */
  UserSales(TrackingCategory.MySales, "available-items"),
  UserSalesModerating(TrackingCategory.MySales, "unpublished-items"),
  UserSalesActive(TrackingCategory.MySales, "available-active-items"),
  UserSalesInactive(TrackingCategory.MySales, "inactive-items"),

  UserSold(TrackingCategory.MySales, "sold-items"),
  UserSoldAnalyzing(TrackingCategory.MySales, "sold-unpaid-items"),
  UserSoldPending(TrackingCategory.MySales, "sold-not-shipped-items"),
  UserSoldCompleted(TrackingCategory.MySales, "sold-completed-items"),

  UserBalance(TrackingCategory.MySales, "balance"),
  UserBalanceIncome(TrackingCategory.MySales, "scheduled-payments"),
  UserBalanceReceived(TrackingCategory.MySales, "completed-payments"),

  /**
   * MyOrders holds the general orders view and its open and received subsets.
   */
  UserPurchases(TrackingCategory.MyOrders, "my-orders-view"),
  UserPurchasesOpened(TrackingCategory.MyOrders, "my-open-orders"),
  UserPurchasesReceived(TrackingCategory.MyOrders, "my-received-orders"),

  PushOpened(TrackingCategory.PushNotifications, "push-opened"),
  PushReceived(TrackingCategory.PushNotifications, "push-received"),

  /**
   * Settings keys use -setup for whole screens and a change- prefix for single edits;
   * SettingsSizes reuses the key of MySizeSetup.
   */
  Settings(TrackingCategory.MySettings, "my-info-setup"),
  SettingsSizes(TrackingCategory.MySettings, "my-size-setup"),
  SettingsNotifications(TrackingCategory.MySettings, "my-notifications-setup"),
  SettingsPassword(TrackingCategory.MySettings, "change-psw"),
  SettingsNickname(TrackingCategory.MySettings, "change-nickname"),
  SettingsAddress(TrackingCategory.MySettings, "change-address"),
  SettingsAvatar(TrackingCategory.MySettings, "change-profile-pic"),
  SettingsCover(TrackingCategory.MySettings, "change-header"),
  SettingsUser(TrackingCategory.MySettings, "change-my-info"),
  SettingsProfile(TrackingCategory.MySettings, "change-my-profile"),

  /**
   * Profile and MyProfile share the key profile-view; only their categories, UserProfile and
   * MyProfile, tell them apart.
   */
  Profile(TrackingCategory.UserProfile, "profile-view"),

  MyProfile(TrackingCategory.MyProfile, "profile-view"),
  ShareMyProfileClick(TrackingCategory.MyProfile, "profile-store-click"),
  ShareMyProfile(TrackingCategory.MyProfile, "promote-store-network-click"),

  CreateBundle(TrackingCategory.UserProfile, "go-to-bundle-click"),

  /**
   * ProductShare here is one share event under ProductPage, while the ProductShare category
   * further down splits sharing by channel.
   */
  ProductView(TrackingCategory.ProductPage, "product-view-new"),
  ProductShare(TrackingCategory.ProductPage, "share-product"),
  PurchaseFlow(TrackingCategory.ProductPage, "purchase-flow"),
  ProductLike(TrackingCategory.ProductPage, "yeahyeah"),
  ProductUnlike(TrackingCategory.ProductPage, "unyeahyeah"),
  ProductOffer(TrackingCategory.ProductPage, "new-offer"),
  ProductAddToBundle(TrackingCategory.ProductPage, "add-to-bundle-click"),
  ProductTalkToSeller(TrackingCategory.ProductPage, "talk-to-seller"),

  Login(TrackingCategory.SignIn, "sign-in"),
  LoginFacebook(TrackingCategory.SignIn, "sign-in-facebook"),
  ForgotPassword(TrackingCategory.SignIn, "forgotten-psw"),

  Logout(TrackingCategory.SignOut, "sign-out"),

  CreateAccount(TrackingCategory.CreateAccount, "create-account"),

  /**
   * UploadProcess keys name the selection and input stages, the upload itself, two follow-ups
   * after it, and upload-abandonment.
   */
  SellingDepartment(TrackingCategory.UploadProcess, "department-selection"),
  SellingCategory(TrackingCategory.UploadProcess, "category-selection"),
  SellingSubCategory(TrackingCategory.UploadProcess, "subcategory-selection"),
  SellingProductDetails(TrackingCategory.UploadProcess, "product-detail-input"),
  SellingCompleteRegistration(TrackingCategory.UploadProcess, "registration-finishing"),
  SellingSubmitted(TrackingCategory.UploadProcess, "product-uploaded"),
  SellingSellMore(TrackingCategory.UploadProcess, "done-upload-new-product"),
  SellingBackHome(TrackingCategory.UploadProcess, "done-go-to-home"),
  SellingAbandonment(TrackingCategory.UploadProcess, "upload-abandonment"),

  WebView(TrackingCategory.WebView, "webview"),
  ExternalUrl(TrackingCategory.WebView, "external-url"),

  HelpView(TrackingCategory.Help, "help-view"),

  ReviewPrompt(TrackingCategory.Review, "review-ask"),
  ReviewPromptAccepted(TrackingCategory.Review, "review-accepted"),
  ReviewPromptDenied(TrackingCategory.Review, "review-denied"),

  /**
   * Per-channel share actions; every key in this group starts with product-share-.
   */
  ProductShareMoreOptions(TrackingCategory.ProductShare, "product-share-more"),
  ProductShareWhatsApp(TrackingCategory.ProductShare, "product-share-whatsapp"),
  ProductShareFacebook(TrackingCategory.ProductShare, "product-share-facebook"),
  ProductShareTwitter(TrackingCategory.ProductShare, "product-share-twitter"),
  ProductShareMessenger(TrackingCategory.ProductShare, "product-share-messenger"),
  ProductShareEmail(TrackingCategory.ProductShare, "product-share-email"),
  ProductShareClipboard(TrackingCategory.ProductShare, "product-share-clipboard"),
  ProductShareAndroid(TrackingCategory.ProductShare, "product-share-android"),

  /**
   * BundleProductDetail and BundleCheckoutProductDetail both use product-detail-view and differ
   * only by category, Bundle versus BundleCheckout.
   */
  BundleScreenView(TrackingCategory.Bundle, "bundle-screen-view"),
  BundleAddProduct(TrackingCategory.Bundle, "add-product-click"),
  BundleRemoveProduct(TrackingCategory.Bundle, "remove-product-click"),
  BundleProductDetail(TrackingCategory.Bundle, "product-detail-view"),
  BundleMakeOffer(TrackingCategory.Bundle, "bundle-make-offer-view"),
  BundleOfferSuccess(TrackingCategory.Bundle, "bundle-offer-sent"),
  BundleFailureFull(TrackingCategory.Bundle, "bundle-full-view"),
  BundlePendingAlert(TrackingCategory.Bundle, "pending-bundle-alert-view"),

  BundleCheckoutView(TrackingCategory.BundleCheckout, "bundle-checkout-view"),
  BundleCheckoutProductDetail(TrackingCategory.BundleCheckout, "product-detail-view"),
  BundleCheckoutSelectCoupon(TrackingCategory.BundleCheckout, "coupon-select-click"),
  BundleCheckoutChangeAddress(TrackingCategory.BundleCheckout, "change-address-click"),
  BundleCheckoutPayment(TrackingCategory.BundleCheckout, "payment-method-click"),
  BundleCheckoutDone(TrackingCategory.BundleCheckout, "purchase-confirm-click"),

  MgmHostView(TrackingCategory.Mgm, "host-invite-view"),
  MgmTerms(TrackingCategory.Mgm, "terms-conditions-view"),
  MgmShare(TrackingCategory.Mgm, "share-click"),

  PurchaseOpenedView(TrackingCategory.PurchaseOpened, "purchase-opened-view"),
  PurchaseOpenedItemClick(TrackingCategory.PurchaseOpened, "purchase-opened-item-click"),
  /**
   * The lone semicolon closes the constant list after a trailing comma, which Java allows, so
   * constants can be appended above it without editing the previous line.
   */
  ;

  /**
   * Category this action is filed under; assigned once in the constructor.
   */
  public final TrackingCategory category;
  /**
   * Action-level key; not unique across categories, so read it together with category.key.
   */
  public final String key;

  /**
   * Enum constructors are implicitly private, so these pairs can only come from the constants
   * above.
   */
  TrackingAction(TrackingCategory category, String key) {
    this.category = category;
    this.key = key;
  }
}
