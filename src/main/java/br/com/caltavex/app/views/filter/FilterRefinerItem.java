/*
 * Toggle filter row backed by a CompoundButton, where enabled means checked.
 */
package br.com.caltavex.app.views.filter;

import android.view.View;
import android.widget.CompoundButton;

public class FilterRefinerItem extends FilterItem<CompoundButton> {

    public FilterRefinerItem(View root, int id) {
        super(root, id);
    }

    public boolean isEnabled() {
        // Reports the checked state, not the view's enabled state.
        return view.isChecked();
    }

    public void setEnabled(boolean enabled) {
        view.setChecked(enabled);
    }

}
