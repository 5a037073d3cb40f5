/*
 * Binds ranking entries to table-like rows with a rank column (medal image or number), a name
 * column with a round picture, a department column and a rate column shown as a percentage. Column
 * widths come from x coordinates passed in through the setters, and getView applies them on every
 * bind so rows line up with a header. The setters should therefore be called before rows are
 * drawn; until then every coordinate is 0 and the computed widths are 0. Tapping the name area
 * opens PersonageCentreActivity for that entry.
 */
package app.ranking.adapter;

import adapter.ViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.ImageLoader2;

import com.dravivan.manage.R;
import com.dravivan.manage.app.personage_centre.PersonageCentreActivity;
import com.dravivan.manage.app.ranking_list.entity.RankEntity;
import com.dravivan.manage.widget.circleImage.CircularImage;

import java.util.List;

import app.config.ApiConstants;

/**
 * 说明：排名项Adapter
 */
@SuppressWarnings("All")
public class RankAdapter extends BaseAdapter {

    private Activity activity;
    private List<RankEntity> rankings;

    /**
     * Left edge of the rank column; each column width is the difference between consecutive
     * boundaries.
     */
    private float columnStart;// 开始绘制第一个区域的x坐标
    /**
     * Right edges in column order. With start 0, rank end 80 and name end 300, the rank column is
     * 80 wide and the name column 220.
     */
    private float rankColumnEnd,nameColumnEnd, departmentColumnEnd, rateColumnEnd;// 结束绘制各个区域的x坐标

    public RankAdapter(Activity activity, List<RankEntity> rankings) {
        super();
        this.activity = activity;
        this.rankings = rankings;
    }

    public RankEntity getEntity(int position) {
        return rankings.get(position);
    }

    public void setColumnStart(float columnStart) {
        this.columnStart = columnStart;
    }

    public void setRankColumnEnd(float rankColumnEnd) {
        this.rankColumnEnd = rankColumnEnd;
    }

    public void setDepartmentColumnEnd(float departmentColumnEnd) {
        this.departmentColumnEnd = departmentColumnEnd;
    }

    public void setNameColumnEnd(float nameColumnEnd) {
        this.nameColumnEnd = nameColumnEnd;
    }

    public void setRateColumnEnd(float rateColumnEnd) {
        this.rateColumnEnd = rateColumnEnd;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_rank, null);
        final RankEntity entity = getEntity(position);
        ViewHolder holder = ViewHolder.get(view);
        TextView tvRanking = (TextView) holder.getView(R.id.tv_ranking);
        LinearLayout llRanking = (LinearLayout) holder.getView(R.id.ll_ranking);
        ImageView ivRanking = (ImageView) holder.getView(R.id.iv_ranking);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        LinearLayout llName = (LinearLayout) holder.getView(R.id.ll_name);
        CircularImage ciNameHead = (CircularImage) holder.getView(R.id.ci_name_head);
        TextView tvRankRectify = (TextView) holder.getView(R.id.tv_rank_rectify);
        TextView tvRankDepartment = (TextView) holder.getView(R.id.tv_rank_department);

        // 动态设置各列显示宽度，和表头保持一致
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llRanking.getLayoutParams();
        // The int cast truncates, so a boundary difference of 80.7 becomes a width of 80.
        layoutParams1.width = (int) (rankColumnEnd - columnStart);
        llRanking.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) llName.getLayoutParams();
        layoutParams2.width = (int) (nameColumnEnd - rankColumnEnd);
        llName.setLayoutParams(layoutParams2);
        // The department column is sized through the TextView's own width rather than its layout
        // params.
        tvRankDepartment.setWidth((int) (departmentColumnEnd - nameColumnEnd));

        // Orders 1 to 3 get a medal image and hide the number; other orders, e.g. 12, show "12".
        // Both visibilities are set each time because recycled rows keep the previous state.
        if (entity.getOrder() == 1) {
            ivRanking.setImageResource(R.drawable.ranking1);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else if (entity.getOrder() == 2) {
            ivRanking.setImageResource(R.drawable.ranking2);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else if (entity.getOrder() == 3) {
            ivRanking.setImageResource(R.drawable.ranking3);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else {
            tvRanking.setText("" + entity.getOrder());
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
        }
        tvName.setText(entity.getName());
        tvRankDepartment.setText(entity.getDepartment());
        tvRankRectify.setText(entity.getRate() + "%");
        ImageLoader2.getInstance().displayImage(ciNameHead, ApiConstants.BASE_URL + entity.getPic_link());
        // A new listener is created on every bind and captures this row's final entity, replacing
        // the one left by a recycled row, so a click always opens the entry currently shown.
        llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry id is passed as a String extra under the key "userid".
                String userid=entity.getId();
                Intent intent=new Intent();
                intent.setClass(activity, PersonageCentreActivity.class);
                intent.putExtra("userid", userid);
                activity.startActivity(intent);
            }
        });
        return view;
    }

}
