/*
 * Shows one product's page: a header filled first from the Product in the arguments and then from
 * ProductDetails fetched by its id, with a paginated list of related products below it. Header and
 * menu actions pass numeric codes to tryExecuteAuthenticatedAction. When signed in, it runs
 * executeAuthenticatedAction at once. Otherwise it sets checkProductDetailsBeforeAction and defers
 * to the activity, so a later executeAuthenticatedAction refetches details before acting. Network
 * callbacks write into productDetails and redraw through PublicProductDetailsPresenter, which
 * exists only after onHeaderCreated. Static helpers build the launching intent, including the
 * related-list filters.
 */
package br.com.caltavex.app.fragments.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseNavigationActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.activities.checkout.CheckoutActivity;
import br.com.caltavex.app.activities.product.CommentsActivity;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.fragments.ListProductFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.managers.FollowUserManager;
import br.com.caltavex.app.managers.LikeProductManager;
import br.com.caltavex.app.managers.PicassoManager;
import br.com.caltavex.app.managers.ProductManager;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.OfferState;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.ProductDetails;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.ProductState;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.models.Voucher;
import br.com.caltavex.app.models.VoucherState;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.deepLink.AppIndexAction;
import br.com.caltavex.app.models.deepLink.DeepLinkRoutes;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.ProductPaginationCallback;
import br.com.caltavex.app.presenters.product.PublicProductDetailsPresenter;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.ProductDetailsAdapter;
import br.com.caltavex.app.views.widgets.dialogs.OfferDialog;
import br.com.caltavex.app.views.widgets.dialogs.ShareDialog;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.Date;

import retrofit2.Response;

public class ProductsDetailsFragment extends ListProductFragment implements ProductDetailsAdapter.ProductDetailsAdapterListener {
    /**
     * Created in onHeaderCreated and null before that, so the populate methods, showEmpty and
     * several callbacks check it before drawing.
     */
    PublicProductDetailsPresenter presenter;
    /**
     * Taken from the "product" argument or from saved state. Its id keys the details request, the
     * offer, notification and follow requests, and the related-list filters.
     */
    Product product;
    /**
     * Null until the first details response. Offers, follow, notification changes and
     * onActivityResult then edit it in place so the header matches without a refetch.
     */
    ProductDetails productDetails;
    /**
     * Read from the "stamp" argument. Its qid, sref and ref go with the details request and its
     * sref with the product-viewed event, each sent as null when there is no stamp.
     */
    protected ListingStamp listingStampForDetailedProduct;

    /**
     * Started in populateProduct and ended in onStop, so a view action is open only between those
     * two points.
     */
    AppIndexAction viewAction;

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_details;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A fresh start reads only the arguments. After recreation the saved product and details
        // are reused, so onInit skips requestDetails when details were saved.
        if (savedInstanceState == null) {
            product = getArgs().getParcelable("product");
        }
        else {
            product = savedInstanceState.getParcelable("product");
            productDetails = savedInstanceState.getParcelable("product_details");
            checkProductDetailsBeforeAction = savedInstanceState.getBoolean("check_product_before_action", false);
            if (product != null) {
                getBaseActivity().setTitle(product.title);
            }
        }
        // The stamp always comes from the arguments, even after recreation.
        listingStampForDetailedProduct = getArgs().getParcelable("stamp");
        // A true "buy" argument, which openWithProductAndExecuteAction can set, opens checkout
        // once. Removing the key stops a recreated view from opening it again.
        if (getArgs().getBoolean("buy")) {
            confirmBuy();
            getArgs().remove("buy");
        }
        // confirmBuy above may run before this call, while presenter is still null. confirmBuy
        // handles that by null-checking presenter.
        super.onViewCreated(view, savedInstanceState);

