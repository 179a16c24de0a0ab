/*
 * Compound view that pairs an EditText with a delete area from view_clear_edit_text; tapping that
 * area empties the text. Callers reach the input through getEditText.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torleren.sjsapp.R;

public class ClearEditText extends RelativeLayout{
	
	private EditText mEditText;
	private View mClearView;
	private ImageView mClearImageView;
	
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_clear_edit_text, this, true);
		mEditText = (EditText) findViewById(R.id.edt_content);
		mClearView = findViewById(R.id.layout_delete);
		mClearView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears whatever mEditText holds when the tap happens, so after setEditText it
				// clears the replacement, not the inflated field.
				mEditText.setText("");
			}
		});
	}
	
	public EditText getEditText() {
		return mEditText;
	}
	
	public void setEditText(EditText editText) {
		this.mEditText = editText;
	}
}
