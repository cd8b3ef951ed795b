/*
 * A form row with a left label, an editable center field, an optional right text and a divider
 * line, all inflated from one layout. setContent fills every part in one call. Empty strings leave
 * the current label, hint and text as the layout set them, while an empty right text hides the
 * right view.
 */
package com.pelnoro.nsfw.view.bsfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;

import wyp.library.util.StringUtil;

public class CalculateEt extends RelativeLayout {

	public TextView leftView;
	public TextView rightView;
	
	public EditText centerEdit;
	
	public View lineView;
	
	public CalculateEt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CalculateEt(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CalculateEt(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.yw_calculate_et, this, true);
		this.leftView = (TextView)super.findViewById(R.id.left_view); 
		this.rightView = (TextView)super.findViewById(R.id.right_view); 
		this.centerEdit = (EditText)super.findViewById(R.id.center_view); 
		this.lineView = super.findViewById(R.id.line);
	
	}
	
	/**
	 * The inputType is always applied, even when every string is empty. For example,
	 * TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL limits the field to decimal numbers.
	 */
	public final void setContent(String leftText, String rightText, String centerHint, String centerText, int inputType) {
		if (StringUtil.isNotEmpty(leftText)) {
			this.leftView.setText(leftText);
		}
		
		if (StringUtil.isNotEmpty(rightText)) {
			this.rightView.setText(rightText);
			this.rightView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden right view takes no space in the
			// RelativeLayout.
			this.rightView.setVisibility(View.GONE);
		}
		
		if (StringUtil.isNotEmpty(centerHint)) {
			this.centerEdit.setHint(centerHint);
		}
		
		if (StringUtil.isNotEmpty(centerText)) {
			this.centerEdit.setText(centerText);
		}
		
		this.centerEdit.setInputType(inputType);
	}
}
