/*
 * Collects the business-scope fields for a company registration wizard step: free-text scope,
 * operating years and licence-copy count. Four chained spinners browse a four-level type
 * hierarchy. Each selection starts a LoadTask that queries the next level off the UI thread and
 * installs a fresh adapter on the spinner below it. The add buttons append the chosen type's name
 * to the scope text. initData fills the fields from a CompanyApply, and onNext writes them back
 * only when all three are non-empty.
 */
package com.ibm.tz.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.ibm.tz.R;
import com.ibm.tz.adapter.TypeSpinnerAdapter;
import com.ibm.tz.db.EntTypeDBUtils;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.EntType;
import com.ibm.tz.utils.MathUtils;
import com.ibm.tz.utils.ValidUtils;

import java.util.List;

/**
 * 输入经营范围
 *
 * @ClassName: RegisterCompany_02
 */
public class RegisterCompany_02 extends RegisterCompanyBaseFragment

		implements AdapterView.OnItemSelectedListener, View.OnClickListener {


	/**
	 * Text inputs whose trimmed contents onNext validates and copies into the CompanyApply.
	 */
	private EditText businessZone, businessTime, applyLicesscount;

	/**
	 * Ordered from top level to bottom; a selection in one spinner drives the reload of the next
	 * one down.
	 */
	private Spinner doorSpinner, bigTypeSpinner, midTypeSpinner, smallTypeSpinner;

	/**
	 * Each adapter is replaced whole on every load, so getItem positions always refer to the list
	 * currently shown.
	 */
	private TypeSpinnerAdapter doorAdapter, bigAdapter, midAdapter, smallAdapter;

	private Button addDoorType, addBigType, addMidType, addSmallType;

	private CheckBox cbLongTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.regist_company_2, container, false);
		initView(rootView);
		setTitle("选择或填报经营范围");
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setTitle("选择或填报经营范围");
		}
	}

	public void initView(View rootView) {

		businessZone = (EditText) rootView.findViewById(R.id.ed_businesss_zone_regist_company);
		businessTime = (EditText) rootView.findViewById(R.id.ed_business_time_regist_company);
		applyLicesscount = (EditText) rootView.findViewById(R.id.ed_apply_licesscount_regist_company);
		doorSpinner = (Spinner) rootView.findViewById(R.id.doorSpinner);
		bigTypeSpinner = (Spinner) rootView.findViewById(R.id.bigTypeSpinner);
		midTypeSpinner = (Spinner) rootView.findViewById(R.id.midTypeSpinner);
		smallTypeSpinner = (Spinner) rootView.findViewById(R.id.smallTypeSpinner);

		// One listener serves all four spinners; onItemSelected tells them apart by comparing the
		// parent reference.
		doorSpinner.setOnItemSelectedListener(this);
		bigTypeSpinner.setOnItemSelectedListener(this);
		midTypeSpinner.setOnItemSelectedListener(this);
		smallTypeSpinner.setOnItemSelectedListener(this);

		addDoorType = (Button) rootView.findViewById(R.id.addDoorType);
		addBigType = (Button) rootView.findViewById(R.id.addBigType);
		addMidType = (Button) rootView.findViewById(R.id.addMidType);
		addSmallType = (Button) rootView.findViewById(R.id.addSmallType);

		addDoorType.setOnClickListener(this);
		addBigType.setOnClickListener(this);
		addMidType.setOnClickListener(this);
		addSmallType.setOnClickListener(this);

		cbLongTime = (CheckBox) rootView.findViewById(R.id.cbLongTime);
		cbLongTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box fills the years field with "100". Unchecking clears it, so the
				// user must type a value again before onNext will pass.
				if (isChecked) {
					businessTime.setText("100");
				} else {
					businessTime.setText("");
				}
			}
		});

		// Level 0 ignores the value argument, hence the null; this load seeds the whole cascade.
		new LoadTask() {
			@Override
			protected void onPostExecute(List<EntType> result) {
				super.onPostExecute(result);
				if (result != null) {
					doorAdapter = new TypeSpinnerAdapter(getActivity(), result);
					doorAdapter.setLevel(0);
					doorSpinner.setAdapter(doorAdapter);
					// Selecting the first entry makes the spinner report a selection, which loads
					// the next level. The chain therefore fills down to the small-type spinner
					// without user input.
					doorSpinner.setSelection(0);
				}
			}
		}.execute(0, null);

	}

	@Override
	public void initData(CompanyApply companyApplay) {
		businessZone.setText(companyApplay.getOperateScope());
		businessTime.setText(companyApplay.getPlantingDuration() + "");
		applyLicesscount.setText(companyApplay.getLicenseNumber() + "");
	}

	@Override
	public boolean onNext(CompanyApply companyApplay) {
		boolean flag = false;
		String businessZonest = businessZone.getText().toString().trim();
		String businessTimest = businessTime.getText().toString().trim();
		String applyLicesscountst = applyLicesscount.getText().toString().trim();
		// The && chain stops at the first empty field, so at most one message is used per attempt
		// and the CompanyApply is left untouched on failure.
		if (ValidUtils.validEmpty(getActivity(), businessZonest, "经营范围不能为空")//
				&& ValidUtils.validEmpty(getActivity(), businessTimest, "经营年限不能为空")//
				&& ValidUtils.validEmpty(getActivity(), applyLicesscountst, "申请执照副本数量不能为空")) {
			companyApplay.setOperateScope(businessZonest);
			// The CompanyApply holds these values as numbers while the inputs hold text, so
			// MathUtils.parseInt converts them.
			companyApplay.setPlantingDuration(MathUtils.parseInt(businessTimest));
			companyApplay.setLicenseNumber(MathUtils.parseInt(applyLicesscountst));
			flag = true;
		}
		return flag;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// Each branch reads the type code of the chosen item at its own level and asks LoadTask
		// for the children one level lower. Selections in the small-type spinner load nothing
		// further.
		if (parent == doorSpinner) {
			String doorType = doorAdapter.getItem(position).getDoorType();
			new LoadTask() {
				@Override
				protected void onPostExecute(List<EntType> result) {
					super.onPostExecute(result);
					// A null result leaves the lower spinner with whatever adapter it had before.
					if (result != null) {
						bigAdapter = new TypeSpinnerAdapter(getActivity(), result);
						bigAdapter.setLevel(1);
						bigTypeSpinner.setAdapter(bigAdapter);
						bigTypeSpinner.setSelection(0);
					}
				}
			}.execute(1, doorType);
		} else if (parent == bigTypeSpinner) {
			String bigType = bigAdapter.getItem(position).getBigType();
			new LoadTask() {
				@Override
				protected void onPostExecute(List<EntType> result) {
					super.onPostExecute(result);
					if (result != null) {
						midAdapter = new TypeSpinnerAdapter(getActivity(), result);
						midAdapter.setLevel(2);
						midTypeSpinner.setAdapter(midAdapter);
						midTypeSpinner.setSelection(0);
					}
				}
			}.execute(2, bigType);
		} else if (parent == midTypeSpinner) {
			String midType = midAdapter.getItem(position).getMidType();
			new LoadTask() {
				@Override
				protected void onPostExecute(List<EntType> result) {
					super.onPostExecute(result);
					if (result != null) {
						smallAdapter = new TypeSpinnerAdapter(getActivity(), result);
						smallAdapter.setLevel(3);
						smallTypeSpinner.setAdapter(smallAdapter);
						smallTypeSpinner.setSelection(0);
					}
				}
			}.execute(3, midType);
		}

	}

	/**
	 * No action is taken, and the lower spinners keep their current lists.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// params: level (0 = door, 1 = big, 2 = mid, 3 = small) and the parent type value
	private class LoadTask extends AsyncTask<Object, Integer, List<EntType>> {

		/**
		 * Returns null, which leaves the caller's spinner unchanged, when the argument count is
		 * not exactly two or the level is outside 0 to 3.
		 */
		@Override
		protected List<EntType> doInBackground(Object... params) {
			List<EntType> list = null;
			if (params != null && params.length == 2) {
				// The level must be a boxed Integer and the value a String or null; otherwise
				// these casts throw.
				int level = (Integer) params[0];
				String value = (String) params[1];
				if (level == 0) {
					list = EntTypeDBUtils.getInstance().getDoorTypeList();
				} else if (level == 1) {
					list = EntTypeDBUtils.getInstance().getBigTypeList(value);
				} else if (level == 2) {
					list = EntTypeDBUtils.getInstance().getMidTypeList(value);
				} else if (level == 3) {
					list = EntTypeDBUtils.getInstance().getSmallTypeList(value);
				}
			}
			return list;
		}
	}

	/**
	 * Appends a type name to the scope field with " ; " as separator: with "A" already present,
	 * adding "B" gives "A ; B". An empty name is ignored, and a name already present is appended
	 * again.
	 */
	private void addScope(String text) {
		if (!TextUtils.isEmpty(text)) {
			String src = businessZone.getText().toString();
			if (!TextUtils.isEmpty(src)) {
				text = src + " ; " + text;
			}
			businessZone.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		// getSelectedItem returns null while a spinner has no adapter or no entries, and in that
		// case the click appends nothing.
		Object selectedItem = null;
		if (v == addDoorType) {
			selectedItem = doorSpinner.getSelectedItem();
		} else if (v == addBigType) {
			selectedItem = bigTypeSpinner.getSelectedItem();
		} else if (v == addMidType) {
			selectedItem = midTypeSpinner.getSelectedItem();
		} else if (v == addSmallType) {
			selectedItem = smallTypeSpinner.getSelectedItem();
		}
		if (selectedItem != null) {
			EntType etType = (EntType) selectedItem;
			addScope(etType.getTypeName());
		}
	}

}
