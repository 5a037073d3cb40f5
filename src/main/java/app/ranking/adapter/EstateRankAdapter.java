/*
 * Binds a list of ranking entries to list rows, each showing a medal image or rank number, a round
 * picture, the entry name and its rate with a percent sign. The picture address is the API base
 * URL followed by the entry's picture path. The adapter itself is the click listener for every
 * row's name area: getView stores the row's entity in that view's tag, and onClick reads it back
 * to open RankingListActivity with type 2 and the entry id.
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
import com.dravivan.manage.app.ranking_list.RankingListActivity;
import com.dravivan.manage.app.ranking_list.entity.RankEntity;
import com.dravivan.manage.widget.circleImage.CircularImage;

import java.util.List;

import app.config.ApiConstants;

/**
 * 说明：楼盘总榜
 */
@SuppressWarnings("All")
public class EstateRankAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Held by reference, so a position maps straight to a list index; getItemId simply returns the
     * position.
     */
    private List<RankEntity> rankings;

    public EstateRankAdapter(Activity activity, List<RankEntity> rankings) {
        super();
        this.activity = activity;
        this.rankings = rankings;
    }

    public RankEntity getEntity(int position) {
        return rankings.get(position);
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
    public View getView(int position, View view, ViewGroup parent) {
        // Only a missing row view is inflated; otherwise the recycled view is rebound, so every
        // field below must be reset on each call.
        if (view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_estate_rank, null);
        final RankEntity entity = getEntity(position);
        ViewHolder holder = ViewHolder.get(view);
        TextView tvRanking = (TextView) holder.getView(R.id.tv_ranking);
        ImageView ivRanking = (ImageView) holder.getView(R.id.iv_ranking);
        CircularImage ciEstateHead = (CircularImage) holder.getView(R.id.ci_estate_head);
        LinearLayout llName = (LinearLayout) holder.getView(R.id.ll_name);
        TextView tvRankProject = (TextView) holder.getView(R.id.tv_rank_project);
        TextView tvRankRate = (TextView) holder.getView(R.id.tv_rank_rate);
        ImageLoader2.getInstance().displayImage(ciEstateHead, ApiConstants.BASE_URL + entity.getPic_link());
        // Orders 1 to 3 show a medal drawable and hide the number; any other order, e.g. 7, shows
        // the text "7" and hides the image. Both visibilities are set in every branch because a
        // recycled row may still carry the previous row's state.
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
        tvRankProject.setText(entity.getName());
        tvRankRate.setText(entity.getRate() + "%");
        // One shared listener serves all rows, so the tag must be refreshed on every bind or a
        // click would open the wrong entry.
        llName.setOnClickListener(this);
        llName.setTag(entity);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Relies on getView having stored the bound entity in this view's tag.
        RankEntity tag = (RankEntity) view.getTag();
        Intent intent = new Intent(activity, RankingListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("eid", tag.getId());
        activity.startActivity(intent);
    }

}
