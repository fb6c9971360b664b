package br.com.caltavex.app.activities.base;

import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;

/**
 * Base for screens whose layouts carry only their content: setContentView puts the layout inside
 * the content_view of base_toolbar, which brings the app bar, toolbar, title and back icon. The
 * toolbar is wired once, after the content is in place, so the subclass's own views are injected
 * together with the toolbar's.
 */
public class BaseAppbarActivity extends BaseNavigationActivity {

    /**
     * The root of the subclass layout given to the last setContentView.
     */
    protected View contentView;

    @Override
    public void setContentView(int layoutResID) {
        setContentViewWithoutSetupToolbar(R.layout.base_toolbar);

        ViewGroup container = (ViewGroup) findViewById(R.id.content_view);
        contentView = getLayoutInflater().inflate(layoutResID, container, false);
        container.addView(contentView);

        setupToolbar();
    }
}