        BaseNavigationActivity activity = getBaseNavigationActivity();
        // Tapping the toolbar title scrolls the page back to its top.
        if (activity != null && activity.titleView != null) {
            activity.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.smoothScrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void showEmpty() {
        // An empty related list shows no empty view. The related header is hidden, and the loading
        // row is refreshed so it no longer shows as loading.
        if (presenter != null && presenter.relatedHeader != null) {
            presenter.relatedHeader.setVisibility(View.GONE);
        }
        if (adapter != null) adapter.notifyItemChanged(adapter.getLoadingPosition());
    }

    @Override
    public ProductDetailsAdapter onCreateAdapter() {
        return new ProductDetailsAdapter(getContext(), paginationCallback, this, this);
    }

    @Override
    public ProductPaginationCallback onCreatePaginationCallback() {
        return new ProductPaginationCallback(this) {
            @Override
            protected void performRequest(int page) {
                // The related list needs a category. With no categoryId, no request is sent, and
                // isLoading is cleared so pagination is not left waiting.
                if (params.categoryId == null) isLoading = false;
                else {
                    // The listing stamp's qid is sent when a stamp exists; otherwise null is sent.
                    apiRequestsManager.startRequest(ApiClient.getListingApi().listProducts(type.version, type.path, params.getRequestParams(), page, (listingStamp == null ? null : listingStamp.qid)), this);
                }
            }
        };
    }

    @Override
    public void onHeaderCreated(View header) {
        // Header handlers are bound to the Actions object. The buy and offer buttons are bound on
        // the fragment itself by its own injector.
        ButterKnife.inject(actions, header);
        // The presenter must exist before the two populate calls below, which both return early
        // without it.
        presenter = new PublicProductDetailsPresenter(header, getView(), recyclerView, getChildFragmentManager());
        populateProduct();
        populateProductDetails();
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // Pull-to-refresh is turned off on this screen.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onPaginationFailure(RetrofitError error) {
        // A failed related page cancels pagination instead of showing an error, and the loading
        // row is refreshed.
        paginationCallback.cancel();
        adapter.notifyItemChanged(adapter.getLoadingPosition());
    }

    @Override
    public boolean needAuthentication() {
        // The screen can be viewed signed out. Only the actions go through the sign-in check.
        return false;
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);

        // Tells the adapter a product is already known when one came from the arguments or from
        // saved state.
        if (product != null) ((ProductDetailsAdapter) adapter).setIsLoadedProduct(true);

        // Details are requested when there is no product, or when isMy() is false and no details
        // were restored. For example, an own product with no details sends no request, and a
        // restored product with details sends none either.
        if (product == null || (!product.isMy() && productDetails == null)) {
            requestDetails();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match what onViewCreated reads back on recreation.
        outState.putParcelable("product", product);
        outState.putParcelable("product_details", productDetails);
        outState.putParcelable("stamp_product", listingStampForDetailedProduct);
        outState.putBoolean("check_product_before_action", checkProductDetailsBeforeAction);
    }

    void populateProduct() {
        // Runs only once the activity and presenter exist. It sets the title, fills the header,
        // sends the product-viewed event, opens the view action and records this product as the
        // last viewed.
        if (product != null && getBaseActivity() != null && presenter != null) {
            getBaseActivity().setTitle(product.title);
            presenter.populate(product);
            TrackingManager.sendProductViewed(product, listingStampForDetailedProduct == null ? null : listingStampForDetailedProduct.sref);

            viewAction = getAppIndexAction("http://schema.org/ViewAction");
            getBaseActivity().getAppIndexManager().startAction(viewAction);

            HomeItem.setLastProductViewed(product);
        }
    }

    void populateProductDetails() {
        if (productDetails != null && presenter != null) {
            // Copies whether the user follows the product's owner from details into product.user
            // before populating, so the follow icon uses the fresh value.
            product.user.isFollower = productDetails.followUser;
            presenter.populate(product, productDetails);
            // While a signed-out action is pending, authenticated buttons stay disabled even after
            // repopulating.
            if (checkProductDetailsBeforeAction) {
                presenter.disableAuthenticatedButtons();
            }
        }
    }

    /**
     * Each stamp field is sent as null when there is no stamp.
     */
    public void requestDetails(final CallbackApi<ProductDetails> callback) {
        apiRequestsManager.startRequest(ApiClient.getApi().productDetails(product.id, (listingStampForDetailedProduct == null ? null : listingStampForDetailedProduct.qid), (listingStampForDetailedProduct == null ? null : listingStampForDetailedProduct.sref), (listingStampForDetailedProduct == null ? null : listingStampForDetailedProduct.ref)), callback);
    }

    public void requestDetails() {
        requestDetails(new CallbackApi<ProductDetails>() {
            @Override
            public void success(ProductDetails productDetails, Response response) {
                super.success(productDetails, response);
                // A response that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) return;
                ProductsDetailsFragment.this.productDetails = productDetails;
                // An empty body goes to onDetailsFailed with a null error instead of populating.
                if (productDetails == null) {
                    onDetailsFailed(null);
                    return;
                }
                populateProductDetails();

                // An "offer" argument opens the offer flow only after details arrive, because
                // action 6 reads productDetails for the offer state. The key is removed so it
                // fires once.
                if (getArgs().getBoolean("offer")) {
                    newOffer();
                    getArgs().remove("offer");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                onDetailsFailed(error);
            }
        });
    }

    public void onDetailsFailed(RetrofitError error) {
        // A not-found error shows a dedicated dialog. Any other error shows an alert whose retry
        // calls requestDetails again.
        if (RetrofitError.isNotFoundError(error)) {
            DialogUtils.showNotFountDialog(getBaseActivity(), getString(R.string.productDetails_notFound_title), getString(R.string.productDetails_notFound_msg));
        }
        else {
            DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
                @Override
                public void execute() {
                    requestDetails();
                }
            });
        }
    }

