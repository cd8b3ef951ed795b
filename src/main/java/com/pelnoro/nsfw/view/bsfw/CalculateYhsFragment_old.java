/*
 * Computes the same kind of per-type tax with plain Android widgets: a Spinner filled from the
 * sp_yhslx array, two EditTexts and a result TextView. Choosing a type resets the inputs through
 * onItemSelected. The submit button runs onClick, which checks that the field the type uses is not
 * empty, parses both fields as floats and shows the input times a per-position rate. The
 * arithmetic is done in float, so results carry binary rounding before formatting. Any parse
 * failure is caught and reported with a toast.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.base.BaseFragment;

import java.text.DecimalFormat;

public class CalculateYhsFragment_old extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{

	private Spinner spinner;
	private EditText amountEt,countEt;
	private TextView resultView;
	private Button submitButton;

	@Override
	public Object createView() {
		return R.layout.calculate_yhs_fragment_old;
	}

	@Override
	public void setupViews() {
		setTitle("");
		spinner = (Spinner)findView(R.id.sp_yhslx);
		amountEt = (EditText)findView(R.id.et_je);
		countEt = (EditText)findView(R.id.et_js);
		submitButton = (Button) findView(R.id.btn_sh_comint);
		resultView = (TextView) findView(R.id.tv_yjnyhs);

		spinner.setOnItemSelectedListener(this);
		submitButton.setOnClickListener(this);

		getResources().getStringArray(R.array.sp_yhslx);
		// The adapter is built from the same array resource, so spinner positions line up with the
		// cases in onClick.
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(hostActivity, R.array.sp_yhslx, 
				android.R.layout.simple_spinner_dropdown_item);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@Override
	public void onClick(View v) {
		int posNow = spinner.getSelectedItemPosition(); 
		String  amountText = amountEt.getText().toString();
		String	countText = countEt.getText().toString();
		// Only the input the type uses is checked for emptiness: positions 12 and 13 need the
		// count, and all others need the amount.
		if(!((12==posNow) || (13==posNow)) ){
			if(amountText.length()<=0){
				Toast.makeText(hostActivity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
				amountEt.requestFocus();
				return;
			}
		}else{
			if(countText.length()<=0){
				Toast.makeText(hostActivity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
				countEt.requestFocus();
				return;
			}
		}

		try{
			// Both fields are parsed whatever the type. The unchecked one normally parses because
			// onItemSelected fills it with 0.00 or 0. An empty or non-numeric value throws and
			// falls to the catch.
			float amount = Float.parseFloat(amountText);
			float count = Float.parseFloat(countText);
			float tax = 0;
			switch(posNow){
			case	0	:
				tax = amount * 0.0003F;
				break;
			case	1	:
				tax = amount * 0.0005F;
				break;
			case	2	:
				tax = amount * 0.0005F;
				break;
			case	3	:
				tax = amount * 0.0003F;
				break;
			case	4	:
				tax = amount * 0.001F;
				break;
			case	5	:
				tax = amount * 0.0005F;
				break;
			case	6	:
				tax = amount * 0.001F;
				break;
			case	7	:
				tax = amount * 0.00005F;
				break;
			case	8	:
				tax = amount  * 0.001F;
				break;
			case	9	:
				tax = amount  * 0.0003F;
				break;
			case	10	:
				tax = amount * 0.0005F;
				break;
			case	11	:
				tax = amount * 0.0005F;
				break;
			case	12	:
				// Count-based types ignore the amount: a count of 4 gives 4 × 5 = 20.
				tax = count  * 5;
				break;
			case	13	:
				tax = count * 5;
				break;
			case	14	:
				tax = amount * 0.001F;
				break;
			default:break;
			}
			// A negative tax only changes the colour and shows a toast; the value is still
			// displayed below.
			if (tax < 0) {
				Toast.makeText(hostActivity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
				resultView.setTextColor(Color.RED);
			} else {
				resultView.setTextColor(hostActivity.getResources().getColor(R.color.main_color));
			}
			// Position 4 rounds up with Math.ceil, and String.valueOf of the resulting double
			// keeps a decimal point, so 3.2 shows as 4.0. Other types use one optional decimal
			// with grouping, so 1234.56 shows as 1,234.6.
			if(4 == posNow){
				resultView.setText(String.valueOf(Math.ceil(tax)));
			}else{
				java.text.DecimalFormat df = new java.text.DecimalFormat("###,###,###.#");
				resultView.setText(String.valueOf(df.format(tax)));
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("StampTax", "parseFloat ERROR!!!");
			Toast.makeText(hostActivity.getApplicationContext(), "请检查输入是否正确！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Each selection writes numeric defaults into both inputs and 0.00 into the result, so no
		// value from the previous type stays on screen.
		amountEt.setText("0.00");
		countEt.setText("0");
		resultView.setText("0.00");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
