/*
 * Shows a tag label beside either a grid of photos or a plain text, and reacts to taps on grid
 * cells. setAdapter fills the ShowAllGridView and makes this view its click handler. onItemClick
 * then either opens SpaceImageDetailActivity with the tapped cell's screen position and size, or,
 * in the video mode set by setVideo, only hands the tap to the ImageItemListener. The listener
 * supplies the images string and the current position, and without one no detail screen starts.
 * setContent switches the row to text by hiding the grid.
 */
package com.dravivan.manage.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.SpaceImageDetailActivity;
import com.dravivan.manage.widget.ShowAllGridView;

public class ItemPhotoView extends BaseFrameLayout
        implements AdapterView.OnItemClickListener {

    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.myGridView_scene)
    ShowAllGridView showAllGridViewScene;
    @Bind(R.id.linearLayout_tag)
    LinearLayout linearLayout_tag;
    @Bind(R.id.textView_content)
    TextView textViewContent;


    private Context context;
    private ImageItemListener itemListener;

    /**
     * Callback used on grid taps: getImageUrls supplies the value put under the images extra, and
     * getCurrentPosition names a position whose tap must not reopen the detail screen.
     */
    public interface ImageItemListener {
        String getImageUrls(AdapterView<?> parent, View view, int position, long id);

        int getCurrentPosition();
    }

    public ItemPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * Chooses the tap path in onItemClick; false until setVideo changes it.
     */
    private boolean isVideo = false;

    private void init() {


    }

    // Tags longer than four characters are stacked in lines of four; shorter ones are padded.
    public void setTag(String tag) {
        // tag must be non-null. Example: a 9-character tag yields rows of 4, 4 and 1 appended to
        // linearLayout_tag, and repeated calls keep adding rows.
        if (tag.length() > 4) {
            while (tag.length() > 4) {
                TextView textView = new TextView(context);
                textView.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

                String tag1 = tag.substring(0, 4);
                textView.setText(tag1);
                tag = tag.substring(4);
                linearLayout_tag.addView(textView);
                if (tag.length() <= 4) {
                    TextView textView2 = new TextView(context);
                    textView2.setTextAppearance(context, R.style.CommonTextViewDarkMiddle);
                    textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView2.setText(tag);
                    linearLayout_tag.addView(textView2);
                }
            }
        } else {
            textViewTag.setVisibility(View.VISIBLE);
            // Lengths 1, 2 and 3 get 12, 8 and 4 trailing spaces, four per missing character; a
            // length of 4 or 0 is shown as is.
            switch (tag.length()) {
                case 1:
                    textViewTag.setText(tag + "            ");
                    break;
                case 2:
                    textViewTag.setText(tag + "        ");
                    break;
                case 3:
                    textViewTag.setText(tag + "    ");
                    break;
                default:
                    textViewTag.setText(tag);
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_item_photo;
    }


    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isVideo) {
            openImageDetail(parent, view, position, id);
        } else {
            // In video mode the returned string is dropped; the call only lets the listener react
            // to the tap.
            if (itemListener != null) {
                itemListener.getImageUrls(parent, view, position, id);
            }
        }
    }

    private void openImageDetail(AdapterView<?> parent, View view, int position, long id) {
        Intent openDetail = new Intent(getContext(), SpaceImageDetailActivity.class);
        if (itemListener != null) {
            String images = itemListener.getImageUrls(parent, view, position, id);
            openDetail.putExtra("images", images);
        }
        // Position, screen location and measured size describe the tapped cell;
        // getLocationOnScreen writes x into location[0] and y into location[1].
        openDetail.putExtra("position", position);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        openDetail.putExtra("locationX", location[0]);
        openDetail.putExtra("locationY", location[1]);
        openDetail.putExtra("width", view.getMeasuredWidth());
        openDetail.putExtra("height", view.getMeasuredHeight());
        // Starts the activity only when a listener exists and the tapped position differs from its
        // getCurrentPosition, so tapping the current item does nothing.
        if (itemListener != null) {
            if (position != itemListener.getCurrentPosition()) {
                // The context must be an Activity, since it is cast for
                // overridePendingTransition(0, 0), which suppresses the default transition
                // animation.
                getContext().startActivity(openDetail);
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        showAllGridViewScene.setAdapter(adapter);
        // Registers this view as the grid's only click listener; a later setOnItemClickListener
        // replaces it and bypasses onItemClick.
        showAllGridViewScene.setOnItemClickListener(this);
    }

    public void setContent(String content) {
        // Text mode: the grid is set GONE so it takes no space.
        textViewContent.setVisibility(View.VISIBLE);
        showAllGridViewScene.setVisibility(View.GONE);
        textViewContent.setText(content);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        showAllGridViewScene.setOnItemClickListener(onItemClickListener);
    }

    public void setItemListener(ImageItemListener itemListener) {
        // A null argument is ignored, so an installed listener cannot be cleared this way.
        if (itemListener != null) {
            this.itemListener = itemListener;
        }
    }
}
