/*
 * Builds two identical rows of radio tabs, a fixed one and a navigation one, from the same title
 * and id arrays, and keeps their checked tab in step. Every tab tap checks the same id in both
 * groups. The tap then shows or hides the optional sort rows depending on whether the id is in
 * checkedIds, and finally calls the extra listener. The layout builders add a sort row under each
 * group only if setShowSortItem(true) came first. Both rows must exist before the sort text is set
 * or read. Taps on a sort row reach the OnTabClickListener through TabBarClickForwarder.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvirix.R;

/**
 * 排序菜单的RadioGroup。
 */
public class SortTabBarView implements View.OnClickListener {
    private Context context;

    /**
     * 固定的RadioGroup。
     */
    private RadioGroup fixedGroup;

    /**
     * 导航的RadioGroup。
     */
    private RadioGroup navigationGroup;

    /**
     * These constants only decide which view id the new RadioGroup gets: fixed_bar or
     * navigation_bar.
     */
    private static final int TYPE_FIXED = 0;
    private static final int TYPE_NAVIGATION = 1;

    /**
     * 是否显示排序的view。
     */
    private boolean showSortItem;

    /**
     * 需要显示排序的view的RadioButton的id。
     */
    private int[] checkedIds;

    private PopupWindow popupWindow;

    /**
     * Null until createFixedLayout runs with showSortItem set. The same holds for the navigation
     * row below with createNavigationLayout.
     */
    private View fixedSortItemView;

    private View navigationSortItemView;

    public interface OnTabClickListener {
        void onTabClick(View tab);
    }

    /**
     * 点击监听器。
     */
    OnTabClickListener tabClickListener;

    /**
     * 额外的监听器。
     */
    private View.OnClickListener extraClickListener;

    /**
     * RadioGroup构造函数。id为参数。
     * <p>
     * 不带有排序的view。
     *
     * @param context           context
     * @param drawableId        按钮的背景drawable
     * @param textColorId       按钮的文字颜色
     * @param radioButtonTitles RadioButton的文字内容
     * @param radioButtonIds    RadioButton的id
     */
    public SortTabBarView(Context context, int drawableId, int textColorId, int[] radioButtonTitles, int[] radioButtonIds) {
        this.context = context;
        // Titles and ids are paired by index, so unequal lengths throw before any group is built.
        // Both groups get buttons with the same ids, so one id can check a button in each group.
        if (radioButtonTitles.length == radioButtonIds.length) {
            fixedGroup = createRadioGroup(TYPE_FIXED, drawableId, textColorId, radioButtonTitles, radioButtonIds);
            navigationGroup = createRadioGroup(TYPE_NAVIGATION, drawableId, textColorId, radioButtonTitles, radioButtonIds);
        } else {
            throw new RuntimeException("buttonTexts.length != ids.length !");
        }
    }

    /**
     * RadioGroup.check here does not fire the buttons' OnClickListener. The default tab is
     * therefore checked without updating the sort rows or calling the extra listener.
     */
    public SortTabBarView(Context context, int drawableId, int textColorId,
                          int[] radioButtonTitles, int[] radioButtonIds, int defaultCheckedId) {
        this.context = context;
        if (radioButtonTitles.length == radioButtonIds.length) {
            fixedGroup = createRadioGroup(TYPE_FIXED, drawableId, textColorId, radioButtonTitles, radioButtonIds);
            navigationGroup = createRadioGroup(TYPE_NAVIGATION, drawableId, textColorId, radioButtonTitles, radioButtonIds);
            // 默认选中RadioButotn
            checkButton(defaultCheckedId);
        } else {
            throw new RuntimeException("buttonTexts.length != ids.length !");
        }
    }

    /**
     * Has to be set before createFixedLayout and createNavigationLayout, because they read it when
     * building.
     */
    public void setShowSortItem(boolean showSortItem) {
        this.showSortItem = showSortItem;
    }

    /**
     * Ids of the tabs for which the sort rows are visible. While it is null, tab taps leave the
     * sort rows as they are.
     */
    public void setCheckedIds(int[] checkedIds) {
        this.checkedIds = checkedIds;
    }

    public LinearLayout createFixedLayout() {
        LinearLayout fixedLayout;
        // With the sort row, the group and the row are stacked vertically in a new layout. Without
        // it, the RadioGroup is returned directly, since it is itself a LinearLayout.
        if (showSortItem) {
            fixedLayout = new LinearLayout(context);
            fixedLayout.setOrientation(LinearLayout.VERTICAL);
            fixedLayout.addView(fixedGroup);
            fixedSortItemView = createSortItemView();
            fixedLayout.addView(fixedSortItemView);
        } else {
            fixedLayout = fixedGroup;
        }
        return fixedLayout;
    }