    AppIndexAction getAppIndexAction(String action) {
        // The web URL uses product.href when set and the numeric id otherwise. The app URI always
        // uses the id. Both fill their placeholder by plain string replace.
        return new AppIndexAction(getAppIndexActionTitle(), getString(DeepLinkRoutes.Product.httpPattern).replace("{product_key}", product.href != null ? product.href : product.id.toString()), DeepLinkRoutes.Product.pattern.replace("{product_id}", product.id.toString()), action);
    }

    private String getAppIndexActionTitle() {
        // For example, title "Bag", category "Shoes" and brand "Brand" give "Bag em Shoes da
        // Brand". The category part is skipped when there is no category, and the brand part when
        // hasBrand() is false.
        String title = product.title;

        if (product.getCategory() != null) {
            title += " em " + product.getCategory().name;
        }

        if (product.hasBrand()) {
            title += " da " + product.brand;
        }

        return title;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter gets the current details, which are null before the first response.
        if (presenter != null) presenter.onStart(productDetails);
        // The like observer is registered only between onStart and onStop, so like events posted
        // while stopped are not seen.
        EventsManager.register(productObserver);
        getBaseActivity().getAppIndexManager().connect();
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.onStop();
        EventsManager.unregister(productObserver);
        // Ends the view action opened in populateProduct before disconnecting the index client.
        getBaseActivity().getAppIndexManager().endAction(viewAction);
        getBaseActivity().getAppIndexManager().disconnect();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The image cache is cleared each time this view is torn down.
        PicassoManager.clearCache();
        super.onDestroyView();
    }

    Object productObserver = new Object() {
        @Subscribe
        public void onLikeChanged(LikeProductManager.LikeChangedEvent event) {
            // Ignores events for other products, and events that arrive before the header exists.
            if (presenter == null || !event.isSame(product)) return;

            // Saves the changed product and its list position as the activity result before
            // redrawing the likes.
            onProductChanged();

            presenter.populateLikes(product);
            // Liking also turns on product follow through follow() and sends the like action.
            // Unliking only redraws.
            if (product.isLiked()) {
                follow();
                getBaseActivity().getAppIndexManager().sendAction(getAppIndexAction("http://schema.org/LikeAction"));
            }
        }
    };

