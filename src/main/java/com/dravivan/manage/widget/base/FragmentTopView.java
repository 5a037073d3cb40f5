/*
 * Builds the top bar of the main frame. The bar has a back area that finishes the hosting
 * activity, a right slot that shows either an icon or text, an edit text view, an optional extra
 * icon, and a title area holding either a plain title or a row of segmented tabs with badges.
 * setupTabs inflates a left, middle or right tab variant for each position and keeps tabViews and
 * badges in the same index order as titles. Clicks on the back area, the right slot and the tabs
 * all arrive in onClick, which tells them apart by id. Tab clicks restyle the row through
 * updateTabs and then reach the OnTabSelectedListener.
 */
package com.dravivan.manage.widget.base;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ImageViewRightListener;
import callback.OnTabSelectedListener;

import butterknife.Bind;

import com.dravivan.manage.R;

import com.dravivan.manage.widget.badge.Badge;
import com.dravivan.manage.widget.badge.QBadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主框架中顶部布局
 */
public class FragmentTopView extends BaseFrameLayout implements View.OnClickListener {

    @Bind(R.id.linearLayout_title)
    LinearLayout linearLayoutTitle;

    @Bind(R.id.rl_title_left)
    RelativeLayout relativeLayoutReturn;

    @Bind(R.id.relativeLayout_right)
    RelativeLayout relativeLayoutRight;

    @Bind(R.id.imageView_right)
    ImageView imageViewRight;

    @Bind(R.id.tv_edit)
    TextView tvEdit;

