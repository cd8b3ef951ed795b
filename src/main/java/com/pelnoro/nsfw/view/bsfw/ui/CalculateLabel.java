/*
 * A read-only row of two texts and a divider line, inflated from one layout. setTexts fills both
 * sides but skips any side whose text is empty, so the layout's own text stays. Callers may also
 * write to rightView directly, as the fee calculator does when it shows its results.
 */
package com.pelnoro.nsfw.view.bsfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;

import wyp.library.util.StringUtil;

public class CalculateLabel extends RelativeLayout {

	public TextView leftView;
	public TextView rightView;
	
	public View lineView;
	
	public CalculateLabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CalculateLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CalculateLabel(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.yw_calculate_label, this, true);
		this.leftView = (TextView)super.findViewById(R.id.left_view); 
		this.rightView = (TextView)super.findViewById(R.id.right_view); 
		this.lineView = super.findViewById(R.id.line);
	
	}
	
	/**
	 * Passing "" for both sides changes nothing. Each side is set only when its text is non-empty.
	 */
	public final void setTexts(String leftText, String rightText) {
		if (StringUtil.isNotEmpty(leftText)) {
			this.leftView.setText(leftText);
		}
		if (StringUtil.isNotEmpty(rightText)) {
			this.rightView.setText(rightText);
		}
	}
}
