/*
 * Row view showing a title line, an address line and a photo grid, with its layout id given as
 * item_address_photo. Callers fill the two text views through overloads that take either a string
 * resource id or a literal string, and read them back as plain strings. The grid's adapter and
 * item click listener are supplied from outside and only forwarded.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;

public class ItemAddressPhotoView extends BaseFrameLayout {
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.textView_address)
    TextView textViewAddress;
    @Bind(R.id.gv_photo)
    ShowAllGridView gvPhoto;
	public ItemAddressPhotoView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	public void setTextViewAddress(int resId) {
        textViewAddress.setText(resId);}
    public void setTextViewAddress(String text) {
        textViewAddress.setText(text);}
    public void setTextViewTitle(int resId) {
        textViewTitle.setText(resId);}
    public void setTextViewTitle(String text) {
        textViewTitle.setText(text);}
	/**
	 * Returns the current text whichever overload set it, as a String via toString.
	 */
	public String getTextViewAddress(){
		return textViewAddress.getText().toString();
	}
    public String getTextTitle(){
        return textViewTitle.getText().toString();
    }

	@Override
	public int getLayoutId() {
		return R.layout.item_address_photo;
	}
	/**
	 * The adapter decides what the grid shows; this view keeps no reference of its own.
	 */
	public void setPictureAdapter(ListAdapter adapter) {
		this.gvPhoto.setAdapter(adapter);
	}
	public void setPictureOnItemClick(AdapterView.OnItemClickListener listener) {
		this.gvPhoto.setOnItemClickListener(listener);
	}
}