    @Bind(R.id.textView_title)
    TextView textViewTitle;

    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.top_rl)
    RelativeLayout topRl;

    @Bind(R.id.imageView_cache_download)
    ImageView imageViewCacheDownload;

    /**
     * Selects the two-image tab layouts in the create*Tab methods and controls
     * imageViewCacheDownload. It is read only while tabs are created.
     */
    private boolean twoImageView = false;

    /**
     * Tab views in creation order; index i matches titles[i] and badges.get(i).
     */
    private ArrayList<TextView> tabViews;
    private String[] titles;
    private OnTabSelectedListener tabListener;
    private List<Badge> badges = new ArrayList<>();
    private ImageViewRightListener rightClickListener;//右图像点击监听
    /**
     * Selects the minwidth tab layouts, but only when twoImageView is false; it is read only
     * during tab creation.
     */
    private boolean miniWidth;
    private Context context;

    public FragmentTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Runs from the constructor right after super, so relativeLayoutReturn must already be bound
     * by then. Only the back area gets its listener here; the right slot gets one only when
     * setImageViewRight or setTextViewRight is called.
     */
    private void init() {

        this.relativeLayoutReturn.setOnClickListener(this);
        tabViews = new ArrayList<>();
    }

    /**
     * A null text keeps the current text and changes only visibility; GONE also removes the view's
     * space from the layout.
     */
    public void setTextViewEdit(boolean isShow, String text) {
        if (text != null) {
            tvEdit.setText(text);
        }
        if (isShow) {
            tvEdit.setVisibility(VISIBLE);
        } else {
            tvEdit.setVisibility(GONE);
        }
    }

    /**
     * Meant to be called once, because the title layout, tabViews and badges are appended to and
     * never cleared. With two or more titles, selectedTitle and tabListener must be non-null,
     * since each tab compares against the first and may call the second. Zero titles build
     * nothing, and one title shows the plain title with no badges.
     */
    public void setupTabs(String[] titles, String selectedTitle, OnTabSelectedListener tabListener) {
        this.titles = titles;
        this.tabListener = tabListener;
        int count = titles.length;
        if (count <= 0) {
            return;
        }
        if (count == 1) {
            this.textViewTitle.setText(titles[0]);
            this.textViewTitle.setVisibility(VISIBLE);
            return;
        }

        // With three titles, index 0 gets the left tab, 2 the right tab and 1 the middle tab; with
        // two titles there is no middle tab. Each create*Tab adds its view to tabViews before
        // returning, which is why tabViews.get(i) in the badge line finds the tab just added.
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                this.linearLayoutTitle.addView(createLeftTab(i, selectedTitle));
            } else if (i == count - 1) {
                this.linearLayoutTitle.addView(createRightTab(i, selectedTitle));
            } else {
                this.linearLayoutTitle.addView(createMiddleTab(i, selectedTitle));
            }
            // Each badge is bound to the tab at the same index and starts at number 0, with text
            // size 8 and offset (0, -2).
            badges.add(new QBadgeView(context).bindTarget(tabViews.get(i)).setBadgeNumber(0).setBadgeTextSize(8, true).setGravityOffset(0, -2, true));
        }

    }

    /**
     * position indexes badges in tab order, so it must be below the tab count; a single-title bar
     * has no badges at all.
     */
    public int getBadge(int position) {
        return badges.get(position).getBadgeNumber();
    }

    public void setBadge(int position, int number) {
        badges.get(position).setBadgeNumber(number);
    }

    /**
     * Matches on the displayed text. A blank title or an empty tab list returns at once, an
     * unmatched title changes nothing, and if several tabs share the text, all of them get num.
     */
    public void setBadgeByTitle(String title, int num) {
        if (StringUtils.isBlank(title) || tabViews.size() == 0) return;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i).getText().toString().equals(title)) {
                badges.get(i).setBadgeNumber(num);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_top;
    }

    /**
     * Only the back area, the right slot and the tabs have this view as their click listener, so
     * the final branch handles tab clicks. The back branch requires the view's context to be an
     * Activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_title_left) {
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.relativeLayout_right) {
            rightClickListener.onImageViewRightClick();
        } else {
            // The row is restyled before the listener is told, so the listener runs with the new
            // selection already drawn.
            updateTabs(v);
            tabListener.onTabClick(v);
        }
    }

    /**
     * Tabs are matched by tag, which holds the title text, and placed by index: index 0 gets the
     * left style, index titles.length - 1 the right style, and the rest the middle style. For
     * example, with titles {A, B, C} and a click on B, A becomes unselected left, B selected
     * middle and C unselected right.
     */
    private void updateTabs(View v) {

        for (TextView tab : tabViews) {
            if (v.getTag().equals(tab.getTag())) {
                if (tabViews.indexOf(tab) == 0) {
                    applySelectedLeft(tab);
                } else if (tabViews.indexOf(tab) == titles.length - 1) {
                    applySelectedRight(tab);
                } else {
                    applySelectedMiddle(tab);
                }
            } else {
                if (tabViews.indexOf(tab) == 0) {
                    applyUnselectedLeft(tab);
                } else if (tabViews.indexOf(tab) == titles.length - 1) {
                    applyUnselectedRight(tab);
                } else {
                    applyUnselectedMiddle(tab);
                }
            }

        }
    }

    /**
     * Each apply method pairs a text colour with a background shaped for the tab's position.
     * Selected means orange text on a white background, and unselected means white text on an
     * orange background.
     */
    private void applyUnselectedLeft(TextView tab) {
        tab.setTextColor(getContext().getResources().getColor(R.color.white));
        tab.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_left_corners));
    }

    private void applySelectedLeft(TextView tab) {
        tab.setTextColor(getContext().getResources().getColor(R.color.common_orange));
        tab.setBackground(getResources().getDrawable(R.drawable.bg_button_white_left_corners));
    }

    private void applySelectedMiddle(TextView tab) {
        tab.setTextColor(getContext().getResources().getColor(R.color.common_orange));
        tab.setBackground(getResources().getDrawable(R.drawable.bg_button_white_middle_corners));
    }

    private void applySelectedRight(TextView tab) {
        tab.setTextColor(getContext().getResources().getColor(R.color.common_orange));
        tab.setBackground(getResources().getDrawable(R.drawable.bg_button_white_right_corners));
    }

    private void applyUnselectedMiddle(TextView tab) {
        tab.setTextColor(getContext().getResources().getColor(R.color.white));
        tab.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_middle_corners));
    }

    private void applyUnselectedRight(TextView tab) {
        tab.setTextColor(getContext().getResources().getColor(R.color.white));
        tab.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_right_corners));
    }

    /**
     * The tab is inflated with no parent, so it gets explicit WRAP_CONTENT parameters with a right
     * margin of space_r_1. The right tab mirrors this with a left margin, and the middle tab sets
     * no parameters. The tag set here is what updateTabs compares. If this tab's title equals
     * selectedTitle, tabListener.onTabSelected(i) fires during setup.
     */
    private TextView createLeftTab(int i, String selectedTitle) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());

        TextView tab;
        // twoImageView takes precedence over miniWidth when both are set.
        if (twoImageView) {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_left_two_imageview, null);
        } else if (miniWidth) {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_left_minwidth, null);
        } else {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_left, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.space_r_1), 0);
        tab.setLayoutParams(params);

        tab.setText(titles[i]);
        tab.setTag(titles[i]);
        tab.setOnClickListener(this);
        tabViews.add(tab);
        if (selectedTitle.equals(titles[i])) {
            tabListener.onTabSelected(i);
            applySelectedLeft(tab);
        } else {
            applyUnselectedLeft(tab);
        }
        return tab;
    }

    /**
     * Same as createLeftTab, but it uses the middle layouts and sets no layout parameters or
     * margins.
     */
    private TextView createMiddleTab(int i, String selectedTitle) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        TextView tab;
        if (twoImageView) {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_middle_two_imageview, null);
        } else if (miniWidth) {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_middle_minwidth, null);
        } else {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_middle, null);
        }
        tab.setText(titles[i]);
        tab.setTag(titles[i]);
        tab.setOnClickListener(this);
        tabViews.add(tab);
        if (selectedTitle.equals(titles[i])) {
            tabListener.onTabSelected(i);
            applySelectedMiddle(tab);
        } else {
            applyUnselectedMiddle(tab);
        }
        return tab;
    }

    /**
     * Mirrors createLeftTab with the margin on the left side, so a gap separates this tab from the
     * one before it.
     */
    private TextView createRightTab(int i, String selectedTitle) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        TextView tab;
        if (twoImageView) {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_right_two_imageview, null);
        } else if (miniWidth) {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_right_minwidth, null);
        } else {
            tab = (TextView) mInflater.inflate(R.layout.item_fragment_top_right, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.space_r_1), 0, 0, 0);
        tab.setLayoutParams(params);

        tab.setText(titles[i]);
        tab.setTag(titles[i]);
        tab.setOnClickListener(this);
        tabViews.add(tab);
        if (selectedTitle.equals(titles[i])) {
            tabListener.onTabSelected(i);
            applySelectedRight(tab);
        } else {
            applyUnselectedRight(tab);
        }
        return tab;
    }

    /**
     * Switches the right slot to an icon. The text is hidden with GONE, and this view becomes the
     * slot's click handler, so clicks reach rightClickListener through onClick.
     */
    public void setImageViewRight(int imageResource) {
        tvRight.setVisibility(GONE);
        imageViewRight.setImageDrawable(getResources().getDrawable(imageResource));
        imageViewRight.setVisibility(VISIBLE);
        relativeLayoutRight.setVisibility(VISIBLE);
        relativeLayoutRight.setOnClickListener(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the slot's space in the layout while hidden.
     */
    public void setImageViewRightVisible(boolean isShow) {
        if (isShow) {
            imageViewRight.setVisibility(VISIBLE);
            relativeLayoutRight.setVisibility(VISIBLE);
        } else {
            imageViewRight.setVisibility(INVISIBLE);
            relativeLayoutRight.setVisibility(INVISIBLE);
        }

    }

    /**
     * 右上角的view切换成文字
     */
    public void setTextViewRight(String text) {
        // Hides the icon with GONE so only the text shows; clicks on the slot still go through
        // onClick to rightClickListener.
        imageViewRight.setVisibility(GONE);
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        relativeLayoutRight.setVisibility(VISIBLE);
        relativeLayoutRight.setOnClickListener(this);
    }

    // Sets the click listener of the edit text view
    public void setTextViewRightOnclick(View.OnClickListener clickListener) {
        tvEdit.setOnClickListener(clickListener);
    }

    /**
     * Besides showing or hiding the extra icon, the flag selects the two-image tab layouts, so it
     * must be set before setupTabs to affect the tabs.
     */
    public void setTwoImageView(boolean twoImageView) {
        this.twoImageView = twoImageView;
        if (twoImageView) {
            imageViewCacheDownload.setVisibility(VISIBLE);
        } else {
            imageViewCacheDownload.setVisibility(GONE);
        }
    }

    public void setTwoImageViewOnClick(OnClickListener onClickListener) {
        // This listener goes straight to the extra icon and does not pass through onClick.
        imageViewCacheDownload.setOnClickListener(onClickListener);
    }

    public void setImageViewRightListener(ImageViewRightListener rightListener) {
        // A null argument is ignored, so any earlier listener stays in place.
        if (rightListener != null) {
            this.rightClickListener = rightListener;
        }
    }

    public void setMiniWidth(boolean miniWidth) {
        // Affects only tabs created afterwards by setupTabs, and only when twoImageView is false.
        this.miniWidth = miniWidth;
    }
}