    /**
     * Each call builds a separate row: a white horizontal bar with a "默认" label and an arrow
     * ImageView that has no image set. The label gets the id sort_view_type_item so
     * setSortItemText can find it in each row. The row is visible until the first tab tap decides
     * otherwise.
     */
    private View createSortItemView() {
        LinearLayout sortItemLayout = new LinearLayout(context);
        sortItemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        sortItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        sortItemLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView sortItemTextView = new TextView(context);
        // Padding values are raw pixels, not dp.
        sortItemTextView.setPadding(20, 20, 0, 20);
        sortItemTextView.setText("默认");
        sortItemTextView.setTextSize(16);
        sortItemTextView.setTextColor(Color.parseColor("#30C0A7"));
        sortItemTextView.setGravity(Gravity.LEFT);
        sortItemTextView.setId(R.id.sort_view_type_item);

        // Each row gets its own forwarder, which reads tabClickListener at tap time, so the
        // listener may be set after the rows are built.
        sortItemLayout.setOnClickListener(new TabBarClickForwarder(this));

        ImageView sortItemArrow = new ImageView(context);
        sortItemArrow.setPadding(15, 0, 0, 0);

        sortItemLayout.addView(sortItemTextView);
        sortItemLayout.addView(sortItemArrow);

        return sortItemLayout;
    }

    /**
     * Writes the same text into both rows so they stay identical. Both create*Layout methods must
     * have run with showSortItem set, or a row is still null.
     */
    public void setSortItemText(String text) {
        TextView navigationSortItem = (TextView) navigationSortItemView.findViewById(R.id.sort_view_type_item);
        navigationSortItem.setText(text);
        TextView fixedSortItem = (TextView) fixedSortItemView.findViewById(R.id.sort_view_type_item);
        fixedSortItem.setText(text);
    }

    public String getSortItemText() {
        // Only the navigation row is read. setSortItemText keeps both rows equal, so either row
        // would give the same text.
        TextView sortItem = (TextView) navigationSortItemView.findViewById(R.id.sort_view_type_item);
        return sortItem.getText().toString();
    }

    public LinearLayout createNavigationLayout() {
        LinearLayout navigationLayout;
        if (showSortItem) {
            navigationLayout = new LinearLayout(context);
            navigationLayout.setOrientation(LinearLayout.VERTICAL);
            navigationLayout.addView(navigationGroup);
            navigationSortItemView = createSortItemView();
            navigationLayout.addView(navigationSortItemView);
        } else {
            navigationLayout = navigationGroup;
        }
        return navigationLayout;
    }

    public void setExtraClickListener(View.OnClickListener extraClickListener) {
        this.extraClickListener = extraClickListener;
    }

    /**
     * 生成RadioGroup。
     */
    private RadioGroup createRadioGroup(int groupType, int res,
                                        int textColorId, int[] buttonTexts, int[] ids) {

        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 makes every button take an equal share of the row.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                0, RadioGroup.LayoutParams.MATCH_PARENT, 1f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        if (groupType == TYPE_FIXED) {
            // The two groups get different ids so they can be told apart in a layout.
            radioGroup.setId(R.id.fixed_bar);
        } else {
            radioGroup.setId(R.id.navigation_bar);
        }
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = createRadioButton(res, textColorId);
            button.setId(ids[i]);
            button.setText(buttonTexts[i]);
            // Every button in both groups reports to this object's onClick, so a tap in either row
            // updates both.
            button.setOnClickListener(this);
            radioGroup.addView(button, i, layoutParams);
        }

        return radioGroup;
    }

    /**
     * 选中一个按钮。
     */
    public void checkButton(int id) {
        // 分别选中两个RadioGroup对应id的RadioButton
        fixedGroup.check(id);
        // check works within one group, so the id has to be checked in each group separately.
        navigationGroup.check(id);
    }

    /**
     * Calls onClick directly with the fixed group's button, so both groups, the sort rows and the
     * extra listener update as they would for a real tap. The id must be one of the button ids.
     */
    public void performClickById(int id) {
        View radioButton = fixedGroup.findViewById(id);
        onClick(radioButton);
    }

    /**
     * 创建RadioButton。
     */
    private RadioButton createRadioButton(int backgroundDrawable, int textColorId) {
        RadioButton radioButton = new RadioButton(context);
        // A transparent button drawable hides the radio circle, so only the background and text
        // show.
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setBackgroundResource(backgroundDrawable);
        // A color state list lets the text color follow the checked state.
        radioButton.setTextColor(context.getResources().getColorStateList(textColorId));
        return radioButton;
    }

    @Override
    public void onClick(View v) {
        int checkId = v.getId();
        // 分别选中两个RadioGroup对应id的RadioButton
        fixedGroup.check(checkId);
        navigationGroup.check(checkId);

        if (showSortItem) {
            boolean containId = false;
            // Visibility changes only when checkedIds is set and both sort rows exist. Example:
            // with checkedIds {A, B}, tapping A shows both rows and tapping C hides them.
            if (checkedIds != null && fixedSortItemView != null && navigationSortItemView != null) {
                for (int i = 0; i < checkedIds.length; i++) {
                    if (checkId == checkedIds[i]) {
                        containId = true;
                        break;
                    }
                }
                fixedSortItemView.setVisibility(containId ? View.VISIBLE : View.GONE);
                navigationSortItemView.setVisibility(containId ? View.VISIBLE : View.GONE);
            }
        }

        // The extra listener runs last, so it sees the new checked tab and sort-row visibility.
        if (extraClickListener != null) {
            extraClickListener.onClick(v);
        }
    }

    /**
     * This listener receives taps on the sort rows, not on the tabs.
     */
    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Tab taps reach the listener after the tab is selected (the callers' onClick).
     */
    public void setOnTabClickListener(View.OnClickListener tabClickListener) {
        setExtraClickListener(tabClickListener);
    }
}
