/*
 * Drives the home screen's RecyclerView as a chain of rows, one per HomeItem constant, each at the
 * position equal to its ordinal. Rows are revealed in order: a row appears only when every row
 * before it is loaded, and one extra trailing row stands for the next item that is still loading.
 * setValue stores fetched data in the values map and posts the insertion of every row that is now
 * ready. updateValue drops a value and asks HomePresenter to fetch it again. Once the last home
 * row is revealed, the category list and a footer follow it.
 */
package br.com.caltavex.app.home.presenters;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.fragments.CategoryFragment;
import br.com.caltavex.app.home.models.HomeFeed;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.views.viewHolders.BannersViewHolder;
import br.com.caltavex.app.home.views.viewHolders.FeedProductsViewHolder;
import br.com.caltavex.app.home.views.viewHolders.FeedPromotionsViewHolder;
import br.com.caltavex.app.home.views.viewHolders.FeedStoresViewHolder;
import br.com.caltavex.app.home.views.viewHolders.FeedTermsViewHolder;
import br.com.caltavex.app.home.views.viewHolders.FeedViewHolder;
import br.com.caltavex.app.home.views.viewHolders.OnBoardingViewHolder;
import br.com.caltavex.app.home.views.viewHolders.SizesNoAuthenticatedViewHolder;
import br.com.caltavex.app.home.views.viewHolders.SizesOnboardingViewHolder;
import br.com.caltavex.app.home.views.viewHolders.SizesSettingsViewHolder;
import br.com.caltavex.app.home.views.viewHolders.TermsOnboardingViewHolder;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.RetrofitError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Os itens são listados na enum HomeItem, e cada um tem um valor.
 * O próximo item só é exibido quando o atual já possui um valor.
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Loaded data per home item: a feed, a list, or a RetrofitError when the fetch failed. A
     * missing key means the item is still loading.
     */
    HashMap<HomeItem, Object> values;
    /**
     * Rows revealed so far, in ordinal order, so the index of each row and its item's ordinal
     * match.
     */
    ArrayList<HomeItem> items;
    /**
     * Errors from saving onboarding choices, kept apart from values so the row's content stays
     * shown while the error and its retry button appear.
     */
    HashMap<HomeItem, RetrofitError> onSaveErrors;
    ArrayList<Category> categories;
    /**
     * Session state seen at construction or last check; checkAuthenticateChanged compares it with
     * the live session.
     */
    boolean isAuthenticated = SessionManager.isAuthenticated();
    boolean showSizesSettings;

    /**
     * DEPARTMENT_VIEW_TYPE, CATEGORY_VIEW_TYPE and FOOTER_VIEW_TYPE are used for rows after the
     * last home item; the others are used for home item rows.
     */
    public static final int BANNER_VIEW_TYPE = 1;
    public static final int FEED_PRODUCTS_VIEW_TYPE = 2;
    public static final int DEPARTMENT_HEADER_VIEW_TYPE = 3;
    public static final int DEPARTMENT_VIEW_TYPE = 4;
    public static final int CATEGORY_VIEW_TYPE = 5;
    public static final int FOOTER_VIEW_TYPE = 6;
    public static final int ONBOARDING_SIZES_VIEW_TYPE = 7;
    public static final int ONBOARDING_TERMS_VIEW_TYPE = 8;
    public static final int SETTINGS_SIZES_VIEW_TYPE= 9;
    public static final int NO_AUTHENTICATED_SIZES_VIEW_TYPE= 10;
    public static final int FEED_PROMOTIONS_VIEW_TYPE = 11;
    public static final int FEED_TERMS_VIEW_TYPE = 12;
    public static final int FEED_STORES_VIEW_TYPE = 13;

    public HomeAdapter(Bundle savedInstanceState) {
        super();
        // Both collections are sized to the number of HomeItem constants, which is the most
        // entries either can hold.
        int count = getTotalSize();
        this.values = new HashMap<>(count);
        this.items = new ArrayList<>(count);
        this.onSaveErrors = new HashMap<>(3);
        onRestoreInstanceState(savedInstanceState);
        setupCategories();
    }

    //Save Instance State

    public void onSaveInstanceState(Bundle outState) {
        // Only Parcelable values are written, under a key built from the ordinal; a value that is
        // not Parcelable is dropped, so that row has no value after restore.
        for (HomeItem item : items){
            Object value = values.get(item);
            if (value instanceof Parcelable){
                outState.putParcelable(getSavedParam(item), (Parcelable) value);
            }
        }
        outState.putBoolean("home_auth", isAuthenticated);
        outState.putBoolean("home_size_settings", showSizesSettings);
    }

    protected String getSavedParam(HomeItem item) {
        // Key for an item's saved value, e.g. ordinal 3 gives "home_item_3", so saved state is
        // tied to the enum order.
        return String.format("%s%d", "home_item_", item.ordinal());
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Every constant is added to items whether or not a value was saved, so a restored
            // adapter shows all rows at once, followed by categories and footer; rows without a
            // value then bind as loading or hidden.
            for (HomeItem item : HomeItem.values()) {
                String param = getSavedParam(item);
                if (savedInstanceState.containsKey(param)) {
                    values.put(item, savedInstanceState.getParcelable(param));
                }
                items.add(item);
            }
            // A missing flag keeps the value the field already holds, so a bundle without it
            // leaves the live session state.
            isAuthenticated = savedInstanceState.getBoolean("home_auth", isAuthenticated);
            showSizesSettings = savedInstanceState.getBoolean("home_size_settings", showSizesSettings);
        }
    }

    //Categories

    private void setupCategories() {
        User user = SessionManager.getCurrentUser();
        this.categories = new ArrayList<>();
        // A null user gets both category lists, the female ones first; a user for whom neither
        // isFemale nor isMale holds gets no categories.
        if (user == null || user.isFemale()){
            addCategories(HomeItem.CATEGORIES_MOCAS);
        }
        if (user == null || user.isMale()){
            addCategories(HomeItem.CATEGORIES_RAPAZES);
        }
    }

    private void addCategories(String[] slugs) {
        for (String slug : slugs) {
            // Slugs that categoryFromSlug cannot resolve give null and are skipped, so the list
            // may be shorter than the slug arrays.
            Category category = Category.categoryFromSlug(slug);
            if (category != null) {
                categories.add(category);
            }
        }
    }

    //Setters

    public boolean checkAuthenticateChanged(){
        // When the session changed, all rows are dropped and categories rebuilt; the rows are
        // dropped first, so the removal counts the old categories. True tells the caller the home
        // must be loaded again.
        if (isAuthenticated != SessionManager.isAuthenticated()) {
            isAuthenticated = SessionManager.isAuthenticated();
            clear();
            setupCategories();
            return true;
        }
        return false;
    }

    public void onSaveError(HomeItem homeItem, RetrofitError error) {
        // The error goes to onSaveErrors, not values, and the row at the item's ordinal is
        // redrawn; the ordinal is its position because rows keep enum order.
        onSaveErrors.put(homeItem, error);
        notifyItemChanged(homeItem.ordinal());
    }

    public void setValue(final HomeItem item, final Object values) {
        Object oldValue = getValue(item);
        // A value equal to the stored one is ignored, so delivering the same data again causes no
        // redraw or insertion.
        if (oldValue == null || !oldValue.equals(values)) {
            this.values.put(item, values);
            // The row update is posted to the calling thread's Looper rather than run at once. The
            // value is already stored, so wasLoaded sees it when the runnable runs.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    int position = item.ordinal();
                    // A position greater than items.size() is a row not yet reachable: its value
                    // is only stored, and a later reveal picks it up through wasLoaded.
                    if (items.size() >= position){
                        //Load Next
                        if (items.size() == position) {
                            HomeItem next = item;
                            int count = 0;
                            while(wasLoaded(next)) {
                                items.add(next);
                                // Reaching Departments reveals the whole tail: its own row
                                // replaces the loading row, so count gains the categories plus the
                                // footer instead of one. The break stops the walk there.
                                if (next == HomeItem.Departments) {
                                    //footer + all categories.
                                    count += categories.size() + 1;
                                    break;
                                }
                                next = getHomeItem(next.ordinal() + 1);
                                count++;
                            }
                            notifyItemChanged(position);
                            // Insertion starts after position because the row at position already
                            // existed as the loading row.
                            notifyItemRangeInserted(position + 1, count);
                        } else { //Update
                            // The row already exists, so the new value only redraws it.
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    public Object getValue(HomeItem homeItem) {
        return values.get(homeItem);
    }

    public void setShowSizesSettings(boolean showSizesSettings) {
        this.showSizesSettings = showSizesSettings;
        // The flag changes the view type picked for the sizes row, and when it is set wasLoaded
        // accepts that row.
        notifyItemChanged(HomeItem.ProductsMySizes.ordinal());
    }

    //Getters

    protected int getTotalSize() {
        return HomeItem.values().length;
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // Example with 12 home items and 5 categories: 4 rows revealed gives 5 (one loading row),
        // and all 12 give 18 (categories plus footer).
        return count == getTotalSize() ? count + categories.size() + 1 : count + 1;
    }

    protected HomeItem getHomeItem(int position) {
        // Positions outside the enum range give null, which getItemViewType treats as a category
        // or footer row.
        return position >= 0 && position < getTotalSize() ? HomeItem.values()[position] : null;
    }

    protected Category getCategory(int position) {
        // Category rows start right after the home items. With 12 items, position 12 is category
        // 0, and position 12 + categories.size() yields null, which is the footer.
        position = position - getTotalSize();
        return position >= 0 && position < categories.size() ? categories.get(position) : null;
    }

    /**
     * True when a row needs no further fetch to be shown. setValue uses it to decide how far to
     * reveal, and bindFeedViewHolder hides rows that count as loaded but have no value.
     */
    public boolean wasLoaded(HomeItem homeItem) {
        Object value = getValue(homeItem);
        return value != null
                || homeItem == HomeItem.Departments //Departments is all static values.
                || (homeItem == HomeItem.ProductsMySizes && (!isAuthenticated || showSizesSettings || HomeItem.showOnboarding(homeItem))) //not authenticated or disabled.
                || (homeItem == HomeItem.ProductsRecommended && !HomeItem.hasProductViewed()) //no product viewed
                || (homeItem.needsAuthenticate() && !isAuthenticated); //needs authenticated
    }

    public boolean isOneUniqueTerm(HomeItem homeItem) {
        // Matches a feed with exactly one entry; getItemViewType renders such a term row as a
        // plain products feed.
        Object value = getValue(homeItem);
        return value != null && value instanceof HomeFeed && ((HomeFeed) value).getItems().size() == 1;
    }

    //ViewHolders

    @Override
    public int getItemViewType(int position) {
        // Products feed is the default, both for home items without a case below and for the
        // single-term case.
        int viewType = FEED_PRODUCTS_VIEW_TYPE;
        HomeItem homeItem = getHomeItem(position);
        if (homeItem != null) {
            switch (homeItem){
                //Features
                case Banners:
                    viewType = HomeAdapter.BANNER_VIEW_TYPE;
                    break;
                case Departments:
                    viewType = HomeAdapter.DEPARTMENT_HEADER_VIEW_TYPE;
                    break;
                case StoresLiked:
                case StoresRecommended:
                    viewType = HomeAdapter.FEED_STORES_VIEW_TYPE;
                    break;
                case Promotions:
                    viewType = HomeAdapter.FEED_PROMOTIONS_VIEW_TYPE;
                    break;
                //Terms
                case ProductsMyBrands:
                case ProductsMySearches:
                    if (HomeItem.showOnboarding(homeItem)) {
                        viewType = HomeAdapter.ONBOARDING_TERMS_VIEW_TYPE;
                    } else if(!isOneUniqueTerm(homeItem)){
                        viewType = HomeAdapter.FEED_TERMS_VIEW_TYPE;
                    }
                    //else case One Term uses viewType of Products.
                    break;
                //Sizes
                case ProductsMySizes:
                    if (HomeItem.showOnboarding(homeItem)) {
                        viewType = HomeAdapter.ONBOARDING_SIZES_VIEW_TYPE;
                    } else if (!isAuthenticated) {
                        viewType = HomeAdapter.NO_AUTHENTICATED_SIZES_VIEW_TYPE;
                    } else if (showSizesSettings) {
                        viewType = HomeAdapter.SETTINGS_SIZES_VIEW_TYPE;
                    }
                    break;
            }
        } else {
            // Past the home items, a category without a parent is a department row and any other
            // is a category row; a position past the categories is the footer.
            Category category = getCategory(position);
            viewType = category != null ? (category.parent == null ? DEPARTMENT_VIEW_TYPE : CATEGORY_VIEW_TYPE)
                    : HomeAdapter.FOOTER_VIEW_TYPE;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type alone picks the holder class. onBindViewHolder recomputes the type from
        // the position and casts the holder to match, so both switches must agree.
        switch (viewType) {
            //Features
            case HomeAdapter.BANNER_VIEW_TYPE:
                viewHolder = new BannersViewHolder(parent);
                break;
            case HomeAdapter.DEPARTMENT_HEADER_VIEW_TYPE:
                viewHolder = new BaseViewHolder(parent, R.layout.item_home_departments_header);
                break;
            //Sizes
            case HomeAdapter.ONBOARDING_SIZES_VIEW_TYPE:
                viewHolder = new SizesOnboardingViewHolder(parent);
                break;
            case HomeAdapter.SETTINGS_SIZES_VIEW_TYPE:
                viewHolder = new SizesSettingsViewHolder(parent);
                break;
            case HomeAdapter.NO_AUTHENTICATED_SIZES_VIEW_TYPE:
                viewHolder = new SizesNoAuthenticatedViewHolder(parent);
                break;
            //Terms
            case HomeAdapter.ONBOARDING_TERMS_VIEW_TYPE:
                viewHolder = new TermsOnboardingViewHolder(parent);
                break;
            //Feeds
            case HomeAdapter.FEED_PROMOTIONS_VIEW_TYPE:
                viewHolder = new FeedPromotionsViewHolder(parent);
                break;
            case HomeAdapter.FEED_STORES_VIEW_TYPE:
                viewHolder = new FeedStoresViewHolder(parent);
                break;
            case HomeAdapter.FEED_TERMS_VIEW_TYPE:
                viewHolder = new FeedTermsViewHolder(parent);
                break;
            //Categories
            case HomeAdapter.DEPARTMENT_VIEW_TYPE:
                viewHolder = new BaseViewHolder(parent, R.layout.item_home_department);
                break;
            case HomeAdapter.CATEGORY_VIEW_TYPE:
                viewHolder = new BaseViewHolder(parent, R.layout.item_home_category);
                break;
            case HomeAdapter.FOOTER_VIEW_TYPE:
                viewHolder = new BaseViewHolder(parent, R.layout.item_home_footer);
                break;
            default:
                viewHolder = new FeedProductsViewHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types with no case here, such as the departments header, the footer and the signed-out
        // sizes row, keep their layout as inflated.
        switch (getItemViewType(position)) {
            //Features
            case HomeAdapter.BANNER_VIEW_TYPE:
                bindBannersViewHolder((BannersViewHolder) holder);
                break;
            //Sizes

            case HomeAdapter.ONBOARDING_SIZES_VIEW_TYPE:
                bindSizesOnboardingViewHolder((SizesOnboardingViewHolder) holder);
                break;
            case HomeAdapter.SETTINGS_SIZES_VIEW_TYPE:
                bindSizesSettingsViewHolder((SizesSettingsViewHolder) holder);
                break;
            //Terms
            case HomeAdapter.ONBOARDING_TERMS_VIEW_TYPE:
                bindTermsOnboardingViewHolder((TermsOnboardingViewHolder) holder, position);
                break;
            //Feed
            case HomeAdapter.FEED_PROMOTIONS_VIEW_TYPE:
            case HomeAdapter.FEED_PRODUCTS_VIEW_TYPE:
            case HomeAdapter.FEED_TERMS_VIEW_TYPE:
            case HomeAdapter.FEED_STORES_VIEW_TYPE:
                bindFeedViewHolder((FeedViewHolder) holder, position);
                break;
            //Categories
            case HomeAdapter.DEPARTMENT_VIEW_TYPE:
            case HomeAdapter.CATEGORY_VIEW_TYPE:
                bindCategoryViewHolder(holder, position);
                break;
        }
    }

    private void bindOnboardingSaveError(final HomeItem item, final OnBoardingViewHolder holder) {
        // Nothing is bound when no save error is recorded. The retry click removes the error
        // before retrying, so a later redraw does not show it again.
        RetrofitError error = onSaveErrors.get(item);
        if (error != null) {
            holder.bindError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSaveErrors.remove(item);
                    holder.retrySave();
                }
            });
        }
    }

    private void bindSizesSettingsViewHolder(SizesSettingsViewHolder holder) {
        holder.bind(SessionManager.getCurrentUser());
        holder.bind(SessionManager.getUserSizes());
        bindOnboardingSaveError(HomeItem.ProductsMySizes, holder);
    }

    private void bindSizesOnboardingViewHolder(SizesOnboardingViewHolder holder) {
        holder.bind(SessionManager.getCurrentUser());
        bindOnboardingSaveError(HomeItem.ProductsMySizes, holder);
    }

    private void bindTermsOnboardingViewHolder(TermsOnboardingViewHolder holder, int position) {
        // Value states: a RetrofitError shows a reload button; an ArrayList shows the choices plus
        // any save error; anything else, including no value, shows loading.
        final HomeItem item = getHomeItem(position);
        if (item != null) {
            holder.bind(item);
            Object value = getValue(item);
            if (value instanceof RetrofitError) {
                holder.bindError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateValue(item);
                    }
                });
            } else if (value instanceof ArrayList) {
                holder.bindValues((ArrayList)value);
                bindOnboardingSaveError(item, holder);
            } else {
                holder.bindLoading();
            }
        }
    }

    private void bindCategoryViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category category = getCategory(position);
        if (category != null) {
            // Relies on each category row's itemView being a TextView, as inflated by
            // onCreateViewHolder.
            TextView textView = (TextView) holder.itemView;
            textView.setText(category.name);
            // Only departments get their own text color; child categories keep the layout's color.
            if (category.parent == null) {
                textView.setTextColor(category.getColor(textView.getContext()));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryFragment.openWithCategory(v.getContext(), category);
                }
            });
        }
    }

    protected void bindFeedViewHolder(FeedViewHolder holder, int position) {
        final HomeItem homeItem = getHomeItem(position);
        if (homeItem != null) {
            // Four states in order: a fetch error with a reload button, a feed to show, a row that
            // counts as loaded but has no data (hidden), and otherwise loading.
            Object value = getValue(homeItem);
            if (value instanceof RetrofitError) {
                holder.bindError(homeItem, (RetrofitError) value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateValue(homeItem);
                    }
                });
            } else if (value instanceof HomeFeed) {
                holder.bindValues(homeItem, (HomeFeed) value);
            } else if (wasLoaded(homeItem)) {
                holder.hide();
            } else {
                holder.bindLoading(homeItem);
            }
        }
    }

    protected void bindBannersViewHolder(BannersViewHolder holder) {
        Object values = getValue(HomeItem.Banners);
        // Any value that is not a List, including no value yet, leaves the holder unbound.
        if (values instanceof List){
            holder.bind((List) values);
        }
    }

    //Timer Automatic Runner

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The banner timer runs only while the row is on screen: it is stopped on detach and
        // started again on attach.
        if (holder instanceof BannersViewHolder) {
            ((BannersViewHolder) holder).getAutomaticScroller().onStopBannersTimer();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BannersViewHolder) {
            ((BannersViewHolder) holder).getAutomaticScroller().onStartBannersTimer();
        }
    }

    //Update Value
    public void updateValue(HomeItem homeItem) {
        // Removing the value makes the row bind as loading again. The row stays in items, so the
        // reply through setValue only redraws it.
        values.remove(homeItem);
        HomePresenter.sendEvent(new HomePresenter.EventUpdateItem(homeItem));
        notifyItemChanged(homeItem.ordinal());
    }

    public void clear() {
        // The count is read before clearing because getItemCount depends on items and categories.
        int itemCount = getItemCount();
        items.clear();
        values.clear();
        notifyItemRangeRemoved(0, itemCount);
    }
}
