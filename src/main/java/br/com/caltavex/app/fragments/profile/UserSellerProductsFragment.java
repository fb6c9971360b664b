/*
 * Shows a seller's products so that a visitor can pick several of them into one bundle, then
 * either buy the bundle or make an offer on it. Selection changes come from ProductBundleAdapter
 * through onItemSelectedChanged. That method fills five thumbnails, totals their prices and stores
 * the selection through PurchaseOpenedManager, and buy, newOffer and onValueSelected all work from
 * the stored list and total. Once the server returns a bundle checkout (bundleInfo), the screen
 * switches into purchase-in-progress mode with a countdown, and clicks are redirected to the
 * purchasing dialog. When a request fails with an unprocessable-entity error, the body is read as
 * a BundleUnit and any sold items are dropped from the selection.
 */
package br.com.caltavex.app.fragments.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.bundle.NewBundleSuccessActivity;
import br.com.caltavex.app.activities.checkout.CheckoutBundleActivity;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.base.utils.CountDownTimer;
import br.com.caltavex.app.fragments.base.BaseNavigationFragment;
import br.com.caltavex.app.fragments.product.ProductsDetailsFragment;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.PurchaseOpened;
import br.com.caltavex.app.models.PurchaseProduct;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.Voucher;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.ProductBundleAdapter;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.ResizedTextView;
import br.com.caltavex.app.views.widgets.dialogs.BundleDialog;
import br.com.caltavex.app.views.widgets.dialogs.BundleSoldItemsDialog;
import br.com.caltavex.app.views.widgets.dialogs.OfferDialog;
import br.com.caltavex.app.views.widgets.dialogs.ProductBundleTooltipDialog;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UserSellerProductsFragment extends UserProductsFragment implements ProductBundleAdapter.ProductBundleListener, OfferDialog.OfferDialogListener {
    @InjectView(R.id.toolbar_total_price)
    ResizedTextView totalPriceView;
    @InjectView(R.id.timer)
    TextView timerView;
    @InjectView(R.id.button_offer)
    Button offerButton;
    @InjectView(R.id.button_buy)
    Button buyButton;
    @InjectView(R.id.bundle_container)
    View bundleContainerView;
    @InjectViews({R.id.product_1, R.id.product_2, R.id.product_3, R.id.product_4, R.id.product_5})
    List<ImageView> productsView;

    /**
     * Set only by updateBundle. When it is non-null and its bundle is valid, a purchase is in
     * progress: clicks on items, thumbnails and the buy button then lead to checkout instead of
     * editing the selection.
     */
    CheckoutBundleInfo bundleInfo;
    CountDownTimer countDownTimer = new CountDownTimer();
    /**
     * Sum of the prices of the items shown in the five slots, recomputed on every selection
     * change; it drives the offer button's enabled state and the offer limits.
     */
    int total;
    /**
     * Selection as returned by PurchaseOpenedManager.saveBundle. The thumbnail diffing compares
     * against it, and hasProductInBundle, buy and newOffer decide from its size.
     */
    ArrayList<PurchaseProduct> lastSelectedItems;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_seller_products;
    }

    /**
     * The cast holds because onCreateAdapter always creates a ProductBundleAdapter.
     */
    ProductBundleAdapter getAdapter() {
        return (ProductBundleAdapter) adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProductBundleTooltipDialog.tryShow(getBaseActivity());
        verifySelectedItems();
    }

    /**
     * Restores a bundle selection stored for this user. The container starts hidden and is shown
     * again only through the selection callback. With a valid bundle id, the existing checkout is
     * resumed through startBundle, and updateBundle pushes its items into the adapter. Without
     * one, the stored items are sent as a new offer request with no value. If the server rejects
     * it as unprocessable, the reply's remaining items replace the selection, or the sold-items
     * dialog is shown.
     */
    private void verifySelectedItems() {
        bundleContainerView.setVisibility(View.GONE);
        PurchaseOpened bundle = PurchaseOpened.getBundle(user);
        final ArrayList<PurchaseProduct> items = bundle == null ? null : bundle.getProducts();

        // Nothing is requested when there is no user, the user cannot sell bundles, or no items
        // are stored.
        if (user != null && user.canSellBundle() && items != null && !items.isEmpty()) {
            if (bundle.hasValidBundleId()) {
                apiRequestsManager.startRequest(ApiClient.getApi().startBundle(bundle.bundleId),
                    new CallbackApi<CheckoutBundleInfo>(false) {
                        @Override
                        public void success(CheckoutBundleInfo bundleInfo, Response response) {
                            updateBundle(bundleInfo);
                        }
                    });
            } else {
                apiRequestsManager.startRequest(ApiClient.getApi().newBundleOffer(new
                    BundleUnit.BodyRequest(user, items)), new CallbackApi<BundleUnit>() {
                    @Override
                    public void failure(RetrofitError error) {
                        if (RetrofitError.isUnprocessableEntityError(error)) {
                            BundleUnit apiError = getApiError(error);

                            if (items.size() > 0) {
                                setExpanded(false);
                            }

                            // With no sold items the server's item list is taken as the new
                            // selection as is. Otherwise handleError shows which items were sold;
                            // a null body also goes to handleError, which then does nothing.
                            if (apiError != null && !apiError.hasSoldItems()) {
                                getAdapter().setSelectedItems(apiError.items);
                            } else {
                                handleError(apiError);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Only shown while a valid bundle checkout exists; confirming calls buy, which then goes
     * straight to checkout.
     */
    protected void showPurchasingDialog() {
        if (bundleInfo != null && bundleInfo.bundle.isValid()) {
            DialogUtils.showConfirmDialog(getContext(),
                getString(R.string.newBundle_openedAlert_title),
                getString(R.string.newBundle_openedAlert_msg),
                R.string.newBundle_openedAlert_return_action,
                R.string.cancel,
                new DialogUtils.ConfirmAction() {
                    @Override
                    public void confirm() {
                        buy();
                    }
                });
        }
    }

    private void showHandDeliverDialog() {
        DialogUtils.showAlertError(getContext(), getString(R.string.newBundle_handDeliver_message));
    }

    /**
     * Requires the parent fragment to be a BaseNavigationFragment; any other parent makes this
     * cast throw.
     */
    private void setExpanded(boolean expanded) {
        ((BaseNavigationFragment) getParentFragment()).getAppBar().setExpanded(expanded);
    }

    /**
     * Puts the screen into purchase-in-progress mode: the app bar is collapsed, the buy label
     * becomes the finish-purchase text, the countdown starts and replaces the offer button, and
     * the bundle container is forced visible without animation.
     */
    public void showPurchaseInProgress() {
        setExpanded(false);

        buyButton.getTextView().setText(R.string.productDetails_finishBuy_action);
        populateTimer();
        offerButton.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);
        bundleContainerView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the countdown stopped in onStop, so the timer only ticks while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        populateTimer();
    }

    @Override
    public void onStop() {
        countDownTimer.onStopTimer();
        super.onStop();
    }

    /**
     * Starts a countdown to the bundle's expiry, but only if a checkout exists and no timer is
     * already running, so repeated calls from onStart, showPurchaseInProgress and the selection
     * callback don't stack timers. A missing expiry date is passed on as a null timestamp.
     */
    private void populateTimer() {
        if (bundleInfo != null && !countDownTimer.isRunning()) {
            Long expiresAt = bundleInfo.bundle.expiresAt == null ? null : bundleInfo
                .bundle.expiresAt.getTime();
            CountDownTimer.TimerTask task = new CountDownTimer.TimerTask(expiresAt) {
                @Override
                public void onUpdateTime(int horas, int minutos, int segundos) {
                    // Hours are ignored and only minutes and seconds are shown, for example 4
                    // minutes 7 seconds as 04:07.
                    timerView.setText(String.format("%02d:%02d", minutos, segundos));
                }

                @Override
                public void onFinishTime() {
                    timerView.setVisibility(View.GONE);
                    showOfferButton();
                    buyButton.getTextView().setText(R.string.productDetails_buy_action);
                }
            };

            countDownTimer.onStartTimer(expiresAt, task);
        }
    }

    /**
     * clearAnimation first cancels any slide-down still running, so a quick reselect doesn't leave
     * the container sliding away. The slide-up runs only when the container is not already
     * visible.
     */
    private void showBundleContainer() {
        bundleContainerView.clearAnimation();
        if (bundleContainerView.getVisibility() != View.VISIBLE) {
            AnimationUtils.slideUp(bundleContainerView);
        }
    }

    private void hideBundleContainer() {
        if (bundleContainerView.getVisibility() != View.GONE) {
            bundleContainerView.clearAnimation();
            AnimationUtils.slideDown(bundleContainerView);
        }
    }

    private boolean hasProductInBundle() {
        return lastSelectedItems != null && lastSelectedItems.size() > 0;
    }

    /**
     * Returns true when the click has been handled here and the adapter must not toggle the item.
     * It returns false only when a user is logged in, no valid bundle checkout exists, the item is
     * not hand-delivered, and the item is null or available for bundling. A logged-in click on an
     * item that is not hand-delivered and not available returns true with no visible action.
     */
    @Override
    public boolean onBundleClick(Product item) {
        boolean consumed = true;
        if (SessionManager.getCurrentUser() == null) {
            getBaseActivity().tryExecuteAuthenticatedAction(10);
        } else if (bundleInfo != null && bundleInfo.bundle.isValid()) {
            showPurchasingDialog();
        } else if (item != null && item.isHandDeliver()) {
            showHandDeliverDialog();
        } else if (item == null || item.bundleIsAvailable()) {
            consumed = false;
        }

        return consumed;
    }

    @Override
    public ProductBundleAdapter onCreateAdapter() {
        return new ProductBundleAdapter(getBaseActivity(), paginationCallback, this);
    }

    /**
     * Opens the item's detail screen with the flag set to true; the result returns through
     * onActivityResult.
     */
    public void onItemDetails(Product product) {
        NewBundleProductFragment.openWith(getBaseActivity(), product, true);
    }

    /**
     * Only the first five selected items can show, one per thumbnail slot; later items are neither
     * shown nor added to the total. A slot's image and click listener are replaced only when its
     * product differs from the previous selection's, by id against productId, or when the slot has
     * emptied. For example, going from [A, B] to [A, C] redraws only slot 2, while [A, B] to [A]
     * clears only slot 2. A null list is ignored entirely.
     */
    @Override
    public void onItemSelectedChanged(ArrayList<Product> selectedItems) {
        if (selectedItems != null) {
            int total = 0, index = 0;
            for (ImageView view : productsView) {
                Product product = selectedItems.size() > index ? selectedItems.get(index) : null;
                PurchaseProduct lastProduct = lastSelectedItems != null && lastSelectedItems.size() > index ? lastSelectedItems.get(index) : null;
                if((product == null && lastProduct != null) || (product != null && (lastProduct == null || !product.id.equals(lastProduct.productId)))) {
                    view.setImagePhoto(product == null ? null : product.defaultPhoto);
                    view.setOnClickListener(product == null ? null : new ItemOnClickListener(product));
                }
                // The running sum is cast to int after each addition.
                total = product == null ? total : (int) (total + product.price);
                index += 1;
            }

            // The stored selection is saved before any branch below, so hasProductInBundle, buy
            // and newOffer see the new list.
            lastSelectedItems = PurchaseOpenedManager.saveBundle(user, selectedItems);
            this.total = total;
            totalPriceView.setText(ViewUtils.getFormattedCurrency(total));

            if (hasProductInBundle()) {
                showBundleContainer();
                getAdapter().notifyDataSetChanged();
                // Selecting the first item collapses the app bar so that the bundle container
                // appears at the bottom in view.
                if (selectedItems.size() == 1) {
                    setExpanded(false);
                }
            } else {
                hideBundleContainer();
            }

            if (bundleInfo != null && bundleInfo.bundle.isValid()) {
                showPurchaseInProgress();
            } else {
                showOfferButton();

                // Once the selection reaches BundleUnit.MAX_ITEMS, a dialog offers the two next
                // steps, offer or buy, and dismisses itself after either.
                if (selectedItems.size() >= BundleUnit.MAX_ITEMS) {
                    new BundleDialog(getContext(),
                        getString(R.string.newBundle_fullAlert_title),
                        getString(R.string.newBundle_fullAlert_msg),
                        selectedItems,
                        getString(R.string.newBundle_fullAlert_offer_action),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                newOffer();
                                DialogUtils.dismiss(dialog);
                            }
                        },
                        getString(R.string.newBundle_fullAlert_buy_action),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                buy();
                                DialogUtils.dismiss(dialog);
                            }
                        }
                    ).show();
                }
            }
        }
    }

    /**
     * The button is always shown but is enabled only when the total is at least
     * Voucher.MIN_PRICE_FOR_OFFER; the hammer icon reflects the same condition.
     */
    private void showOfferButton() {
        boolean enabledOffer = total >= Voucher.MIN_PRICE_FOR_OFFER;
        offerButton.setVisibility(View.VISIBLE);
        offerButton.setEnabled(enabledOffer);
        offerButton.setIcon(enabledOffer ? R.drawable.hammer_on : R.drawable.hammer_off);
    }

    /**
     * Used only when the selection holds exactly one item, so position 0 is that item. A missing
     * seller on the product is filled in with this profile's user before the details screen opens.
     * The listing stamp records the product's position in the adapter.
     */
    private void openProductDetailsAndExecuteAction(String action) {
        Product product = getAdapter().getSelectedItem(0);
        if (product.user == null) {
            product.user = user;
        }

        ListingStamp newListingStamp = ListingStamp.newInstance(listingStamp, adapter.indexOf(product));
        ProductsDetailsFragment.openWithProductAndExecuteAction(getContext(), product, newListingStamp, action);
    }

    /**
     * Does nothing with an empty selection. With one item it defers to the product's own offer
     * flow; with two or more it opens an OfferDialog over the bundle total, whose chosen value
     * returns through onValueSelected.
     */
    @OnClick(R.id.button_offer)
    public void newOffer() {
        if(hasProductInBundle()) {
            if (lastSelectedItems.size() < 2) {
                openProductDetailsAndExecuteAction("offer");
            } else {
                OfferDialog offerDialog = new OfferDialog(getContext(), total, getMinOffer(), getMaxOffer(), this);
                offerDialog.setCurrentPriceLabel(getString(R.string.dialog_offer_bundle_priceSource_label));
                offerDialog.show();

                TrackingManager.sendEvent(TrackingAction.BundleMakeOffer);
            }
        }
    }

    /**
     * One below the total, so an offer must be lower than the full price: a total of 100 gives at
     * most 99.
     */
    int getMaxOffer() {
        return total - 1;
    }

    /**
     * 60 percent of the total, rounded: a total of 100 gives 60, and 99 gives round(59.4) = 59.
     */
    int getMinOffer() {
        return Math.round(total * 0.6f);
    }

    /**
     * Does nothing with an empty selection. A valid checkout goes straight to
     * CheckoutBundleActivity, and a single item goes through the product's own buy flow. Two or
     * more items first create a bundle on the server, then open checkout with the returned info.
     */
    @OnClick(R.id.button_buy)
    public void buy() {
        if(hasProductInBundle()) {
            if (bundleInfo != null && bundleInfo.bundle.isValid()) {
                CheckoutBundleActivity.openWith(getBaseActivity(), bundleInfo);
            } else if (lastSelectedItems.size() < 2) {
                openProductDetailsAndExecuteAction("buy");
            } else {
                final BundleUnit.BodyRequest request = new BundleUnit.BodyRequest(user, lastSelectedItems);

                showProgress(R.string.sending);
                apiRequestsManager.startRequest(ApiClient.getApi().newBundle(request),
                        new CallbackApi<CheckoutBundleInfo>(false) {
                            @Override
                            public void success(CheckoutBundleInfo bundleInfo, Response response) {
                                // The new bundle is stored and applied before the context check,
                                // so state is kept even when the fragment has already been
                                // detached; only UI work is skipped then.
                                PurchaseOpenedManager.saveBundleInfo(user, bundleInfo.bundle);
                                updateBundle(bundleInfo);
                                if (getContext() != null) {
                                    dismissProgress();
                                    CheckoutBundleActivity.openWith(getBaseActivity(), bundleInfo);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (getContext() != null) {
                                    dismissProgress();
                                    // An alert with a retry is shown unless the error is
                                    // unprocessable and handleError has already shown the
                                    // sold-items dialog.
                                    if (!RetrofitError.isUnprocessableEntityError(error) || !handleError(getApiError(error))) {
                                        DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
                                            @Override
                                            public void execute() {
                                                tryAgain();
                                            }
                                        });
                                    }
                                }
                            }

                            // The retry resends the same request object and reuses this callback,
                            // so later failures offer the same retry again.
                            private void tryAgain() {
                                showProgress(R.string.sending);
                                apiRequestsManager.startRequest(ApiClient.getApi().newBundle(request), this);
                            }
                        });

            }
        }
    }

    /**
     * Replaces the adapter's selection with the server's bundle items, which calls back into
     * onItemSelectedChanged and switches the screen into purchase mode.
     */
    private void updateBundle(CheckoutBundleInfo bundleInfo) {
        this.bundleInfo = bundleInfo;
        getAdapter().setSelectedItems(bundleInfo.bundle.items);
    }

    /**
     * Called by OfferDialog with the chosen value, which lies between getMinOffer and getMaxOffer.
     * On success the stored bundle selection for this user is removed and the success screen
     * opens. Failures are handled like buy's, including the same retry loop.
     */
    @Override
    public void onValueSelected(int value) {
        final BundleUnit.BodyRequest request = new BundleUnit.BodyRequest(user, lastSelectedItems,
                value);

        showProgress(R.string.sending);
        apiRequestsManager.startRequest(ApiClient.getApi().newBundleOffer(request),
                new CallbackApi<BundleUnit>(false){
                    @Override
                    public void success(BundleUnit bundleInfo, Response response) {
                        // Tracking runs before the context check, so the offer is recorded even
                        // when the fragment is detached.
                        TrackingManager.sendMakeAnOffer(bundleInfo);
                        if(getContext() != null) {
                            dismissProgress();
                            PurchaseOpenedManager.removeBundlePurchase(user);
                            NewBundleSuccessActivity.openWith(getBaseActivity(), bundleInfo);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(getContext() != null) {
                            dismissProgress();
                            if (!RetrofitError.isUnprocessableEntityError(error) || !handleError(getApiError(error))) {
                                DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
                                    @Override
                                    public void execute() {
                                        tryAgain();
                                    }
                                });
                            }
                        }
                    }

                    private void tryAgain() {
                        showProgress(R.string.sending);
                        apiRequestsManager.startRequest(ApiClient.getApi().newBundleOffer(request), this);
                    }
                });
    }

    /**
     * Returns null instead of throwing when the error body cannot be read as a BundleUnit.
     */
    BundleUnit getApiError(RetrofitError error) {
        BundleUnit apiError = null;
        try {
            apiError = error.getBodyAs(BundleUnit.class);
        } catch (RuntimeException re) {
        }
        return apiError;
    }

    /**
     * Returns true only when the error lists sold items and the fragment still has a context;
     * callers then skip their generic alert. The dialog shows the remaining and sold items
     * together and marks the sold ones.
     */
    protected boolean handleError(final BundleUnit apiError) {
        boolean consumed = false;

        if (apiError != null && apiError.hasSoldItems() && getContext() != null) {
            ArrayList<Product> allProducts = new ArrayList<>();
            allProducts.addAll(apiError.items);
            allProducts.addAll(apiError.soldItems);

            BundleSoldItemsDialog.newInstance(getContext(), allProducts, apiError.soldItems, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                    // The selection is cut down to the remaining items, or emptied. The list is
                    // then cleared and pagination reset, and the loading row is refreshed so
                    // paging starts over.
                    if (apiError.hasAvailableItems()) {
                        getAdapter().setSelectedItems(apiError.items);
                    } else {
                        getAdapter().setSelectedItems(new ArrayList<Product>());
                    }

                    adapter.clear();
                    paginationCallback.reset();
                    adapter.notifyItemChanged(adapter.getLoadingPosition());
                    DialogUtils.dismiss(dialog);
                }
            }).show();

            TrackingManager.sendEvent(TrackingAction.BundleFailureFull);

            consumed = true;
        }

        return consumed;
    }

    /**
     * Only request code 144 is handled here; result 239 adds the returned product to the selection
     * and 240 removes it. Other result codes and a missing product are ignored, and other request
     * codes go to the parent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 144) {
            if (data != null) {
                Product product = data.getParcelableExtra("product");
                if (product != null) {
                    switch (resultCode) {
                        case 239:
                            getAdapter().addSelectedItem(product);
                            break;
                        case 240:
                            getAdapter().removeSelectedItem(product);
                            break;
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns null for a null user, so callers must check the result.
     */
    public static UserSellerProductsFragment newInstance(User user) {
        UserSellerProductsFragment fragment = null;

        if (user != null) {
            fragment = new UserSellerProductsFragment();
            addParams(fragment.getArgs(), ListingService.ListProductType.Seller, user, false);
        }

        return fragment;
    }

    /**
     * Click handler for one thumbnail. While a valid checkout exists it only shows the purchasing
     * dialog. Otherwise it opens a dialog for that product with a details action and a remove
     * action; removal goes through the adapter and so through onItemSelectedChanged.
     */
    class ItemOnClickListener implements View.OnClickListener {
        Product product;

        public ItemOnClickListener(Product product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            if (bundleInfo != null && bundleInfo.bundle.isValid()) {
                showPurchasingDialog();
            } else {
                ArrayList<Product> products = new ArrayList<>();
                products.add(product);

                new BundleDialog(getContext(), product.title, ViewUtils.getFormattedCurrency(
                    product.price), products,
                    getString(R.string.newBundle_item_details_action),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            onItemDetails(product);
                        }
                    },
                    getString(R.string.newBundle_item_remove_action),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getAdapter().removeSelectedItem(product);
                        }
                    }).show();
            }

        }
    }
}
