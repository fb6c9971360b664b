/*
 * Binds MainToolbar's views and click handlers from a root view. For each id it finds the view and
 * stores it in a field, casting it when the field is an ImageView. It then attaches
 * DebouncingOnClickListener wrappers that call the matching toolbar method. reset clears the
 * references again.
 */
package br.com.caltavex.app.base.views;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainToolbar$$ViewInjector<T extends MainToolbar> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming these members if the id is missing.
    // MainToolbar.instantiate checks for item_home first, so layouts without it never get here.
    view = finder.findRequiredView(source, R.id.item_home, "field 'itemHome', method 'goToHome', and method 'selectEnvironment'");
    target.itemHome = finder.castView(view, R.id.item_home, "field 'itemHome'");
    // The debouncing wrapper drops extra clicks that arrive right after the first, so one quick
    // double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToHome(p0);
        }
      });
    // The long-click result is returned to Android. selectEnvironment returns true, which consumes
    // the press so the click handler does not also fire.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.selectEnvironment(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_categories, "field 'itemCategories' and method 'goToCategories'");
    target.itemCategories = finder.castView(view, R.id.item_categories, "field 'itemCategories'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToCategories(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_search, "field 'itemSearch' and method 'goToSearch'");
    target.itemSearch = finder.castView(view, R.id.item_search, "field 'itemSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToSearch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_inbox, "field 'itemInbox' and method 'gotToInbox'");
    // Fields typed as plain View need no cast and are assigned directly.
    target.itemInbox = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotToInbox(p0);
        }
      });
    // The inbox image and indicator get fields but no listeners, so taps on them only reach
    // item_inbox if they sit inside it.
    view = finder.findRequiredView(source, R.id.item_inbox_image, "field 'itemInboxImage'");
    target.itemInboxImage = finder.castView(view, R.id.item_inbox_image, "field 'itemInboxImage'");
    view = finder.findRequiredView(source, R.id.item_inbox_news_indicator, "field 'itemInboxNewsIndicator'");
    target.itemInboxNewsIndicator = view;
    view = finder.findRequiredView(source, R.id.item_login, "field 'itemLogin' and method 'goToLogin'");
    target.itemLogin = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_admin, "field 'itemAdmin' and method 'goToAdmin'");
    target.itemAdmin = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToAdmin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_admin_image, "field 'itemAdminImage'");
    target.itemAdminImage = finder.castView(view, R.id.item_admin_image, "field 'itemAdminImage'");
    view = finder.findRequiredView(source, R.id.item_admin_without_image, "field 'itemAdminWithoutImage'");
    target.itemAdminWithoutImage = finder.castView(view, R.id.item_admin_without_image, "field 'itemAdminWithoutImage'");
    view = finder.findRequiredView(source, R.id.item_admin_news_indicator, "field 'itemAdminNewsIndicator'");
    target.itemAdminNewsIndicator = view;
  }

  /**
   * Nulls all eleven fields. The click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.itemHome = null;
    target.itemCategories = null;
    target.itemSearch = null;
    target.itemInbox = null;
    target.itemInboxImage = null;
    target.itemInboxNewsIndicator = null;
    target.itemLogin = null;
    target.itemAdmin = null;
    target.itemAdminImage = null;
    target.itemAdminWithoutImage = null;
    target.itemAdminNewsIndicator = null;
  }
}
