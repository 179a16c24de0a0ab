/*
 * Text field with a toggle area that switches its input between masked password and visible
 * password. The constructor inflates the layout, finds the field, the toggle area and its icon,
 * and attaches the click handler that flips isVisible, the icon and the input type together.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torleren.sjsapp.R;

public class SwitchVisibilityEditText extends RelativeLayout {
    private EditText mEditText;
    private View mToggleView;
    private ImageView mToggleImageView;
    /**
     * Tracks the state set by the last tap; it is false before any tap, so the first tap switches
     * the field to visible password.
     */
    private boolean isVisible = false;

    public SwitchVisibilityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_switch_visibility_edit_text, this, true);
        mEditText = (EditText) findViewById(R.id.edt_content);
        mToggleView = findViewById(R.id.layout_visibility);
        mToggleImageView = (ImageView) findViewById(R.id.iv_visibility);

        mToggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets the icon and the input type as a pair, which keeps isVisible in
                // step with what the field shows.
                if (isVisible) {
                    isVisible = false;
                    mToggleImageView.setImageResource(R.mipmap.icon_visible);
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isVisible = true;
                    mToggleImageView.setImageResource(R.mipmap.icon_invisible);
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(EditText editText) {
        this.mEditText = editText;
    }

    public View getToggleView() {
        return mToggleView;
    }

    /**
     * Only replaces the field; the click handler stays on the view found in the constructor.
     */
    public void setToggleView(View toggleView) {
        this.mToggleView = toggleView;
    }
}
