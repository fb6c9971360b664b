/*
 * Lets the user pick a node from a three-level tree of department, category and subcategory. It
 * starts from the slug in the "category" extra and returns the chosen slug under the same key.
 * Choosing a node that has children fills and shows the next level's picker; choosing one without
 * children hides the deeper levels. The visibility of each picker's value view doubles as state,
 * because getCategorySelected reads the deepest visible level. Save is disabled while a deeper
 * level still needs a choice and enabled once a non-null choice with no further children is made.
 */
package br.com.caltavex.app.activities.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.views.newproduct.NewProductPickerItem;
import br.com.caltavex.app.views.widgets.dialogs.SingleChoiceDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CategoryPickerEditActivity extends BaseAppbarActivity {

    @InjectView(R.id.save)
    View saveButton;

    NewProductPickerItem<Category> categoryView;
    NewProductPickerItem<Category> departmentView;
    NewProductPickerItem<Category> subcategoryView;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_category_picker_edit);
        setTitle(R.string.product_category_label);

        setupViews();
        populate();
    }

    void setupViews() {
        View root = getWindow().getDecorView();
        String label = getString(R.string.product_category_label);

        // Each picker runs the base onValueSelected first, so getSelectedValue already returns the
        // new choice when the level handler runs.
        departmentView = new NewProductPickerItem<Category>(root, label, R.id.department) {
            @Override
            protected void onValueSelected(SingleChoiceDialog dialog) {
                super.onValueSelected(dialog);
                CategoryPickerEditActivity.this.onDepartmentSelected(getSelectedValue());
            }
        };
        categoryView = new NewProductPickerItem<Category>(root, label, R.id.category) {
            @Override
            protected void onValueSelected(SingleChoiceDialog dialog) {
                super.onValueSelected(dialog);
                CategoryPickerEditActivity.this.onCategorySelected(getSelectedValue());
            }
        };
        subcategoryView = new NewProductPickerItem<Category>(root, label, R.id.subcategory) {
            @Override
            protected void onValueSelected(SingleChoiceDialog dialog) {
                super.onValueSelected(dialog);
                CategoryPickerEditActivity.this.onSubcategorySelected(getSelectedValue());
            }
        };

        // Here the department picker is the one given items; the category and subcategory pickers
        // get theirs when a parent level is chosen.
        departmentView.setItems(new ArrayList<>(Category.getDepartaments()));
    }

    void populate() {
        // The slug's depth decides which pickers are preset. A node whose parent has no parent
        // fills department and category; a deeper node fills all three; a top-level node, or null
        // from categoryFromSlug, sets only the department.
        Category selected = Category.categoryFromSlug(getIntent().getStringExtra("category"));

        if (selected != null && selected.parent != null) {
            if (selected.parent.parent == null) {
                departmentView.setSelectedValue(selected.parent);
                categoryView.setSelectedValue(selected);
            } else {
                departmentView.setSelectedValue(selected.parent.parent);
                categoryView.setSelectedValue(selected.parent);
                subcategoryView.setSelectedValue(selected);
            }
        } else {
            departmentView.setSelectedValue(selected);
        }
    }

    void onDepartmentSelected(Category category) {
        // A null department, or one with no children, hides both lower pickers and enables save
        // for a non-null choice. A department with children clears the category choice and
        // disables save until a deeper choice is made.
        List<Category> children = category == null ? null : category.getChildren();

        if (children != null && !children.isEmpty()) {
            categoryView.setItems(new ArrayList<>(children));
            categoryView.setSelectedValue(null);
            // Showing the category value view and hiding the subcategory one also tells
            // getCategorySelected which level to read.
            categoryView.valueView.setVisibility(View.VISIBLE);
            subcategoryView.valueView.setVisibility(View.GONE);

            saveButton.setEnabled(false);
        } else {
            categoryView.valueView.setVisibility(View.GONE);
            subcategoryView.valueView.setVisibility(View.GONE);

            saveButton.setEnabled(category != null);
        }
    }

    void onCategorySelected(Category category) {
        // Same rule one level down: children reset and show the subcategory picker, and no
        // children hide it and enable save for a non-null choice.
        List<Category> children = category == null ? null : category.getChildren();

        if (children != null && !children.isEmpty()) {
            subcategoryView.setItems(new ArrayList<>(children));
            subcategoryView.setSelectedValue(null);
            subcategoryView.valueView.setVisibility(View.VISIBLE);

            saveButton.setEnabled(false);
        } else {
            subcategoryView.valueView.setVisibility(View.GONE);

            saveButton.setEnabled(category != null);
        }
    }

    void onSubcategorySelected(Category category) {
        saveButton.setEnabled(category != null);
    }

    private Category getCategorySelected() {
        // Reads the deepest visible level; for example, with subcategory hidden and category
        // visible, the category choice is returned.
        Category category = subcategoryView.valueView.getVisibility() == View.VISIBLE ? subcategoryView.getSelectedValue()
                : categoryView.valueView.getVisibility() == View.VISIBLE ? categoryView.getSelectedValue()
                : departmentView.getSelectedValue();
        return category;
    }

    @OnClick(R.id.save)
    void save() {
        // Returns the slug of the deepest visible choice under the same "category" key the screen
        // was opened with.
        saveResult(RESULT_OK, new Intent().putExtra("category", getCategorySelected().slug));
        finish();
    }

    public static void openWith(Activity activity, Category category) {
        Intent intent = new Intent(activity, CategoryPickerEditActivity.class);
        intent.putExtra("category", category.slug);
        // category must be non-null because its slug is read; request code 129 identifies this
        // picker's result.
        activity.startActivityForResult(intent, 129);
    }
}
