/*
 * Shows a list of projects, each with a child SearchContentFragment that holds that project's
 * child entries, and shows one child at a time in fragment_content. Tapping a row shows that
 * project's child. Tapping the row's checkbox selects or clears all of that project's entries, and
 * the select-all row does the same for every child. Children report changes through the shared
 * messageHandler (what 0 or 1), which updates the select-all image and refreshes the rows.
 * collectSelectedIds reads every child's selection and records the project ids that
 * getSelectedProjectIds later returns. onCreateView must run before any of these, because it sets
 * the views, the manager and activity.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.multipurpose.entity.SearchListBean;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 项目筛选Fragment
 */

@SuppressLint("ValidFragment")
public class SearchProjectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * This is the child fragment manager, assigned in onCreateView before initList adds the
     * children.
     */
    FragmentManager fragmentManager;
    @Bind(R.id.listView_type)
    ListView listViewType;//展示的数据列表
    @Bind(R.id.imageView_search_all)
    ImageView imageViewSearchAll;//全选按钮
    private List<SearchListBean> beans;//集合
    private CommonAdapter adapter;//适配器
    /**
     * An index into beans for both the highlighted row and the child on show; the row at this
     * position gets orange text.
     */
    private int selectedPosition = 0;//选中标记，初始值（默认第一个是被选中状态）
    /**
     * Comma-joined project ids written by collectSelectedIds.
     */
    private String selectedIds;
    //用于全选按钮点击时执行的方法。逻辑：全选按钮变为全选状态，
    // 然后判断左边数据和右边数据中的checkBox是否为全选状态，如果不为，则改为全不选状态。
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 can only turn select-all off, never on.
                case 0:
                    if (allSelected) {
                        imageViewSearchAll.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_search_false));
                        allSelected = false;
                    }
                    // Rebinding the rows makes each checkbox image re-read its child's
                    // isNoneSelected.
                    adapter.notifyDataSetChanged();
                    break;
                // Message 1: select-all stays on only if every child's isAllSelected returns
                // true; any false result turns it back off.
                case 1:
                    allSelected = true;
                    imageViewSearchAll.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_search_true));
                    // With no children the loop does nothing and select-all stays on.
                    for (SearchContentFragment fragment : contentFragments.values()) {
                        if (!fragment.isAllSelected()) {
                            allSelected = false;
                            imageViewSearchAll.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_search_false));
                        }

                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Keyed by project id. Hashtable iteration order need not follow beans, and a repeated id
     * keeps only the last fragment in the map.
     */
    private Map<String, SearchContentFragment> contentFragments = new Hashtable<>();
    /**
     * Tracks whether the select-all image currently shows the checked icon.
     */
    private boolean allSelected = false;

    public SearchProjectFragment() {
        // An empty list means initList adds no children.
        this(new ArrayList<SearchListBean>());
    }

    public SearchProjectFragment(List<SearchListBean> beans) {
        this.beans = beans;
    }


    //添加Fragment
    private void addFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All children share the same class-name tag, so they are found through contentFragments
        // rather than by tag.
        transaction.add(R.id.fragment_content, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    //显示Fragment
    private void showFragment(Fragment fragment) throws Exception {
        // Hiding every child and showing the target in one transaction leaves exactly that one
        // visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先将所有的Fragment隐藏，再将需要显示的那个显示出来
        for (SearchContentFragment contentFragment : contentFragments.values()) {
            transaction.hide(contentFragment);
        }
        transaction.show(fragment);
        transaction.commit();
    }

    private void initList() {
        //如果contentFragments集合为空，则为每个项目添加一个SearchContentFragment
        if (contentFragments.isEmpty()) {
            for (SearchListBean searchListBean : beans) {
                SearchContentFragment fragment = new SearchContentFragment(searchListBean.getChild(), messageHandler, false, false,false);
                addFragment(fragment);
                contentFragments.put(searchListBean.getId(), fragment);
            }
            // With an empty beans list, beans.get(0) throws and the catch only logs it, so no
            // child is shown.
            try {
                showFragment(contentFragments.get(beans.get(0).getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //如果适配器尚未创建，则创建并设置适配器
        if (adapter == null) {
            // Rows are bound from beans in order, so a row position is also an index into beans.
            adapter = new CommonAdapter<SearchListBean>(activity, beans, R.layout.adapter_item_search) {

                //绑定列表项数据
                @Override
                public void convert(ViewHolder holder, int position, SearchListBean searchListBean) {
                    ImageView checkBox = (ImageView) holder.getView(R.id.checkbox_content);
                    TextView textView = (TextView) holder.getView(R.id.textView_content);//显示内容
                    // The tag carries the row index so onClick can map the checkbox back to its
                    // project.
                    checkBox.setTag(position);
                    checkBox.setOnClickListener(SearchProjectFragment.this);//点击勾选框时切换对应项目的选中状态
                    textView.setText(searchListBean.getName());
                    //改变字体颜色和checkBox状态
                    if(selectedPosition == position){
                        textView.setTextColor(activity.getResources().getColor(R.color.common_orange));
                    }else {
                        textView.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
                    }
                    // A false result from the child's isNoneSelected is treated as "checked" here
                    // and in collectSelectedIds below, so both must keep the same reading.
                    if (!contentFragments.get(beans.get(position).getId()).isNoneSelected()) {
                        checkBox.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_search_true));
                    }else{
                        checkBox.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_search_false));
                    }
                }
            };
            listViewType.setAdapter(adapter);
        }
    }

    private void bindListeners() {
        // Row taps arrive in onItemClick.
        listViewType.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_project, container, false);
        ButterKnife.bind(this, view);
        // The manager must exist before initList adds the child fragments.
        fragmentManager = getChildFragmentManager();
        // The handler and the adapter use activity to load resources.
        activity = getActivity();
        bindListeners();
        initList();
        return view;
    }

    /**
     * Returns the selections of every child whose isNoneSelected is false, joined with commas in
     * map key order, and stores the matching project ids in selectedIds. For example, if children
     * p1 and p3 report selections and p2 reports none, selectedIds becomes "p1,p3" or "p3,p1", and
     * the result joins the two children's strings in that same order.
     */
    public String collectSelectedIds() {
        selectedIds = "";
        String msg = "";
        for (String id : contentFragments.keySet()) {
            SearchContentFragment fragment = contentFragments.get(id);
            if (!fragment.isNoneSelected()) {
                // Only the first match is written without a leading comma. Because selectedIds
                // decides this for both strings, the two lists stay in step.
                if (selectedIds.length() > 0) {
                    selectedIds += "," + id;
                    msg += "," + fragment.getSelectedIds();
                } else {
                    selectedIds = id;
                    msg = fragment.getSelectedIds();
                }
            }
        }
        return msg;
    }

    /**
     * Returns the ids gathered by the last collectSelectedIds call, or null if that has never run.
     */
    public String getSelectedProjectIds() {
        return selectedIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from this fragment's own adapter are handled.
        if (parent.getAdapter() == adapter) {
            selectedPosition = position;
            try {
                showFragment(contentFragments.get(beans.get(position).getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //改变checkbox和文字的颜色
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    @OnClick(R.id.relativeLayout_search_all)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_content:
                // This local shadows the field. The index comes from the tag set in convert and is
                // copied to the field below.
                int selectedPosition = (int) v.getTag();
                boolean flag = contentFragments.get(beans.get(selectedPosition).getId()).isAllSelected();
                boolean flag2=contentFragments.get(beans.get(selectedPosition).getId()).isNoneSelected();
                // If isAllSelected is true the project is cleared; otherwise the result of
                // isNoneSelected decides whether selectAll gets true or false.
                if (flag) {
                    contentFragments.get(beans.get(selectedPosition).getId()).selectAll(flag ? false : true);//如果false，取反，反之
                } else if (flag2){
                    contentFragments.get(beans.get(selectedPosition).getId()).selectAll(true);
                }else{
                    contentFragments.get(beans.get(selectedPosition).getId()).selectAll(false);
                }
                // Tapping a checkbox also makes that row current and shows its child.
                this.selectedPosition = selectedPosition;
                try {
                    showFragment(contentFragments.get(beans.get(selectedPosition).getId()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Refreshes the highlight and every checkbox image.
                adapter.notifyDataSetChanged();

                break;
            case R.id.relativeLayout_search_all:
                if (!allSelected) {
                    imageViewSearchAll.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_search_true));
                    for (SearchContentFragment fragment : contentFragments.values()) {
                        // Inside this branch allSelected is false, so each child gets
                        // selectAll(true).
                        fragment.selectAll(allSelected ? false : true);
                    }
                    allSelected = true;
                } else {
                    imageViewSearchAll.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_search_false));
                    for (SearchContentFragment fragment : contentFragments.values()) {
                        // Here allSelected is true, so each child gets selectAll(false).
                        fragment.selectAll(allSelected ? false : true);
                    }
                    allSelected = false;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
