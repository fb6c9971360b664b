/*
 * A row that shows a label, a value and an optional arrow, configured from XML. The constructor
 * inflates the layout and binds the subviews. It then applies gravity, background, side padding
 * and a 32dp minimum height, and reads the label, the value and the arrow flag from the
 * ProductDetailsItem styleable. setLabel and setValue let code change the two texts later.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ProductDetailsItem extends LinearLayout {
  @InjectView(R.id.label) TextView labelView;
  @InjectView(R.id.value) TextView valueView;
  @InjectView(R.id.arrow) View arrow;

  public ProductDetailsItem(Context context) {
    this(context, null);
  }

  public ProductDetailsItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProductDetailsItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Setup the layout and subviews
    inflate(context, R.layout.item_product_details, this);

    // Must follow inflate so the injector can find label, value and arrow.
    ButterKnife.inject(this, this);

    setGravity(Gravity.CENTER_VERTICAL);
    setBackgroundResource(R.drawable.white_selector);

    int padding = getResources().getDimensionPixelSize(R.dimen.default_margin);
    // Only horizontal padding is set; the vertical size comes from the minimum height.
    setPadding(padding, 0, padding, 0);
    setMinimumHeight(ViewUtils.dpToPx(32));

    // Set attributes from xml layout
    TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.ProductDetailsItem);

    // Styleable indexes 0 and 1 are the label and value texts, and index 2 is the arrow flag. A
    // missing text is passed on as null, and a missing flag leaves the arrow GONE.
    setLabel(types.getText(0));
    setValue(types.getText(1));

    boolean hasArrow = types.getBoolean(2, false);

    arrow.setVisibility(hasArrow ? VISIBLE : GONE);

    types.recycle();
  }

  /*
   * Set the label text
   */
  public void setLabel(CharSequence label) {
    labelView.setText(label);
  }

  /*
   * Set the value text
   */
  public void setValue(CharSequence value) {
    valueView.setText(value);
  }
}
