/*
 * A centred compound view that shows a like icon and, optionally, a like count for a Product. The
 * constructor inflates the layout, binds imageView and countView through ButterKnife, and reads
 * the count visibility from XML. setProduct then refreshes the icon, the count text and its
 * colour, and animates the count when the shown number changes.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class LikeButtonView extends LinearLayout {
  @InjectView(R.id.image) android.widget.ImageView imageView;
  @InjectView(R.id.count) TextView countView;

  public LikeButtonView(Context context) {
    this(context, null);
  }

  public LikeButtonView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Setup the layout and subviews
    setGravity(Gravity.CENTER);
    inflate(getContext(), R.layout.view_like_button, this);

    // Must come after inflate, because the injector looks the subviews up inside this view. Before
    // it runs, imageView and countView are null.
    ButterKnife.inject(this, this);

    // Set attributes from xml layout
    TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.LikeButtonView);

    // Index 0 of the styleable is read as a visibility int. With no value the count stays GONE, so
    // setProduct updates only the icon until setCountVisibility makes the count VISIBLE.
    setCountVisibility(types.getInteger(0, View.GONE));

    types.recycle();
  }

  public void setProduct(Product product) {
    if (product != null) {
      imageView.setImageResource(product.isLiked() ? R.drawable.ic_like_on : R.drawable.ic_like_off);

      if (countView.getVisibility() == View.VISIBLE) {
        // A null list counts as zero likes.
        Integer likes = product.likeUserIds == null ? 0 : product.likeUserIds.size();

        // The old text is captured before it is overwritten, so a change can be detected below.
        String prevCount = countView.getText().toString();

        countView.setText(String.format("%d", likes));

        int color = ContextCompat.getColor(getContext(), product.isLiked() ? R.color.pink : R.color.gray);

        countView.setTextColor(color);

        // The animation runs only when there was earlier text and the number differs. For example,
        // going from 3 to 4 slides up on a liked product and slides down on an unliked one. A
        // first fill from empty text, or an unchanged count, does not animate.
        if (!TextUtils.isEmpty(prevCount) && !prevCount.equals(likes.toString())) {
          if (product.isLiked()) {
            AnimationUtils.slideUp(countView);
          } else {
            AnimationUtils.slideDown(countView, 0);
          }
        }
      }
    }
  }

  public int getCountVisibility() {
    return countView.getVisibility();
  }

  public void setCountVisibility(int visibility) {
    countView.setVisibility(visibility);
  }

  public void setImageSize(int size) {
    // The cast assumes the image sits directly in this LinearLayout, so its params are
    // LinearLayout params. Width and height get the same pixel size.
    LayoutParams params = (LayoutParams) imageView.getLayoutParams();

    params.height = size;
    params.width = size;

    imageView.setLayoutParams(params);
  }
}