    protected void onProductChanged() {
        Intent intent = new Intent();
        intent.putExtra("product", product);
        // The position is -1 when none was passed; openWithProduct stores it only when it is not
        // -1.
        intent.putExtra("position", getArgs().getInt("position", -1));
        getBaseActivity().saveResult(226, intent);
    }

    void follow() {
        // Acts only when details and presenter exist, the follow switch is visible and follow is
        // off. The stored flag is set before setChecked, so when setChecked fires changeFollow and
        // action 8 compares true with true, no request is sent.
        if (productDetails != null && presenter != null && presenter.followSwitch.getVisibility() == View.VISIBLE) {
            if (!productDetails.productFollow) {
                productDetails.productFollow = true;
                presenter.followSwitch.setChecked(true);
            }
        }
    }

    /**
     * checkProductDetailsBeforeAction means details must be refetched before the next
     * authenticated action, and it is kept across recreation. useCredits is set by buy(boolean)
     * and read by confirmBuy.
     */
    boolean checkProductDetailsBeforeAction = false, useCredits = false;
    void tryExecuteAuthenticatedAction(int actionCode) {
        // When signed out, buttons are disabled and the flag is set, and the action code is passed
        // to the activity's own tryExecuteAuthenticatedAction.
        if (SessionManager.isAuthenticated()) {
            executeAuthenticatedAction(actionCode);
        } else {
            presenter.disableAuthenticatedButtons();
            checkProductDetailsBeforeAction = true;
            getBaseActivity().tryExecuteAuthenticatedAction(actionCode);
        }
    }

