/*
 * A choice row with a label, a button that shows the current choice, a Spinner and a divider line.
 * setItems installs the option strings and a CalculateResettable listener. Clicking the button
 * opens the spinner's list through performClick. Each selection copies the chosen string onto the
 * button and reports its index to the listener. getSelectedPosition reads the index back from the
 * spinner.
 */
package com.pelnoro.nsfw.view.bsfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;

import wyp.library.util.StringUtil;

public class CalculateSpinner extends RelativeLayout implements View.OnClickListener,
	android.widget.AdapterView.OnItemSelectedListener {

	public Button rightButton;
	public TextView leftView;

	public Spinner spinner;
	public View lineView;

	/**
	 * Backing array for the adapter. onItemSelected indexes it by position, so it has to be filled
	 * by setItems before any selection event arrives.
	 */
	private String[] items;
	/**
	 * May be null; onItemSelected checks for that before calling it.
	 */
	private CalculateResettable listener;

	public CalculateSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CalculateSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CalculateSpinner(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.yw_calculate_spinner,
				this, true);
		this.leftView = (TextView) super.findViewById(R.id.left_view);
		this.rightButton = (Button) super.findViewById(R.id.right_view);
		rightButton.setOnClickListener(this);
		this.spinner = (Spinner) super.findViewById(R.id.spinner);
		this.spinner.setOnItemSelectedListener(this);
		this.lineView = super.findViewById(R.id.line);

	}

	public final int getSelectedPosition() {
		return this.spinner.getSelectedItemPosition();
	}
	
	/**
	 * The options are positional. For example, setItems(l, "label", "A", "B") makes "A" position 0
	 * and "B" position 1. The listener is stored before the adapter is set, so it is in place for
	 * the selection event the Spinner raises after getting a new adapter.
	 */
	public final void setItems(CalculateResettable listener, String leftText, String... items) {
		this.listener = listener;
		if (StringUtil.isNotEmpty(leftText)) {
			this.leftView.setText(leftText);
		}
		
		this.items = items;
		// The closed view and the dropdown rows both use simple_spinner_dropdown_item.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_dropdown_item, this.items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinner.setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v) {
		if (v == this.rightButton) {
			// Forwards the click, so the button works as the trigger that opens the spinner's
			// list.
			this.spinner.performClick();
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Copies the chosen text onto the button, so the button shows the current choice.
		this.rightButton.setText(this.items[position]);
		if (this.listener != null) {
			this.listener.onSelected(position);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
