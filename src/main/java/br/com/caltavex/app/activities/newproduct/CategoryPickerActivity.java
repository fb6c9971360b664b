/*
 * Lets the user pick a category by moving from a grid of up to six departments down to categories
 * and then subcategories, and returns the chosen slug as the activity result. onInit inflates and
 * binds the views and posts setupViews, which measures, positions and wires each department cell.
 * Choosing an item that has children puts its children in the single shared list and runs a chain
 * of animations, each started from the end of the one before. Choosing an item without children
 * finishes the activity. departmentSelected and categorySelected record how deep the user is, and
 * onBackPressed reads them to undo one level at a time.
 */
package br.com.caltavex.app.activities.newproduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.upload.CategoryPickerItemView;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.utils.animations.AnimationListener;
import br.com.caltavex.app.utils.animations.FadeAnimation;
import br.com.caltavex.app.utils.animations.MarginLayoutParamsAnimation;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

public class CategoryPickerActivity extends BaseActivity {

    /**
     * Shows each Category's name as one list row. getView casts the row to the app's TextView, so
     * the root of item_category_picker must be that widget or the cast fails.
     */
    static class CategoryPickerAdapter extends ArrayAdapter<Category> {
        public CategoryPickerAdapter(Context context, List<Category> objects) {
            super(context, R.layout.item_category_picker, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            Category category = getItem(position);
            ((TextView) view).setText(category.name);
            return view;
        }
    }

    /**
     * These sizes are in dp; setupViews converts them to pixels once and keeps them in the int
     * fields below.
     */
    static final int NUM_COLUMNS = 3;
    static final int DEPARTMENTS_GRID_POSITION = 218;
    static final int DEPARTMENT_ITEM_SPACING = 2;

    static final int CATEGORIES_LIST_POSITION = 222;
    static final int SUBCATEGORIES_LIST_POSITION = 282;
    static final int CATEGORY_INFO_HEIGHT = 60;

    /**
     * Fixed at six cells; setupViews fills them from department_1 to department_6, and the loops
     * and index checks that follow rely on that length.
     */
    CategoryPickerItemView[] departmentGridViews = new CategoryPickerItemView[6];

    @InjectView(R.id.departments_title)
    TextView departmentsTitleView;

    @InjectView(R.id.departments_msg)
    TextView departmentsMsgView;

    @InjectView(R.id.categories_list)
    ListView categoriesListView;

    /**
     * Pixel values computed once in setupViews and then read by every expand and collapse
     * animation, so they are valid only after setupViews has run.
     */
    int departmentItemWidth;
    int departmentInfoPosition;
    int categoryInfoHeight;
    int categoriesListPosition;
    int subcategoriesListPosition;
    int categoriesListHeight;
    int subcategoriesListHeight;

    /**
     * departmentSelected and categorySelected hold the current depth: both null at the grid, only
     * the department set while categories show, and both set while subcategories show.
     */
    List<Category> departments;
    CategoryPickerAdapter categoriesAdapter;
    CategoryPickerAdapter subcategoriesAdapter;
    Category departmentSelected;
    Category categorySelected;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setContentView(R.layout.activity_category_picker);
        ButterKnife.inject(this);

        // Setup the views once the layout has been drawn
        departmentsTitleView.post(new Runnable() {
            @Override
            public void run() {
                setupViews(getWindow().getDecorView());
            }
        });

        // A null category records that the root level, the department grid, is on screen.
        TrackingManager.sendViewEventByCategory(null);
    }

