/*
 * A horizontal filter row with a label, an optional selected value and a circle marker. The
 * constructor inflates and binds the subviews, sets the layout styling and a 72dp minimum height,
 * and takes the label from the standard text attribute. setValue both shows the value and switches
 * the circle between the selected and unselected drawables.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ProductFilterFacetView extends LinearLayout {
  @InjectView(R.id.label) TextView labelView;
  @InjectView(R.id.value) TextView valueView;
  @InjectView(R.id.circle) View circleView;

  public ProductFilterFacetView(Context context) {
    this(context, null);
  }

  public ProductFilterFacetView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProductFilterFacetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Setup the layout and subviews
    inflate(context, R.layout.item_filter_facet, this);

    ButterKnife.inject(this, this);

    setGravity(Gravity.CENTER_VERTICAL);
    setBackgroundResource(R.drawable.item_list_selector);
    setMinimumHeight(ViewUtils.dpToPx(72));
    setOrientation(HORIZONTAL);

    // Set attributes from xml layout
    int[] attributes = new int[] { android.R.attr.text };
    // Index 0 of this one-entry array is android:text. A missing attribute gives null, and
    // setLabel then hides the label.
    TypedArray types = context.obtainStyledAttributes(attrs, attributes);

    setLabel(types.getText(0));

    types.recycle();
  }

  /*
   * Set the label text, hiding it when empty
   */
  public void setLabel(CharSequence label) {
    labelView.setText(label);
    // An empty or null text sets GONE, so the view takes no space in the row.
    labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
  }

  /*
   * Set the value text, hiding it when empty
   */
  public void setValue(CharSequence value) {
    valueView.setText(value);
    valueView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    // The circle follows the value: a non-empty value gets circle_pink, and an empty or null one
    // gets circle_filter.
    setCircle(!TextUtils.isEmpty(value));
  }

  /**
   * Sets only the background. A call outside setValue can force either look whatever the value
   * text is.
   */
  public void setCircle(boolean hasSelect) {
    if (hasSelect) {
      circleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_pink));
    } else {
      circleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_filter));
    }
  }
}
