/*
 * Computes personal income tax from a monthly salary, insurance and a threshold, choosing one of
 * ten formulas by the selected tax type. setupViews looks up composite rows (a spinner, three
 * numeric inputs and two result labels), fills them, and caches their inner views in the plain
 * fields that onClick reads and writes. The confirm button runs onClick, which validates, parses,
 * computes tax and after-tax income, and shows both with thousands grouping. onSelected and
 * onItemSelected put inputs and results back to defaults, and onSelected also makes editable again
 * the two inputs that onClick locks for non-zero types.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateEt;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateLabel;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateResettable;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateSpinner;
import com.pelnoro.nsfwlib.base.BaseFragment;

import java.text.DecimalFormat;

public class CalculateGsFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		CalculateResettable {

	/**
	 * Composite rows found in setupViews; each is paired below with the inner view it exposes.
	 */
	private CalculateSpinner taxTypeSpinner;
	private CalculateEt salaryField;
	private CalculateEt insuranceField;
	private CalculateEt thresholdField;
	private CalculateLabel afterTaxLabel;
	private CalculateLabel payableTaxLabel;

	/**
	 * Aliases for inner views of the rows above (typeSpinner is taxTypeSpinner.spinner,
	 * salaryInput is salaryField.centerEdit, and so on), so each pair refers to the same widget.
	 */
	private Spinner typeSpinner;
	private TextView afterTaxView;
	private TextView taxAmountView;
	private EditText startPointInput;
	private EditText insuranceInput;
	private EditText salaryInput;

	public CalculateGsFragment() {
	}

	@Override
	public Object createView() {
		return R.layout.calculate_gs_fragment;
	}

	@Override
	public void setupViews() {
		setTitle("个税计算");

		taxTypeSpinner = (CalculateSpinner) findView(R.id.gslx_calculate);
		typeSpinner = taxTypeSpinner.spinner;
		// The order of entries in R.array.sp_gslx must match cases 0 to 9 in onClick, because the
		// switch there uses the selected position.
		taxTypeSpinner.setItems(this, "个税类型",
				getResources().getStringArray(R.array.sp_gslx));

		salaryField = (CalculateEt) findView(R.id.gz_calculate);
		salaryInput = salaryField.centerEdit;
		// The decimal flag without the signed flag gives a keyboard with no minus sign; the
		// default text matches what the reset methods write back.
		salaryField.setContent("月工资薪金", "元 ", "请输入月工资薪金", "0.00",
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		insuranceField = (CalculateEt) findView(R.id.sb_calculate);
		insuranceInput = insuranceField.centerEdit;
		insuranceField.setContent("社保公积金", "元 ", "请输入社保公积金", "0.00",
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		thresholdField = (CalculateEt) findView(R.id.qzd_calculate);
		startPointInput = thresholdField.centerEdit;
		thresholdField.setContent("个税起征点", "元 ", "请输入个税起征点", "3500",
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		thresholdField.lineView.setVisibility(View.GONE);

		afterTaxLabel = (CalculateLabel) findView(R.id.shsr_calculate);
		afterTaxView = afterTaxLabel.rightView;
		// The labels start as "0元", while the reset methods later write "0.00" with no unit.
		afterTaxLabel.setTexts("税后月收入", "0元");
		payableTaxLabel = (CalculateLabel) findView(R.id.ynse_calculate);
		taxAmountView = payableTaxLabel.rightView;
		payableTaxLabel.setTexts("应缴纳个税", "0元");

		// onClick ignores its view argument, so any view given this listener starts a calculation.
		findView(R.id.confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onSelected(int position) {

		// Zeroes the salary and insurance inputs and both results, puts back the threshold's 3500
		// and makes the inputs that a non-zero type disabled editable again. position is not used.
		salaryField.centerEdit.setText("0.00");
		insuranceField.centerEdit.setText("0.00");
		thresholdField.centerEdit.setText("3500");
		// setFocusableInTouchMode(true) also sets focusable, which undoes the setFocusable(false)
		// that onClick applies for types other than 0.
		insuranceField.centerEdit.setFocusableInTouchMode(true);
		thresholdField.centerEdit.setFocusableInTouchMode(true);

		afterTaxLabel.rightView.setText("0.00");
		payableTaxLabel.rightView.setText("0.00");
	}

	@Override
	public void onClick(View v) {
		// Positions 0 to 9 pick a case below; INVALID_POSITION (-1), when nothing is selected,
		// falls to default and yields zero tax.
		int type = typeSpinner.getSelectedItemPosition();
		float monthSalary = 0;
		float socialInsuranceTotal = 0;
		float startPoint = 0;
		// 个税计算
		// 月工资
		String monthSalaryStr = salaryInput.getText().toString();
		// Only emptiness is checked here; text such as "." passes and makes parseFloat throw into
		// the catch.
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

			// Only type 0 requires insurance and threshold. Other types parse them unchecked, and
			// an empty field makes parseFloat throw into the catch below, which asks the user to
			// check the input.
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
				// onSelected makes these inputs focusable again when the type changes.
				insuranceInput.setFocusable(false);
				startPointInput.setFocusable(false);
			}

			// On any exception the result views keep their previous text; only a toast and a log
			// entry appear.
			try {
				monthSalary = Float.parseFloat(monthSalaryStr);
				socialInsuranceTotal = Float
						.parseFloat(socialInsuranceTotalStr);
				// The threshold must parse for every type, although only case 0 uses it.
				startPoint = Float.parseFloat(startPointStr);

				float taxableIncome = 0;
				float taxPayable = 0;// 应纳税额
				float quickDeduction = 0.0f;
				float taxRate = 0.0f;// 税率

				// Only case 0 reads this difference; cases 3 to 6 overwrite taxableIncome and the
				// rest ignore it.
				taxableIncome = monthSalary - socialInsuranceTotal;

				switch (type) {
				case 0:
					// At or below the threshold taxPayable stays 0 and break leaves the switch:
					// salary 3000, insurance 0 and threshold 3500 give tax 0 and after-tax income
					// 3000.
					if (taxableIncome <= startPoint) {
						quickDeduction = 0;
						break;
					}
					float bracketBase = 0.0f;
					// Example: salary 10000, insurance 1000 and threshold 3500 give bracketBase 5500, which
					// falls in the 4500 to 9000 band, so the tax is 5500*0.20-555=545.
					bracketBase = taxableIncome - startPoint;
					// Each band includes its upper bound, and the quick deductions keep the tax
					// continuous across bounds: at 1500, 1500*0.03=45 and 1500*0.10-105=45.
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
					// bracketBase is declared under case 0 but shares the switch block's scope, so
					// this case must assign it before reading it. Cases 1 and 2 tax the whole
					// salary, ignoring insurance and threshold: 20000 gives 20000*0.10-750=1250.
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
					// Same bands and deductions as case 1.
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
					// tax is declared here and, like bracketBase, reused by later cases, which
					// reassign it first. Up to 4000 the base is salary minus 800, above it 80% of
					// the salary: 3000 gives (3000-800)*0.2=440, 30000 gives 24000*0.3-2000=5200,
					// and 500 gives -60, clamped to 0.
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
					// Same base rules at a flat 20%, then scaled by 0.7: 10000 gives
					// 8000*0.2*0.7=1120.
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
					// Same base rules at a flat 20% with no higher bands: 5000 gives 4000*0.2=800.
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
					// Same computation as case 5.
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
					// A flat 20% of the whole salary with no deduction: 1000 gives 200.
					taxableIncome = monthSalary - 0.0f;
					tax = taxableIncome * 0.2f;
					taxPayable = tax;
					break;
				case 8:// 20%
					tax = 0.0f;
					// taxableIncome holds the tax itself here, the same flat 20% as case 7; case 9
					// repeats this.
					taxableIncome = monthSalary * 0.2f;
					taxPayable = taxableIncome;
					break;
				case 9:// 20%
					tax = 0.0f;
					taxableIncome = monthSalary * 0.2f;
					taxPayable = taxableIncome;
					break;
				default:
					// Any other position leaves taxPayable at 0.
					break;
				}

				// Insurance is subtracted for every type, even those whose tax ignores it: type 1
				// with salary 20000 and insurance 1000 gives 20000-1000-1250=17750.
				float afterTaxIncome = monthSalary - socialInsuranceTotal
						- taxPayable;// 税后收入
				// Both branches set the colour, so a red result does not stay red after a later
				// non-negative one.
				if (afterTaxIncome < 0) {
					Toast.makeText(hostActivity.getApplicationContext(),
							"税后收入为负数，请检查输入是否正确！", Toast.LENGTH_SHORT).show();
					afterTaxView.setTextColor(Color.RED);
				} else {
					afterTaxView.setTextColor(hostActivity.getResources().getColor(R.color.main_color));
				}
				// Groups thousands and shows at most two decimals, dropping trailing zeros and
				// rounding half-even by default: 17750 shows "17,750" and 545.5 shows "545.5"; a
				// negative value keeps its minus sign.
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

	/**
	 * Same reset as onSelected, except that focusability is left as it is.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// 把全部清空
		salaryInput.setText("0.00");
		insuranceInput.setText("0.00");
		startPointInput.setText("3500");
		afterTaxView.setText("0.00");
		taxAmountView.setText("0.00");
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
