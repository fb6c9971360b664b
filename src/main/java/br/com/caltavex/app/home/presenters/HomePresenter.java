/*
 * Shows the home screen's feeds by running numbered background requests and handing each result or
 * error to the attached HomeFragment. At creation it registers a feed request per HomeItem,
 * onboarding requests for followed searches and brands, and save requests for three onboarding
 * items, each under an id from the helpers below. A static event bus lets other screens post
 * events that are dispatched to the fragment or turned into loads and saves, but only while a view
 * is attached. Callers start a request by id through loadFeed, loadOnboarding or save, and results
 * arrive on the main thread.
 */
package br.com.caltavex.app.home.presenters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.base.presenters.BasePresenter;
import br.com.caltavex.app.fragments.LikesFragment;
import br.com.caltavex.app.fragments.PromotionFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.views.HomeFragment;
import br.com.caltavex.app.home.views.HomeMoreListFollowedTermFragment;
import br.com.caltavex.app.home.views.HomeMoreListProductFragment;
import br.com.caltavex.app.home.views.HomeMoreListPromotionsFragment;
import br.com.caltavex.app.home.views.HomeMoreListStoreFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.network.ApiRxAction;
import br.com.caltavex.app.network.RetrofitError;

import java.util.HashMap;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class HomePresenter extends BasePresenter<HomeFragment> {
    /**
     * Id 0 is kept for the bus, which is why the per-item ids below start at ordinal plus one.
     */
    private static final int BUS_RESTARTABLE_ID = 0;

    /**
     * Static, so every presenter instance shares one bus. The serialized wrapper allows onNext
     * from several threads. Being a PublishSubject, it does not buffer, so an event posted while
     * the bus request is stopped is lost.
     */
    private static final Subject<Object, Object> _bus = new SerializedSubject<>(PublishSubject.create() );


    // Restartable ids: feeds, then onboarding, then save, each block sized by HomeItem.values()
    private static int getFeedRestartableId( HomeItem type ) {
        return (type.ordinal() + 1);
    }

    private static int getOnboardingRestartableId( HomeItem type ) {
        return getFeedRestartableId(type) + HomeItem.values().length;
    }

    private static int getSaveRestartableId( HomeItem type ) {
        return getFeedRestartableId(type) + (2 * HomeItem.values().length);
    }


    public static void sendEvent( Object event ) {
        _bus.onNext(event);
    }

    /**
     * Holds the request body for each save, keyed by item. A second save of the same item replaces
     * the earlier body.
     */
    HashMap<HomeItem, Object> bodyForSave;


    @Override
    protected void onCreate( Bundle savedState ) {
        super.onCreate(savedState);

        bodyForSave = new HashMap<>(3);

        // Every item except Departments gets a plain feed request. The onboarding variants are
        // added only for followed searches and brands.
        for( final HomeItem homeItem : HomeItem.values()) {
            if ( homeItem == HomeItem.Departments ) continue;

            addRestartable(homeItem, false);
        }

        addRestartable(HomeItem.ProductsMySearches, true);
        addRestartable(HomeItem.ProductsMyBrands, true);

        addSaveRestartable(HomeItem.ProductsMySizes);
        addSaveRestartable(HomeItem.ProductsMySearches);
        addSaveRestartable(HomeItem.ProductsMyBrands);

        // The bus request is registered here but only runs between onTakeView and onDropView, so
        // bus events need an attached fragment.
        restartableReplay(BUS_RESTARTABLE_ID, new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                return _bus;
            }
        },
                new Action2<HomeFragment, Object>() {
                    @Override
                    public void call( HomeFragment fragment, Object event ) {
                        handleBusEvents(fragment, event);
                    }
                });

    }

    /**
     * Dispatches on the runtime class of the event, and unknown event types are ignored. An update
     * event loads the onboarding or the feed, as HomeItem.showOnboarding decides for that item. A
     * last-viewed change passes null as the value for the recommended products item instead of
     * starting a request.
     */
    protected void handleBusEvents( HomeFragment fragment, Object event ) {
        if ( event instanceof EventSaveOnboarding) {
            EventSaveOnboarding e = (EventSaveOnboarding) event;

            save(e.type, e.body);

        } else if ( event instanceof EventChangeShowSizesSettings) {
            EventChangeShowSizesSettings e = (EventChangeShowSizesSettings) event;

            fragment.onChangeShowSizesSettings(e.show);

        } else if ( event instanceof EventLastProductViewedChanged ) {

            fragment.onLoadValues(HomeItem.ProductsRecommended, null);

        } else if ( event instanceof EventUpdateItem) {
            EventUpdateItem e = (EventUpdateItem)event;

            if ( HomeItem.showOnboarding(e.type) ) loadOnboarding(e.type);
            else loadFeed(e.type);
        }
    }

    @Override
    protected void onTakeView( HomeFragment homeFragment ) {
        super.onTakeView(homeFragment);

        start(BUS_RESTARTABLE_ID);
    }

    @Override
    protected void onDropView() {
        super.onDropView();

        stop(BUS_RESTARTABLE_ID);
    }


    /**
     * Opens the screen that matches the clicked item's class: a followed term list, product
     * details, a promotion or a user profile. Any other item class does nothing, and the listing
     * stamp is passed on only for products.
     */
    public static class ItemClickListener implements View.OnClickListener {

        HomeItem homeItem;
        Object item;
        ListingStamp listingStamp;


        public ItemClickListener( HomeItem homeItem, Object item, ListingStamp listingStamp ) {
            this.homeItem = homeItem;
            this.item = item;
            this.listingStamp = listingStamp;
        }

        @Override
        public void onClick( View v ) {
            Context context = v.getContext();

            if ( item instanceof FollowedTerm ) {
                HomeMoreListFollowedTermFragment.openWith(context, homeItem, (FollowedTerm)item);
            } else if ( item instanceof Product ) {
                ProductDetailsByIdFragment.openWithProductId(context, ((Product)item).id, listingStamp);
            }  else if ( item instanceof Promotion ) {
                PromotionFragment.openWith(context, (Promotion)item);
            }  else if ( item instanceof User ) {
                ProfileFragment.openWithNickname(context, ((User)item).nickname);
            }
        }
    }


    /**
     * Success and failure both go to onLoadValues, so the fragment tells data from a RetrofitError
     * by its type. The id block is chosen by the onboarding flag.
     */
    protected <T> void addRestartable( final HomeItem homeItem, final boolean onboarding ) {
        ApiRxAction<HomeFragment, T> onSuccess = new ApiRxAction<HomeFragment, T>() {
            @Override
            public void success( HomeFragment homeFragment, T data ) {
                homeFragment.onLoadValues(homeItem, data);
            }

            @Override
            public void failure( HomeFragment homeFragment, RetrofitError error ) {
                homeFragment.onLoadValues(homeItem, error);
            }
        };

        restartableFirst(
                onboarding ? getOnboardingRestartableId(homeItem) : getFeedRestartableId(homeItem),
                new Func0<Observable<Response<T>>>() {
                    @Override
                    public Observable<Response<T>> call() {
                        // The factory returns null when HomeItem offers no observable for the
                        // item. Otherwise the work subscribes on a new thread and the callbacks
                        // are delivered on the main thread, where the fragment's views can be
                        // touched.
                        Observable<?> obs = onboarding ? HomeItem.getOnboardingObservable(homeItem)
                                : HomeItem.getFeedObservable(homeItem);

                        return (obs == null) ? null : (Observable<Response<T>>) obs.subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                },
                onSuccess.successAction, onSuccess.errorAction);
    }


    /**
     * Runs the save request for an onboarding item. On success it updates the session user's flags
     * before the fragment is told. On failure it reports through onSaveOnboardingError rather than
     * onLoadValues.
     */
    protected <T> void addSaveRestartable( final HomeItem type ) {

        ApiRxAction<HomeFragment, T> onSuccess = new ApiRxAction<HomeFragment, T>() {
            @Override
            public void success( HomeFragment homeFragment, T data ) {

                User user = SessionManager.getCurrentUser();
                Object value = null;

                // Searches and brands hand the saved data to the fragment and mark the user as
                // following them. For sizes, value stays null, the user counts as having all sizes
                // only when the returned sizes are not empty, the sizes are stored in the session
                // and the sizes feed is reloaded.
                switch( type ) {
                    case ProductsMySearches:
                        value = data;
                        user.hasFollowedSearches = true;
                        break;
                    case ProductsMyBrands:
                        value = data;
                        user.hasFollowedBrands = true;
                        break;
                    case ProductsMySizes:
                        UserSizes us = (UserSizes)data;

                        user.hasAllUserSizes = !us.isEmpty();

                        SessionManager.setUserSizes(us);

                        loadFeed(HomeItem.ProductsMySizes);

                        break;
                }

                // The changed flags are written back to the session before the fragment is
                // notified, so the fragment already sees the updated user.
                SessionManager.setCurrentUser(user);

                homeFragment.onLoadValues(type, value);
            }

            @Override
            public void failure( HomeFragment homeFragment, RetrofitError error ) {
                homeFragment.onSaveOnboardingError(type, error);
            }
        };

        restartableFirst(
                getSaveRestartableId(type),
                new Func0<Observable<Response<T>>>() {
                    @Override
                    public Observable<Response<T>> call() {
                        // The body is read when the request starts, which is why save stores it in
                        // bodyForSave before calling start.
                        Observable<?> obs = HomeItem.getSaveObservable(type, bodyForSave.get(type));

                        return (obs == null) ? null : (Observable<Response<T>>) obs.subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                },
                onSuccess.successAction, onSuccess.errorAction);
    }


    public void loadFeed( @NonNull HomeItem homeItem ) {
        start(getFeedRestartableId(homeItem));
    }

    public void loadOnboarding( @NonNull HomeItem homeItem ) {
        start(getOnboardingRestartableId(homeItem));
    }

    /**
     * The body must be in the map before start, because the save factory reads it from there.
     */
    public void save( @NonNull HomeItem homeItem, Object body ) {
        bodyForSave.put(homeItem, body);

        start(getSaveRestartableId(homeItem));
    }


    /**
     * Opens the full list behind a section's "more" link. Nothing happens when the item is null,
     * the URL is empty, or HomeItem disables show-all for that item.
     */
    public static class MoreClickListener implements View.OnClickListener {

        HomeItem homeItem;
        String moreUrl;

        public MoreClickListener( HomeItem homeItem, String moreUrl ) {
            this.homeItem = homeItem;
            this.moreUrl = moreUrl;
        }

        @Override
        public void onClick( View v ) {
            if ( homeItem == null || TextUtils.isEmpty(moreUrl) || !HomeItem.showAllIsEnabled(homeItem) )
                return;

            Context context = v.getContext();
            switch ( homeItem ) {
                case ProductsMySizes:
                case ProductsMySearches:
                case ProductsMyBrands:
                case ProductsNews:
                case ProductsViewed:
                case ProductsRecommended:
                    HomeMoreListProductFragment.openWith(context, homeItem, moreUrl);
                    break;
                // Liked products open the current user's likes and ignore the URL, though the
                // guard above still needs a non-empty URL.
                case ProductsLiked:
                    LikesFragment.openWith(context, SessionManager.getCurrentUser());
                    break;

                case StoresLiked:
                case StoresRecommended:

                    HomeMoreListStoreFragment.openWith(context, homeItem, moreUrl);
                    break;

                case Promotions:
                    HomeMoreListPromotionsFragment.openWith(context, homeItem, moreUrl);
                    break;
            }
        }
    };


    /**
     * Bus event that asks for one item to be reloaded, as onboarding or as a feed.
     */
    public static class EventUpdateItem {
        public final HomeItem type;

        public EventUpdateItem( HomeItem type ) {
            this.type = type;
        }
    }


    public static class EventLastProductViewedChanged {
    }

    public static class EventChangeShowSizesSettings {
        public final boolean show;

        public EventChangeShowSizesSettings( boolean show ) {
            this.show = show;
        }
    }

    /**
     * Bus event carrying a save request. Its body becomes the request body through bodyForSave.
     */
    public static class EventSaveOnboarding {
        public final HomeItem type;
        public final Object body;

        public EventSaveOnboarding( HomeItem type, Object body ) {
            this.type = type;
            this.body = body;
        }
    }
}
