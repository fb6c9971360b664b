/*
 * Inflates a department tile into itself and binds a Category to it. The name and icon go on the
 * label, and the category color goes on the background view. The tile's margins then place it at
 * the pixel offset given by the grid point. Each constructor ends in init, so the child fields are
 * bound before bind can be called.
 */
package br.com.caltavex.app.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.utils.ColorsUtils;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CategoryPickerItemView extends RelativeLayout {

    @InjectView(R.id.department_info)
    public TextView departmentInfoView;

    @InjectView(R.id.category_info)
    public TextView categoryInfoView;

    @InjectView(R.id.department_container_bg)
    public View containerBgView;

    /**
     * Last point passed to bind; null until bind runs.
     */
    Point gridPosition;

    public CategoryPickerItemView(Context context) {
        super(context);
        init();
    }

    public CategoryPickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryPickerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public CategoryPickerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.item_department_picker, this);
        // Must follow the inflate, since injection looks the children up inside this view.
        ButterKnife.inject(this, this);
    }

    public void bind(Category department, Point gridPosition, int size) {
        departmentInfoView.setText(department.name);
        departmentInfoView.setCompoundDrawablesWithIntrinsicBounds(0, department.getImage(getContext()), 0, 0);

        ColorsUtils.setBGColor(containerBgView, department.getColor(getContext()));
        // Precondition: layout params must already be set and be MarginLayoutParams, so bind only
        // works after the view has been added to a suitable parent.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Only the background child gets the given width; the tile's own width is not changed
        // here.
        containerBgView.getLayoutParams().width = size;

        this.gridPosition = gridPosition;

        // The point's x becomes the top margin and its y the left margin, so (120, 40) puts the
        // tile 120 px down and 40 px across.
        layoutParams.topMargin = gridPosition.x;
        layoutParams.leftMargin = gridPosition.y;

        setLayoutParams(layoutParams);
    }

    public Point getGridPosition() {
        return gridPosition;
    }
}
