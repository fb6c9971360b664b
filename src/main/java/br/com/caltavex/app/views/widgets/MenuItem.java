/*
 * A menu row that inflates its layout, binds its text and divider, and styles them from XML: the
 * icon drawn at the text's right, the text colour, the text and a showDivider flag. A MenuItem can
 * also act as an expandable parent. setChildren looks up other MenuItems by id under a parent view
 * and restyles them as sub-items, and toggle, expand and collapse then show or hide them together.
 * The expanded state is not stored; it is read from the first child's visibility.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class MenuItem extends RelativeLayout {
  @InjectView(R.id.text) TextView textView;
  @InjectView(R.id.divider) View dividerView;

  protected View[] children;

  public MenuItem(Context context) {
    this(context, null);
  }

  public MenuItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.item_menu, this);

    ButterKnife.inject(this, this);

    // Indexes 0, 1 and 2 of this array follow the order of the attribute list: icon, textColor,
    // text.
    TypedArray speciality =
        context.obtainStyledAttributes(attrs, new int[] { android.R.attr.icon, android.R.attr.textColor, android.R.attr.text });

    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, speciality.getDrawable(0), null);
    // Without a textColor attribute the text falls back to gray_dark.
    textView.setTextColor(speciality.getColor(1, getResources().getColor(R.color.gray_dark)));
    textView.setText(speciality.getText(2));

    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MenuItem);
    // The showDivider attribute of the MenuItem styleable. It defaults to true, so the divider
    // shows unless the XML turns it off.
    final boolean divider = typedArray.getBoolean(R.styleable.MenuItem_showDivider, true);

    dividerView.setVisibility(!divider ? View.GONE : View.VISIBLE);

    speciality.recycle();
    typedArray.recycle();

    setBackgroundResource(R.drawable.list_selector_light);
  }

  public void setChecked(boolean checked) {
    // A checked item gets a flat colour in place of the selector drawable. Unchecking restores the
    // selector set in the constructor.
    setBackgroundResource(checked ? R.color.gray_light : R.drawable.list_selector_light);
  }

  public void setChildren(View parent, @IdRes int... ids) {
    // With no parent or no ids nothing changes, and any earlier children array is kept.
    if (parent == null || ids == null || ids.length == 0) {
      return;
    }

    children = new View[ids.length];

    int index = 0;

    for (int id : ids) {
      // Each id must resolve to a MenuItem inside parent, or the cast or the field access fails.
      MenuItem navigationItemView = (MenuItem) parent.findViewById(id);
      navigationItemView.textView.setTextColor(getResources().getColor(R.color.gray));
      navigationItemView.dividerView.setVisibility(View.GONE);

      children[index++] = navigationItemView;
    }
  }

  public boolean isExpanded() {
    return children != null && children.length > 0 && children[0].getVisibility() == View.VISIBLE;
  }

  public void toggle() {
    if (isExpanded()) {
      collapse();
    } else {
      expand();
    }
  }

  public void expand() {
    setChildrenVisibility(View.VISIBLE);
  }

  public void collapse() {
    setChildrenVisibility(View.GONE);
  }

  private void setChildrenVisibility(int visibility) {
    // Requires setChildren to have run with at least one id, since children stays null until then.
    for (View child : children) {
      child.setVisibility(visibility);
    }
  }
}
