/*
 * Base for filter rows: binds a view found by id inside a root layout and offers shared helpers
 * for context, visibility and a common dialog style.
 */
package br.com.caltavex.app.views.filter;

import android.content.Context;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;

import com.afollestad.materialdialogs.MaterialDialog;

public class FilterItem<T extends View> {

    public final T view;

    public FilterItem(View root, int id) {
        // The cast is unchecked: the id must point to a view of type T, or using it as T fails.
        view = (T) root.findViewById(id);
    }

    public Context getContext() {
        return view.getContext();
    }

    public int getId() {
        return view.getId();
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        // False for both GONE and INVISIBLE.
        return view.getVisibility() == View.VISIBLE;
    }

    protected MaterialDialog.Builder getBaseDialogBuilder() {
        // Shared styling with OK and Cancel buttons; callers add the title, content and callbacks
        // before building.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());

        dialogBuilder
                .negativeColorRes(R.color.pink)
                .positiveColorRes(R.color.pink)
                .titleColorRes(R.color.gray_dark)
                .typeface(Typeface.BOLD.getTypeface(getContext()), Typeface.REGULAR.getTypeface(getContext()))
                .itemsColorRes(R.color.gray_dark)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel);

        return dialogBuilder;
    }
}
