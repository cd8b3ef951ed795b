/*
 * Computes personal income tax from a monthly salary, insurance and a threshold, using standard
 * Android widgets and one of ten formulas picked by spinner position. setupViews finds the views,
 * registers this fragment as both the spinner's selection listener and the button's click
 * listener, and fills the spinner from R.array.sp_gslx. A click validates and parses the three
 * inputs, computes tax and after-tax income, and shows them formatted. Selecting a type resets
 * inputs and results and makes focusable again the two inputs that onClick locks for non-zero
 * types.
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

public class CalculateGsFragment_old extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Spinner typeSpinner;
	private Button confirmButton;
	private TextView afterTaxView;
	private TextView taxAmountView;
	private EditText startPointInput;
	private EditText insuranceInput;
	private EditText salaryInput;

	public CalculateGsFragment_old() {
	}

	@Override
	public Object createView() {
		return R.layout.calculate_gs_fragment_old;
	}

	@Override
	public void setupViews() {
		setTitle("个税计算");
		typeSpinner = (Spinner) findView(R.id.spinner);
		confirmButton = (Button) findView(R.id.btn_sh_comint);
		afterTaxView = (TextView) findView(R.id.tv_shysr);
		taxAmountView = (TextView) findView(R.id.tv_yjngs);
		salaryInput = (EditText) findView(R.id.et_ygzxj);
		insuranceInput = (EditText) findView(R.id.et_sbgjj);
		startPointInput = (EditText) findView(R.id.et_fykce);

		// Spinners normally report their initial selection too, so onItemSelected writes the
		// default values once the spinner is first laid out.
		typeSpinner.setOnItemSelectedListener(this);
		confirmButton.setOnClickListener(this);

		// 初始化个税spinner
		getResources().getStringArray(R.array.sp_gslx);

		// The dropdown item layout serves both the closed spinner and its open list. The entry
		// order must match cases 0 to 9 in onClick.
		ArrayAdapter<CharSequence> gsAdapter = ArrayAdapter.createFromResource(
				hostActivity, R.array.sp_gslx,
				android.R.layout.simple_spinner_dropdown_item);
		gsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(gsAdapter);
	}

	@Override
	public void onClick(View v) {
		// INVALID_POSITION (-1), when nothing is selected, falls to default and yields zero tax.
		int type = typeSpinner.getSelectedItemPosition();
		float monthSalary = 0;
		float socialInsuranceTotal = 0;
		float startPoint = 0;
		// 个税计算
		// 月工资
		String monthSalaryStr = salaryInput.getText().toString();
		// Only emptiness is checked; text such as "." reaches parseFloat and throws into the
		// catch.
		if (monthSalaryStr.length() <= 0) {
			// 如果输入框没有输入数据，提示请输入月工资
			Toast.makeText(hostActivity.getApplicationContext(),
					"请输入月工资！", Toast.LENGTH_SHORT).show();
			salaryInput.requestFocus();
			return;
		} else {

			String socialInsuranceTotalStr = insuranceInput.getText()
					.toString();
			String startPointStr = startPointInput.getText().toString();

			// Only type 0 checks insurance and threshold. For other types, an empty field makes
			// parseFloat throw, and the catch asks the user to check the input.
			if (type == 0) {
				if (socialInsuranceTotalStr.length() <= 0) {
					// 如果输入框没有输入数据，提示请输入社保公积金
					Toast.makeText(hostActivity.getApplicationContext(),
							"请输入社保公积金！", Toast.LENGTH_SHORT).show();
					insuranceInput.requestFocus();
					return;
				} else if (startPointStr.length() <= 0) {
					// 如果输入框没有输入数据，提示请输入社保起征点
					Toast.makeText(hostActivity.getApplicationContext(),
							"请输入社保起征点！", Toast.LENGTH_SHORT).show();
					startPointInput.requestFocus();
					return;
				}

			} else {
				// onItemSelected makes these inputs focusable again when the type changes.
				insuranceInput.setFocusable(false);
				startPointInput.setFocusable(false);
			}

			// If any parse throws, the result views keep their previous text.
			try {
				monthSalary = Float.parseFloat(monthSalaryStr);
				socialInsuranceTotal = Float
						.parseFloat(socialInsuranceTotalStr);
				// Parsed for every type, though only case 0 uses it.
				startPoint = Float.parseFloat(startPointStr);

				float taxableIncome = 0;
				float taxPayable = 0;// 应纳税额
				float quickDeduction = 0.0f;
				float taxRate = 0.0f;// 税率

				// Read only by case 0; cases 3 to 6 overwrite it.
				taxableIncome = monthSalary - socialInsuranceTotal;

				switch (type) {
				case 0:
					// Income at or below the threshold gives zero tax: salary 4000 with insurance
					// 600 gives 3400, below a 3500 threshold.
					if (taxableIncome <= startPoint) {
						quickDeduction = 0;
						break;
					}
					float bracketBase = 0.0f;
					// bracketBase is income above the threshold. For example, salary 8000, insurance 500 and
					// threshold 3500 give bracketBase 4000, so the tax is 4000*0.10-105=295.
					bracketBase = taxableIncome - startPoint;
					// Upper bounds are inclusive, and each deduction makes adjacent bands agree at
					// the bound: at 4500, 4500*0.10-105=345 and 4500*0.20-555=345.
					if (bracketBase <= 1500) {
						taxRate = 0.03f;
						quickDeduction = 0;
					} else if (bracketBase > 1500 && bracketBase <= 4500) {
						taxRate = 0.10f;
						quickDeduction = 105;
					} else if (bracketBase > 4500 && bracketBase <= 9000) {
						taxRate = 0.20f;
						quickDeduction = 555;
					} else if (bracketBase > 9000 && bracketBase <= 35000) {
						taxRate = 0.25f;
						quickDeduction = 1005;
					} else if (bracketBase > 35000 && bracketBase <= 55000) {
						taxRate = 0.30f;
						quickDeduction = 2755;
					} else if (bracketBase > 55000 && bracketBase <= 80000) {
						taxRate = 0.35f;
						quickDeduction = 5505;
					} else if (bracketBase > 80000) {
						taxRate = 0.45f;
						quickDeduction = 13505;
					}

					taxPayable = bracketBase * taxRate - quickDeduction;
					break;
				case 1:
					// bracketBase comes from case 0's declaration in the shared switch scope, so
					// it is assigned before use. Cases 1 and 2 tax the whole salary: 50000 gives
					// 50000*0.20-3750=6250.
					bracketBase = 0.0f;
					quickDeduction = 0.0f;
					bracketBase = monthSalary;
					if (bracketBase <= 15000) {
						quickDeduction = 0;
						taxRate = 0.05f;
					} else if (bracketBase > 15000 && bracketBase <= 30000) {
						quickDeduction = 750;
						taxRate = 0.10f;
					} else if (bracketBase > 30000 && bracketBase <= 60000) {
						quickDeduction = 3750;
						taxRate = 0.20f;
					} else if (bracketBase > 60000 && bracketBase <= 100000) {
						quickDeduction = 9750;
						taxRate = 0.30f;
					} else if (bracketBase > 100000) {
						quickDeduction = 14750;
						taxRate = 0.35f;
					}
					taxPayable = bracketBase * taxRate - quickDeduction;
					break;
				case 2:
					// Same table as case 1.
					bracketBase = 0.0f;
					quickDeduction = 0.0f;
					bracketBase = monthSalary;
					if (bracketBase <= 15000) {
						quickDeduction = 0;
						taxRate = 0.05f;
					} else if (bracketBase > 15000 && bracketBase <= 30000) {
						quickDeduction = 750;
						taxRate = 0.10f;
					} else if (bracketBase > 30000 && bracketBase <= 60000) {
						quickDeduction = 3750;
						taxRate = 0.20f;
					} else if (bracketBase > 60000 && bracketBase <= 100000) {
						quickDeduction = 9750;
						taxRate = 0.30f;
					} else if (bracketBase > 100000) {
						quickDeduction = 14750;
						taxRate = 0.35f;
					}
					taxPayable = bracketBase * taxRate - quickDeduction;

					break;
				case 3:
					// tax is declared here and reassigned by later cases. Up to 4000 the base is
					// salary minus 800, above it 80% of salary; both give 640 at 4000. 60000 gives
					// 48000*0.4-7000=12200, and a salary under 800 gives a negative tax, clamped
					// to 0.
					float tax = 0.0f;
					if (monthSalary <= 4000) {
						taxableIncome = monthSalary - 800.0f;
						tax = taxableIncome * 0.2f;
						if (tax < 0)
							taxPayable = 0.0f;
						else
							taxPayable = tax;
					} else if (monthSalary > 4000 && monthSalary <= 20000) {
						taxableIncome = monthSalary * 0.8f;
						tax = taxableIncome * 0.2f;
						taxPayable = tax;
					} else if (monthSalary > 20000 && monthSalary <= 50000) {
						taxableIncome = monthSalary * 0.8f;
						tax = taxableIncome * 0.3f - 2000.0f;
						taxPayable = tax;
					} else if (monthSalary > 50000) {
						taxableIncome = monthSalary * 0.8f;
						tax = taxableIncome * 0.4f - 7000.0f;
						taxPayable = tax;
					} else {
						taxPayable = 0.0f;
					}
					break;
				case 4:
					tax = 0.0f;
					// The 20% tax is scaled by 0.7: 3000 gives 2200*0.2*0.7=308.
					if (monthSalary <= 4000) {
						taxableIncome = monthSalary - 800.0f;
						tax = taxableIncome * 0.2f * 0.7f;
						if (tax < 0)
							taxPayable = 0.0f;
						else
							taxPayable = tax;
					} else {
						taxableIncome = monthSalary * 0.8f;
						tax = taxableIncome * 0.2f * 0.7f;
						taxPayable = tax;
					}
					break;
				case 5:// （税率20%）
					tax = 0.0f;
					// Flat 20% on the same base with no higher bands: 5000 gives 800, and 800 or
					// less gives 0.
					if (monthSalary <= 4000) {
						taxableIncome = monthSalary - 800.0f;
						tax = taxableIncome * 0.2f;
						if (tax < 0)
							taxPayable = 0.0f;
						else
							taxPayable = tax;
					} else {
						taxableIncome = monthSalary * 0.8f;
						tax = taxableIncome * 0.2f;
						taxPayable = tax;
					}
					break;
				case 6:// 20%
					tax = 0.0f;
					// Identical to case 5.
					if (monthSalary <= 4000) {
						taxableIncome = monthSalary - 800.0f;
						tax = taxableIncome * 0.2f;
						if (tax < 0)
							taxPayable = 0.0f;
						else
							taxPayable = tax;
					} else {
						taxableIncome = monthSalary * 0.8f;
						tax = taxableIncome * 0.2f;
						taxPayable = tax;
					}
					break;
				case 7:// 20%
					tax = 0.0f;
					// Flat 20% of the whole salary.
					taxableIncome = monthSalary - 0.0f;
					tax = taxableIncome * 0.2f;
					taxPayable = tax;
					break;
				case 8:// 20%
					tax = 0.0f;
					// The variable named taxableIncome carries the tax here; case 9 computes the
					// same.
					taxableIncome = monthSalary * 0.2f;
					taxPayable = taxableIncome;
					break;
				case 9:// 20%
					tax = 0.0f;
					taxableIncome = monthSalary * 0.2f;
					taxPayable = taxableIncome;
					break;
				default:
					break;
				}

				// Insurance is subtracted for every type: type 7 with salary 10000 and insurance
				// 2000 gives 10000-2000-2000=6000.
				float afterTaxIncome = monthSalary - socialInsuranceTotal
						- taxPayable;// 税后收入
				// The colour is set either way, so red clears after a later non-negative result.
				if (afterTaxIncome < 0) {
					Toast.makeText(hostActivity.getApplicationContext(),
							"税后收入为负数，请检查输入是否正确！", Toast.LENGTH_SHORT).show();
					afterTaxView.setTextColor(Color.RED);
				} else {
					afterTaxView.setTextColor(hostActivity.getResources().getColor(R.color.main_color));
				}
				// At most two decimals, trailing zeros dropped, thousands grouped: 6000 shows
				// "6,000" and 308.5 shows "308.5".
				DecimalFormat formater = new DecimalFormat("###,###,###.##");
				String afterTaxIncomeStr = String.valueOf(formater
						.format(afterTaxIncome));// 税后收入字符串
				String taxPayableStr = String.valueOf(formater.format(taxPayable));// 应缴纳个税字符串

				// 显示
				afterTaxView.setText(afterTaxIncomeStr);
				taxAmountView.setText(taxPayableStr);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("IndividualncomeTax", "parseFloat ERROR!!!");
				Toast.makeText(hostActivity.getApplicationContext(),
						"请检查输入是否正确！", Toast.LENGTH_SHORT).show();

			}
		}

	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// 把全部清空
		salaryInput.setText("0.00");
		insuranceInput.setText("0.00");
		startPointInput.setText("3500");
		// setFocusableInTouchMode(true) also sets focusable, undoing the setFocusable(false) that
		// onClick applies.
		insuranceInput.setFocusableInTouchMode(true);
		startPointInput.setFocusableInTouchMode(true);
		afterTaxView.setText("0.00");
		taxAmountView.setText("0.00");
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