    /**
     * Runs after layout, because the widths and heights it reads come from measured views. Each
     * department cell is given its grid position and width, and a click handler for its
     * department.
     */
    void setupViews(View decorView) {
        // Load the department views
        departmentGridViews[0] = (CategoryPickerItemView) ButterKnife.findById(decorView, R.id.department_1);
        departmentGridViews[1] = (CategoryPickerItemView) ButterKnife.findById(decorView, R.id.department_2);
        departmentGridViews[2] = (CategoryPickerItemView) ButterKnife.findById(decorView, R.id.department_3);
        departmentGridViews[3] = (CategoryPickerItemView) ButterKnife.findById(decorView, R.id.department_4);
        departmentGridViews[4] = (CategoryPickerItemView) ButterKnife.findById(decorView, R.id.department_5);
        departmentGridViews[5] = (CategoryPickerItemView) ButterKnife.findById(decorView, R.id.department_6);

        // The list may hold fewer than six departments; the loop below hides the cells that have
        // no department.
        departments = Category.getDepartaments();

        // Load constants
        int departmentItemSpacing = ViewUtils.dpToPx(DEPARTMENT_ITEM_SPACING);
        int departmentGridPosition = ViewUtils.dpToPx(DEPARTMENTS_GRID_POSITION);
        // The width is read from the measured title view, so the result depends on the title
        // having been laid out.
        int screenWidth = departmentsTitleView.getMeasuredWidth();
        int screenHeight = ViewUtils.getResources().getDisplayMetrics().heightPixels;

        // Three equal columns with two gaps between them. For example, if the title is 1080 px
        // wide and 2 dp converts to 6 px, each cell is (1080 - 12) / 3 = 356 px wide.
        departmentItemWidth = (screenWidth - ((departmentItemSpacing * (NUM_COLUMNS - 1)))) / NUM_COLUMNS;
        departmentInfoPosition = ((FrameLayout.LayoutParams) departmentsTitleView.getLayoutParams()).topMargin;
        categoryInfoHeight = ViewUtils.dpToPx(CATEGORY_INFO_HEIGHT);
        categoriesListPosition = ViewUtils.dpToPx(CATEGORIES_LIST_POSITION);
        subcategoriesListPosition = ViewUtils.dpToPx(SUBCATEGORIES_LIST_POSITION);
        // Both lists reach from their top offset to the bottom of the display, so their heights
        // are the display height minus that offset.
        categoriesListHeight = screenHeight - categoriesListPosition;
        subcategoriesListHeight = screenHeight - subcategoriesListPosition;

        // Setup department views
        for (int i = 0; i < 6; ++i) {
            final CategoryPickerItemView departmentView = departmentGridViews[i];

            // Cells fill rows left to right, so i = 4 gives row 1 and column 1.
            int row = i / NUM_COLUMNS;
            int column = i % NUM_COLUMNS;

            int viewHeight = departmentView.getMeasuredHeight();

            // The Point stores the vertical offset in x and the horizontal offset in y;
            // collapseCategories later uses x as the top margin and y as the left margin. For i =
            // 4, x = gridPosition + viewHeight + spacing and y = itemWidth + spacing.
            int x = departmentGridPosition + (viewHeight * row) + (departmentItemSpacing * row);
            int y = (departmentItemWidth * column) + (departmentItemSpacing * column);

            if (i < departments.size()) {
                final Category department = departments.get(i);
                departmentView.bind(department, new Point(x, y), departmentItemWidth);
                departmentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDepartmentSelected(department);
                    }
                });
            } else {
                // A cell with no department is hidden. startDepartmentsAnimation leaves such cells
                // hidden when it fades the grid back in.
                departmentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The toolbar icon goes through the same level-by-level back logic as the system back button.
     */
    @OnClick(R.id.toolbar_icon)
    public void navigationBack() {
        onBackPressed();
    }

    /**
     * categorySelected is checked first because the subcategory level is the deeper one. Only at
     * the grid does the back press reach the base class.
     */
    @Override
    public void onBackPressed() {
        if (categorySelected != null) {
            collapseSubcategories();
        } else if (departmentSelected != null) {
            collapseCategories();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The adapter is kept in a field because the list's click listener and collapseSubcategories
     * read it later. A department with no children counts as a final choice and is returned
     * straight away.
     */
    void onDepartmentSelected(Category department) {
        categoriesAdapter = new CategoryPickerAdapter(getContext(), department.getChildren());
        if (categoriesAdapter.isEmpty()) {
            onSubCategorySelected(department);
        } else {
            // analytics
            TrackingManager.sendViewEventByCategory(department);
            expandCategories(department);
        }
    }

    /**
     * Same as onDepartmentSelected, one level down: a category without children is returned at
     * once, otherwise its children replace the list contents.
     */
    void onCategorySelected(Category category) {
        subcategoriesAdapter = new CategoryPickerAdapter(getContext(), category.getChildren());
        if (subcategoriesAdapter.isEmpty()) {
            onSubCategorySelected(category);
        } else {
            // analytics
            TrackingManager.sendViewEventByCategory(category);
            expandSubcategories(category);
        }
    }

    /**
     * Ends the picker with RESULT_OK and puts the chosen slug under the "category" extra, whatever
     * the depth of the item chosen.
     */
    void onSubCategorySelected(Category subcategory) {
        // analytics
        TrackingManager.sendViewEventByCategory(subcategory);

        saveResult(RESULT_OK, new Intent().putExtra("category", subcategory.slug));
        finish();
    }

    /**
     * Finds a department's cell by its index in departments, which indexOf matches through equals.
     * It returns null for a null argument, an unknown department or an index of six or more, and
     * every caller then does nothing.
     */
    CategoryPickerItemView getDepartmentView(Category department) {
        CategoryPickerItemView departmentView = null;
        if (department != null && departments != null && departmentGridViews != null) {
            int position = departments.indexOf(department);
            if (position >= 0 && position < departmentGridViews.length) {
                departmentView = departmentGridViews[position];
            }
        }
        return departmentView;
    }

    /**
     * Fades every cell except the one passed in. When showing, cells at or beyond
     * departments.size() are skipped so they stay hidden. The listener is attached only to the
     * first animation started and then set to null, so it runs once, when that fade ends.
     */
    void startDepartmentsAnimation(View except, int visibility, Animation.AnimationListener listener) {
        for (int i = 0; i < departmentGridViews.length; ++i) {
            CategoryPickerItemView departmentView = departmentGridViews[i];
            if (!departmentView.equals(except) && (visibility != View.VISIBLE || i < departments.size())) {
                Animation animation = new FadeAnimation(departmentView, visibility);
                if (listener != null) {
                    animation.setAnimationListener(listener);
                    listener = null;
                }
                animation.start();
            }
        }
    }

    // expand department categories
    void expandCategories(final Category department) {
        // The state is updated only after the cell has been found, so an unknown department leaves
        // the screen and the state unchanged.
        final CategoryPickerItemView maintainedView = getDepartmentView(department);
        if (maintainedView != null) {
            departmentSelected = department;
            categorySelected = null;

            categoriesListView.setAdapter(categoriesAdapter);
            // The item click handler is set again at each level because the same ListView shows
            // both categories and subcategories.
            categoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    onCategorySelected(categoriesAdapter.getItem(position));
                }
            });

            // Steps in order: fade out the other cells; widen the kept cell to the title width
            // while it slides to the left edge; fade the title and message while the cell moves up
            // to the title's top margin; then grow the list to its full height.
            startDepartmentsAnimation(maintainedView, View.GONE, new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Define target properties for the animation
                    Animation expandCellAnimation = new MarginLayoutParamsAnimation(
                            maintainedView.containerBgView,
                            MarginLayoutParamsAnimation.ValueType.WIDTH,
                            departmentsTitleView.getWidth()
                    );
                    Animation moveCellAnimation = new MarginLayoutParamsAnimation(
                            maintainedView,
                            MarginLayoutParamsAnimation.ValueType.LEFT_MARGIN,
                            0
                    );

                    expandCellAnimation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Animate the department title and sub-title
                            Animation hideTitleAnimation = new FadeAnimation(departmentsTitleView, View.GONE);
                            Animation hideSubTitleAnimation = new FadeAnimation(departmentsMsgView, View.GONE);
                            Animation moveDepartmentViewAnimation = new MarginLayoutParamsAnimation(
                                    maintainedView,
                                    MarginLayoutParamsAnimation.ValueType.TOP_MARGIN,
                                    departmentInfoPosition
                            );
                            // Start animation to show the categories list
                            moveDepartmentViewAnimation.setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation showCategoriesAnimation = new MarginLayoutParamsAnimation(
                                            categoriesListView,
                                            MarginLayoutParamsAnimation.ValueType.HEIGHT,
                                            categoriesListHeight
                                    );

                                    showCategoriesAnimation.start();
                                }
                            });

                            hideTitleAnimation.start();
                            hideSubTitleAnimation.start();
                            moveDepartmentViewAnimation.start();
                        }
                    });
                    // Both animations use the same duration, so the width and the left margin
                    // reach their targets together; only the widen animation's end starts the next
                    // step.
                    moveCellAnimation.setDuration(expandCellAnimation.getDuration());
                    expandCellAnimation.start();
                    moveCellAnimation.start();
                }
            });
        }
    }

    // collapse department categories
    void collapseCategories() {
        // Both state fields are cleared before the animations start, so another back press during
        // them goes straight to the base class and leaves the activity.
        final CategoryPickerItemView maintainedView = getDepartmentView(departmentSelected);
        if (maintainedView != null) {
            departmentSelected = null;
            categorySelected = null;

            // Runs expandCategories in reverse: shrink the list to zero, move the cell back to its
            // grid row while the title and message fade in, restore its width and left margin,
            // then fade the other cells back in.
            Animation hideCategoriesAnimation = new MarginLayoutParamsAnimation(
                    categoriesListView,
                    MarginLayoutParamsAnimation.ValueType.HEIGHT,
                    0
            );

            hideCategoriesAnimation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // animation to show department title and sub-title
                    Animation showTitleAnimation = new FadeAnimation(departmentsTitleView, View.VISIBLE);
                    Animation showSubTitleAnimation = new FadeAnimation(departmentsMsgView, View.VISIBLE);
                    // getGridPosition().x is the vertical offset that setupViews passed to bind,
                    // so it is used here as the top margin.
                    Animation moveDepartmentViewAnimation = new MarginLayoutParamsAnimation(
                            maintainedView,
                            MarginLayoutParamsAnimation.ValueType.TOP_MARGIN,
                            maintainedView.getGridPosition().x
                    );

                    moveDepartmentViewAnimation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // animation to show the departments grid back
                            Animation collapseCellAnimation = new MarginLayoutParamsAnimation(
                                    maintainedView.containerBgView,
                                    MarginLayoutParamsAnimation.ValueType.WIDTH,
                                    departmentItemWidth
                            );
                            // getGridPosition().y is the horizontal offset, so the cell returns to
                            // its column.
                            Animation moveCellAnimation = new MarginLayoutParamsAnimation(
                                    maintainedView,
                                    MarginLayoutParamsAnimation.ValueType.LEFT_MARGIN,
                                    maintainedView.getGridPosition().y
                            );
                            moveCellAnimation.setDuration(collapseCellAnimation.getDuration());
                            collapseCellAnimation.setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Passing VISIBLE makes startDepartmentsAnimation skip cells
                                    // that have no department.
                                    startDepartmentsAnimation(maintainedView, View.VISIBLE, null);
                                }
                            });

                            collapseCellAnimation.start();
                            moveCellAnimation.start();
                        }
                    });

                    moveDepartmentViewAnimation.start();
                    showTitleAnimation.start();
                    showSubTitleAnimation.start();
                }
            });

            hideCategoriesAnimation.start();
        }
    }

    /**
     * The list gets the subcategory adapter before the animation starts, so its rows change while
     * it is shrinking. The steps are: shrink the list to zero, move it down, open the category
     * info strip under the department cell, then grow the list again.
     */
    public void expandSubcategories(final Category category) {
        final CategoryPickerItemView maintainedView = getDepartmentView(departmentSelected);
        if (maintainedView != null) {
            categorySelected = category;
            // The chosen category's name is shown inside the kept department cell, in the strip
            // that opens below.
            maintainedView.categoryInfoView.setText(category.name);

            categoriesListView.setAdapter(subcategoriesAdapter);
            categoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    onSubCategorySelected(subcategoriesAdapter.getItem(position));
                }
            });

            // Hide the list
            Animation shortenListAnimation = new MarginLayoutParamsAnimation(
                    categoriesListView,
                    MarginLayoutParamsAnimation.ValueType.HEIGHT,
                    0
            );
            shortenListAnimation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {

                    // Update the list position
                    ((ViewGroup.MarginLayoutParams) categoriesListView.getLayoutParams()).topMargin = subcategoriesListPosition;

                    // Animate the category title
                    Animation expandInfoAnimation = new MarginLayoutParamsAnimation(
                            maintainedView.categoryInfoView,
                            MarginLayoutParamsAnimation.ValueType.HEIGHT,
                            categoryInfoHeight
                    );
                    expandInfoAnimation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Expand the list
                            Animation expandListAnimation = new MarginLayoutParamsAnimation(
                                    categoriesListView,
                                    MarginLayoutParamsAnimation.ValueType.HEIGHT,
                                    subcategoriesListHeight
                            );
                            expandListAnimation.start();
                        }
                    });
                    expandInfoAnimation.start();
                }
            });
            // A fixed 300 ms is used for this step instead of the animation's default duration.
            shortenListAnimation.setDuration(300);
            shortenListAnimation.start();
        }
    }

    /**
     * Goes back one level only: departmentSelected is kept, and the list returns to the categories
     * of that department.
     */
    public void collapseSubcategories() {
        final CategoryPickerItemView maintainedView = getDepartmentView(departmentSelected);
        if (maintainedView != null) {
            categorySelected = null;
            // The saved categoriesAdapter is reused, so the list shows the same categories as
            // before without building them again.
            categoriesListView.setAdapter(categoriesAdapter);
            categoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    onCategorySelected(categoriesAdapter.getItem(position));
                }
            });

            // Hide the list
            Animation shortenListAnimation = new MarginLayoutParamsAnimation(
                    categoriesListView,
                    MarginLayoutParamsAnimation.ValueType.HEIGHT,
                    0
            );
            shortenListAnimation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hide the category title
                    Animation hideInfoAnimation = new MarginLayoutParamsAnimation(
                            maintainedView.categoryInfoView,
                            MarginLayoutParamsAnimation.ValueType.HEIGHT,
                            0
                    );
                    hideInfoAnimation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Move the categories list back to the top
                            ((ViewGroup.MarginLayoutParams) categoriesListView.getLayoutParams()).topMargin = categoriesListPosition;

                            // Expand the categories list back
                            Animation expandListAnimation = new MarginLayoutParamsAnimation(
                                    categoriesListView,
                                    MarginLayoutParamsAnimation.ValueType.HEIGHT,
                                    categoriesListHeight
                            );
                            expandListAnimation.start();
                        }
                    });
                    hideInfoAnimation.start();
                }
            });
            shortenListAnimation.setDuration(300);
            shortenListAnimation.start();
        }
    }

    /**
     * Starts the picker for a result with request code 129. The caller's onActivityResult receives
     * that code and, after a choice, the slug under the "category" extra.
     */
    public static void openWith(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CategoryPickerActivity.class), 129);
    }
}