    /**
     * Refetches details and clears the flag before running the action, which stops
     * executeAuthenticatedAction from calling back here in a loop. It then redraws with
     * populateMyProduct when isMy() is true, and with populateProductDetails otherwise.
     */
    void checkProductDetails(final int actionCode) {
        requestDetails(new CallbackApi<ProductDetails>() {
            @Override
            public void success(ProductDetails details, Response response) {
                super.success(details, response);

                if (details == null) {
                    // A null body goes through this callback's own failure path, so the user gets
                    // the same retry dialog.
                    this.failure(RetrofitError.unexpectedError(new NullPointerException()));
                    return;
                }

                productDetails = details;
                checkProductDetailsBeforeAction = false;
                executeAuthenticatedAction(actionCode);
                if (getBaseActivity() != null && presenter != null) {
                    if (product.isMy()) {
                        presenter.populateMyProduct(product);
                    } else {
                        populateProductDetails();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        // A retry repeats the refetch with the same action code.
                        checkProductDetails(actionCode);
                    }
                });
            }
        });
    }

    @Override
    public void executeAuthenticatedAction(final int actionCode) {
        super.executeAuthenticatedAction(actionCode);
        // The parent handles the code first. While the flag is set, every code is held until
        // checkProductDetails has refreshed details.
        if (checkProductDetailsBeforeAction) {
            checkProductDetails(actionCode);
        }
        else {
            switch (actionCode) {
                case 5:
                    if (!product.isMy()) {
                        // For a hand-delivered product not already in purchase, the warning is
                        // shown first. Its confirm button calls confirmBuy. Otherwise checkout
                        // opens directly.
                        if (ShippingType.HandDeliver.equals(product.shippingType) && !ProductState.Purchasing.equals(productDetails.state)) {
                            presenter.showHandDeliverWarning();
                        } else {
                            confirmBuy();
                        }
                    }
                    break;
                case 6:
                    // The offer dialog opens only for products where isMy() is false and the offer
                    // state is Available. The chosen value goes to newOffer(int).
                    if (!product.isMy() && productDetails.getOfferState() == OfferState.Available) {
                        new OfferDialog(getBaseActivity(), productDetails.minPrice, productDetails.minOffer, productDetails.maxOffer, new OfferDialog.OfferDialogListener() {
                            @Override
                            public void onValueSelected(int value) {
                                newOffer(value);
                            }
                        }).show();
                    }
                    break;
                case 7:
                    // A request is sent only when the switch differs from the stored flag. The
                    // switch stays disabled until the reply arrives.
                    if (presenter.notificationSwitch.isChecked() != productDetails.notification) {
                        presenter.notificationSwitch.setEnabled(false);
                        ProductManager.notification(product.id, presenter.notificationSwitch.isChecked(), new CallbackApi<Void>() {
                            @Override
                            public void success(Void response, Response response2) {
                                super.success(response, response2);
                                if (getActivity() == null || presenter == null) return;
                                productDetails.notification = presenter.notificationSwitch.isChecked();
                                presenter.notificationSwitch.setEnabled(true);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                super.failure(error);
                                // Toggling back fires action 7 again, but the switch now matches
                                // the stored flag, so nothing is sent. After a not-found error the
                                // switch stays as it is and disabled.
                                if (!RetrofitError.isNotFoundError(error)) {
                                    presenter.notificationSwitch.toggle();
                                    presenter.notificationSwitch.setEnabled(true);
                                }
                            }
                        });
                    }
                    break;
                case 8:
                    // Same pattern as the notification switch: a request only on a mismatch, an
                    // update of the stored flag on success, and a toggle back on failures other
                    // than not-found.
                    if (presenter.followSwitch.isChecked() != productDetails.productFollow) {
                        presenter.followSwitch.setEnabled(false);
                        ProductManager.follow(product.id, presenter.followSwitch.isChecked(), new CallbackApi<Void>() {
                            @Override
                            public void success(Void response, Response response2) {
                                super.success(response, response2);
                                if (getActivity() == null || presenter == null) return;
                                productDetails.productFollow = presenter.followSwitch.isChecked();
                                presenter.followSwitch.setEnabled(true);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                super.failure(error);
                                if (!RetrofitError.isNotFoundError(error)) {
                                    presenter.followSwitch.toggle();
                                    presenter.followSwitch.setEnabled(true);
                                }
                            }
                        });
                    }
                    break;
                case 9:
                    // Success redraws the like count. This callback has no failure override, so
                    // only the base CallbackApi handling runs.
                    LikeProductManager.toggleLikeProduct(product, listingStampForDetailedProduct, new CallbackApi<Void>() {
                        @Override
                        public void success(Void result, Response response) {
                            super.success(result, response);
                            presenter.populateLikes(product);
                        }
                    });
                    break;
                case 10:
                    // Does nothing when there is no product or when isMy() is true.
                    if (product == null || product.isMy()) return;
                    PurchaseOpenedManager.addProductAndOpenBundle(getContext(), product.user, product);
                    break;
                case 11:
                    // Success redraws the follow icon from product.user.
                    FollowUserManager.toggleFollow(product.user, presenter.userFollowView, new CallbackApi<Void>() {
                        @Override
                        public void success(Void result, Response response) {
                            super.success(result, response);
                            presenter.populateIcoFollow(product.user);
                        }
                    });
                    break;
            }
        }
    }

    @OnClick(R.id.button_buy)
    public void buy() {
        buy(false);
    }

    /**
     * useCredits is stored before the auth check, so a deferred path that later reaches confirmBuy
     * still sees it.
     */
    public void buy(boolean useCredits) {
        this.useCredits = useCredits;
        tryExecuteAuthenticatedAction(5);
    }

    @OnClick(R.id.button_offer)
    public void newOffer() {
        tryExecuteAuthenticatedAction(6);
    }

    private void newOffer(final int value) {
        // Shows progress until the reply arrives. Failure offers a retry with the same value.
        showProgress(R.string.sending);
        apiRequestsManager.startRequest(ApiClient.getApi().newOffer(product.id, value), new CallbackApi<Void>() {
            @Override
            public void success(Void result, Response response) {
                super.success(result, response);
                if (getActivity() == null || presenter == null) return;
                dismissProgress();
                // Details are updated in place: no more offers and a voucher in the Opened state.
                // The offer state is then redrawn and product follow is turned on.
                productDetails.canDoMoreOffers = false;
                productDetails.voucher = new Voucher();
                productDetails.voucher.state = VoucherState.Opened;
                presenter.populateOfferState(productDetails);
                follow();
                TrackingManager.sendMakeAnOffer(product);
                getBaseActivity().getAppIndexManager().sendAction(getAppIndexAction("http://schema.org/WantAction"));
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();
                DialogUtils.showAlertError(getBaseActivity(), error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        newOffer(value);
                    }
                });
            }
        });
    }

    public void confirmBuy() {
        // Turns on product follow, opens checkout with the stored useCredits and stamp, hides the
        // hand-delivery warning, and saves the product as the open purchase.
        follow();

        CheckoutActivity.openWith(getBaseActivity(), product, useCredits, listingStampForDetailedProduct);

        if (presenter != null) {
            presenter.cancelHandDeliver();
        }

        PurchaseOpenedManager.saveProduct(product);

        // Tracking and the want action are sent when details are unknown or the product is not
        // already Purchasing, so reopening checkout for a purchase in progress sends no
        // add-to-cart event.
        if (productDetails == null || !productDetails.state.equals(ProductState.Purchasing)) {
            TrackingManager.sendAddToCart(product);

            getBaseActivity().getAppIndexManager().sendAction(getAppIndexAction("http://schema.org/WantAction"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only for request code 125 with details loaded. Result 225 sets Purchasing with
        // the "timer" extra as releaseToBuyAt, and results 224 or 234 set Reserved.
        if (requestCode == 125 && productDetails != null) {
            if (resultCode == 225) {
                productDetails.state = ProductState.Purchasing;
                productDetails.releaseToBuyAt = (Date) data.getSerializableExtra("timer");
                if (presenter != null) presenter.showPurchaseInProgress(productDetails);
            }
            else if (resultCode == 224 || resultCode == 234) {
                productDetails.state = ProductState.Reserved;

                if (presenter != null) presenter.populateProductState(productDetails);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu appears only once a product is known. The report item is hidden when signed
        // out, and the security policy item when isYafue() is true.
        if (product != null) {
            inflater.inflate(R.menu.menu_product_details, menu);
            if (!SessionManager.isAuthenticated()) {
                MenuItem item = menu.findItem(R.id.action_denunciation);
                if (item != null) item.setVisible(false);
            }
            if (CaltavexApplication.isYafue()) {
                MenuItem item = menu.findItem(R.id.action_security_policy);
                if (item != null) item.setVisible(false);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Known items open a dialog or web page and report the item as handled; other items go to
        // the parent.
        boolean executed = true;

        switch (item.getItemId()) {
            case R.id.action_share:
                new ShareDialog(getContext(), product.getSharedManager(getContext())).show();
                break;
            case R.id.action_denunciation:
                WebPageActivity.openWithUrl(getBaseActivity(), WebPage.ProductReport.getUrlById(product.id.longValue()));
                break;
            case R.id.action_security_policy:
                WebPageActivity.openWithUrl(getBaseActivity(), WebPage.ProductSecurityPolicy);
                break;
            case R.id.action_questions_rules:
                WebPageActivity.openWithUrl(getBaseActivity(), WebPage.CommentsRules);
                break;
            case R.id.action_devolution:
                WebPageActivity.openWithUrl(getBaseActivity(), WebPage.ProductReturnPolicy);
                break;
            case R.id.action_help:
                WebPageActivity.openWithUrl(getBaseActivity(), WebPage.getHelpUrl());
                break;
            default:
                executed = super.onOptionsItemSelected(item);
        }
        return executed;
    }

    @Override
    protected boolean scrollToTopInFirstPage() {
        // The first page of related products does not scroll the list back to the top.
        return false;
    }

    /**
     * Holds the header handlers, which onHeaderCreated binds to the header. The isChecked values
     * go unused because actions 7 and 8 read the switches through the presenter.
     */
    class Actions {
        @OnCheckedChanged(R.id.product_notification_switch)
        void changeNotification(boolean isChecked) {
            tryExecuteAuthenticatedAction(7);
        }

        @OnCheckedChanged(R.id.product_follow_switch)
        void changeFollow(boolean isChecked) {
            tryExecuteAuthenticatedAction(8);
        }

        @OnClick(R.id.hand_deliver_confirm)
        public void confirmBuyClick() {
            confirmBuy();
        }

        @OnClick(R.id.button_buy_with_credits)
        public void buyWithCredits() {
            buy(true);
        }

        @OnClick(R.id.user_container)
        public void goToUserProfile() {
            ProfileFragment.openWithUser(getBaseActivity(), product.user);
        }

        @OnClick(R.id.product_comments_container)
        public void goToComments() {
            // The flag passed is true only when details are loaded and show the product as
            // Available.
            CommentsActivity.openWith(getBaseActivity(), product, productDetails != null && productDetails.state == ProductState.Available);
        }

        @OnClick(R.id.product_likes)
        public void goToLikes() {
            // Nothing opens when no user ids are listed as likers.
            if (product.likeUserIds == null || product.likeUserIds.isEmpty()) return;
            UsersLikeProductFragment.openWith(getContext(), product);
        }

        @OnClick(R.id.add_product_in_bundle)
        public void addProductInBundle() {
            tryExecuteAuthenticatedAction(10);
        }

        @OnClick(R.id.follow_button)
        public void toggleFollowUser() {
            tryExecuteAuthenticatedAction(11);
        }

        @OnClick(R.id.product_like)
        public void toggleLikeProduct() {
            tryExecuteAuthenticatedAction(9);
        }
    }

    /**
     * Set up with the fragment so onHeaderCreated can bind it to the header.
     */
    Actions actions = new Actions();


    /* Open With */

    public static void addParams(Bundle args, Long productId, Long categoryId) {
        // Without a product id nothing is added. Otherwise the list type becomes Related, with
        // filters holding the product and category ids. A null category makes performRequest skip
        // the related request.
        if (productId != null) {
            args.putSerializable("list_type", ListingService.ListProductType.Related);
            ProductListParams productListParams = new ProductListParams();
            productListParams.productId = productId;
            productListParams.categoryId = categoryId;
            args.putParcelable("filters", productListParams);
        }
    }

    /**
     * A position of -1 means none, so no extra is added and onProductChanged later reports -1.
     */
    public static void openWithProduct(Context context, int position, Product product, ListingStamp stamp) {
        if (product != null) {
            Intent intent = generateIntent(context, product, stamp);
            if (position != -1) intent.putExtra("position", position);
            openWith(context, intent);
        }
    }

    /**
     * The action string becomes a true boolean extra. "buy" and "offer" are the keys this fragment
     * reads back.
     */
    public static void openWithProductAndExecuteAction(Context context, Product product, ListingStamp stamp, String action) {
        if (product != null) {
            Intent intent = generateIntent(context, product, stamp);
            intent.putExtra(action, true);
            openWith(context, intent);
        }
    }

    private static Intent generateIntent(Context context, Product product, ListingStamp stamp) {
        // Builds an intent for the transparent-toolbar host holding the product, the optional
        // stamp, and the list type and filters from addParams.
        Intent intent = FragmentToolbarTransparentActivity.newIntent(context, ProductsDetailsFragment.class);
        intent.putExtra("product", product);
        if (stamp != null) intent.putExtra("stamp", stamp);
        Bundle bundle = new Bundle();
        addParams(bundle, product.id, product.categoryId);
        intent.putExtras(bundle);
        return intent;
    }

    private static void openWith(Context context, Intent intent) {
        // A BaseActivity starts the screen for a result with request code 136; any other context
        // starts it without one.
        if (context instanceof BaseActivity) ((BaseActivity) context).startActivityForResult(intent, 136);
        else context.startActivity(intent);
    }
}
