/*
 * Abstract home-feed row that inflates a shared frame, adds a subclass content layout inside
 * contentView, and switches between loading, error and content panels. Callers pick a state with
 * bindLoading, bindError or bindValues. Each of these first runs bind to set the title and config
 * button, then asks showContentView to hide whichever panel is visible and show the requested one.
 * bindValues hides the whole row when isEmpty holds, and otherwise hands the feed to the
 * subclass's bindContentValues.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.base.views.BindViewHolder;
import br.com.caltavex.app.home.models.HomeFeed;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.network.ApiErrorLogger;
import br.com.caltavex.app.network.RetrofitError;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public abstract class FeedViewHolder extends BaseViewHolder implements BindViewHolder<HomeItem> {

    @InjectView(R.id.containerView) View containerView;
    @InjectView(R.id.titleView) TextView titleView;
    @InjectView(R.id.loadingView) View loadingView;
    @InjectView(R.id.errorView) View errorView;
    @InjectView(R.id.errorButton) View errorButton;
    @Optional @InjectView(R.id.configButton) public View configButton;
    @InjectView(R.id.contentView) FrameLayout contentView;

    public FeedViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed, parent, false));

        // contentView is looked up by hand before injection so the layout from getContentLayout
        // can be added first and then be covered by ButterKnife.inject. getContentLayout runs from
        // this constructor, before any subclass constructor body, so it must not rely on subclass
        // fields.
        contentView = ButterKnife.findById(itemView, R.id.contentView);
        contentView.addView(View.inflate(parent.getContext(), getContentLayout(), null));

        ButterKnife.inject(this, itemView);
    }

    protected void showContentView(View view) {
        View current = getCurrentContentViewVisible();

        // Nothing changes when the requested panel is already the visible one. A null view only
        // hides the current panel.
        if (current == null || !current.equals(view)) {
            if (current != null) {
                current.setVisibility(View.GONE);
            }

            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    protected View getCurrentContentViewVisible() {
        // Checks loading, then error, then content, and returns the first one visible. If two were
        // visible at once the earlier in this order wins, and null means none is visible.
        return loadingView.getVisibility() == View.VISIBLE ? loadingView :
                errorView.getVisibility() == View.VISIBLE ? errorView :
                contentView.getVisibility() == View.VISIBLE ? contentView : null;
    }

    public void bindValues(@NonNull HomeItem item,@NonNull HomeFeed feed) {
        bind(item);
        showContentView(contentView);

        // Example: with getPerPage of 10 and a feed of 9 items, isEmpty is true and the row is
        // hidden instead of showing a partial list.
        if(isEmpty(item, feed)) {
            showEmptyView();
        } else {
            titleView.setOnClickListener(new HomePresenter.MoreClickListener(item, feed.getMoreUrl()));
            bindContentValues(item, feed);
        }
    }

    protected boolean isEmpty(@NonNull HomeItem item,@NonNull HomeFeed feed) {
        return feed.getItems() == null || feed.getItems().size() < item.getPerPage();
    }

    public void bindError(@NonNull HomeItem item, RetrofitError error, View.OnClickListener retryAction) {
        bind(item);
        errorButton.setOnClickListener(retryAction);
        showContentView(errorView);
        ApiErrorLogger.log(error);
    }

    public void bindLoading(@NonNull HomeItem item) {
        bind(item);
        showContentView(loadingView);
    }

    public void showEmptyView() {
        hide();
    }

    @Override
    public void bind(HomeItem item) {
        if(item == null) {
            hide();
        } else {
            titleView.setText(item.getResTitle());
            containerView.setVisibility(View.VISIBLE);
            // Clears the listener from an earlier bind. bindValues sets it again only for a
            // non-empty feed.
            titleView.setOnClickListener(null);
            bindConfigButton(item);
        }
    }

    public void hide() {
        containerView.setVisibility(View.GONE);
    }

    protected void bindConfigButton(HomeItem item) {
        if (configButton != null) {
            // The config button is shown only for ProductsMySizes, and a click asks the presenter
            // to open the sizes settings.
            if (item != HomeItem.ProductsMySizes) {
                configButton.setVisibility(View.GONE);
            } else {
                configButton.setVisibility(View.VISIBLE);
                configButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePresenter.sendEvent(
                                new HomePresenter.EventChangeShowSizesSettings(true));
                    }
                });
            }
        }
    }

    abstract @LayoutRes int getContentLayout();

    abstract void bindContentValues(@NonNull HomeItem item,@NonNull HomeFeed feed);
}
