/*
 * Entry menu for rankings that shows a grid of two items, project ranking and employee ranking.
 * Each item opens RankingListActivity with type 1 or 2. initData builds the grid's adapter from
 * the parallel titles and icons arrays and routes clicks back to this activity.
 */
package com.dravivan.manage.app.ranking_list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import app.standard.ChoiceAdapter;
import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.MyGridView;

public class RankingListChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Index-aligned with icons, and the strings are also the labels matched in onItemClick, so
     * renaming one here needs the same change there.
     */
    private String[] titles = {"项目排行", "员工排行"};
    private int[] icons = {R.drawable.icon_project_list, R.drawable.icon_employee_list};
    @Bind(R.id.myGridView_main)
    MyGridView myGridViewMain;
    ChoiceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list_choice;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setTitleText(R.string.title_data_statistics);
        adapter = new ChoiceAdapter(context, titles, icons);
        myGridViewMain.setAdapter(adapter);
        myGridViewMain.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The cast requires ChoiceAdapter.getItem to return the title String; a label that matches
        // neither case starts nothing.
        switch ((String) adapter.getItem(position)) {
            //项目排行
            case "项目排行":
                intent.setClass(context, RankingListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            //员工排行
            case "员工排行":
                intent.setClass(context, RankingListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }
}
