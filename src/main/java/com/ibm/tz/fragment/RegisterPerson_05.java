/*
 * Fifth registration step: the business scope and the family members who run the business. Four
 * spinners load entity types from EntTypeDBUtils in a cascade: picking a door type reloads the big
 * types, a big type reloads the mid types, and a mid type reloads the small types. Each add button
 * appends the name of its spinner's current item to the scope text. A member panel collects name
 * and ID-card pairs into members and shows them through FamilyMemberAdapter. initData loads the
 * scope, the constitute flag and the members from PersonApply, and onNext checks the scope and
 * writes all of them back.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.ibm.tz.R;
import com.ibm.tz.adapter.FamilyMemberAdapter;
import com.ibm.tz.adapter.TypeSpinnerAdapter;
import com.ibm.tz.db.EntTypeDBUtils;
import com.ibm.tz.module.EntType;
import com.ibm.tz.module.FamilyMember;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个体户注册 5
 */
public class RegisterPerson_05 extends RegisterPersonBaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,AdapterView.OnItemSelectedListener {
	private RadioButton rbPersonal, rbFamily;
	private EditText etOperateScope;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.regist_person_5, container,
				false);
		initView(rootView);
		setTitle("选择或填报经营范围");
		return rootView;
	}

	private Spinner doorSpinner, bigTypeSpinner, midTypeSpinner, smallTypeSpinner;
	private Button addDoorType, addBigType, addMidType, addSmallType;
	public void initView(View rootView) {
		rbPersonal = (RadioButton) rootView.findViewById(R.id.rbPersonal);
		rbFamily = (RadioButton) rootView.findViewById(R.id.rbFamily);
		etOperateScope = (EditText) rootView.findViewById(R.id.etOperateScope);
		// Both radio buttons are disabled, so the user cannot change the choice that the code
		// makes below.
		rbPersonal.setEnabled(false);
		rbFamily.setEnabled(false);
		doorSpinner = (Spinner) rootView.findViewById(R.id.doorSpinner);
		bigTypeSpinner = (Spinner) rootView.findViewById(R.id.bigTypeSpinner);
		midTypeSpinner = (Spinner) rootView.findViewById(R.id.midTypeSpinner);
		smallTypeSpinner = (Spinner) rootView.findViewById(R.id.smallTypeSpinner);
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
		parentname = (EditText) rootView.findViewById(R.id.parentname);
		parentidcard = (EditText) rootView.findViewById(R.id.parentidcard);
		addparent = (LinearLayout) rootView.findViewById(R.id.addparent);
		listView = (ListView) rootView.findViewById(R.id.listView);
		btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		// The listener is attached before setChecked(true). If the button starts unchecked,
		// onCheckedChanged runs once here and the member panel begins hidden.
		rbPersonal.setOnCheckedChangeListener(this);
		rbPersonal.setChecked(true);
		
		// Only the top level is filled here. The spinner reports its first selection to
		// onItemSelected, and that fills the lower levels one after another.
		List<EntType> doortypesEntTypes = EntTypeDBUtils.getInstance().getDoorTypeList();
		doorAdapter = new TypeSpinnerAdapter(getActivity(), doortypesEntTypes);
		doorAdapter.setLevel(0);
		doorSpinner.setAdapter(doorAdapter);
		doorSpinner.setSelection(0);
	}

	/**
	 * The view slides down into place from one of its own heights above it (Y goes from -1.0 to 0,
	 * relative to itself) over 500 ms.
	 */
	public static Animation showAction() {
		Animation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		return mShowAction;
	}

	/**
	 * The reverse of showAction: the view slides up by its own height over 500 ms.
	 */
	public static Animation hideAction() {
		Animation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}
	
	@Override
	public void onClick(View v) {
		// selectedItem is set only for the four add-type buttons, and only btnAdd adds a family
		// member; an add-type button whose spinner has no items does nothing.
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
			// The type's name goes into the free-text scope, where the user can still edit it.
			addScope(etType.getTypeName());
		} else if (v == btnAdd) {
			String name = parentname.getText().toString();
			String idcard = "";
			// A member is added only if the name is not empty and the ID card passes validIdCard.
			// Duplicates are not checked, so the same pair can be added twice.
			if (ValidUtils.validEmpty(getActivity(), name, "姓名不能为空")) {
				idcard = parentidcard.getText().toString();
				if (ValidUtils.validIdCard(getActivity(), idcard)) {
					FamilyMember member = new FamilyMember(name, idcard);
					// members stays null until initData loads it for family mode or the first
					// member is added.
					if (members == null) {
						members = new ArrayList<FamilyMember>();
					}
					members.add(member);
					// The first member creates the adapter and attaches it to the list. Later
					// members pass the same list to setData.
					if (mAdapter == null) {
						mAdapter = new FamilyMemberAdapter(getActivity(), members);
						listView.setAdapter(mAdapter);
					} else {
						mAdapter.setData(members);
					}
					// The inputs are cleared only after a successful add, so a failing entry stays
					// visible for the user to correct.
					parentname.setText("");
					parentidcard.setText("");
				}
			}
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden) {
			setTitle("选择或填报经营范围");
		}
	}

	@Override
	public void initData(PersonApply personApply) {
		etOperateScope.setText(personApply.getOperateScope());
		// Constitute 0 hides the panel, and 1 shows it and loads the members. Any other value
		// leaves both the visibility and members unchanged.
		if (personApply.getConstitute() == 0) {
			addparent.setVisibility(View.GONE);
		} else if (personApply.getConstitute() == 1) {
			// Checking rbFamily unchecks rbPersonal, whose listener hides the panel with an
			// animation; the panel is shown again at once, so onNext keeps the family mode.
			rbFamily.setChecked(true);
			addparent.clearAnimation();
			addparent.setVisibility(View.VISIBLE);
			members = personApply.toOperateJoinUserInfoList();
			if (members == null) {
				members = new ArrayList<FamilyMember>();
			}
			if (mAdapter == null) {
				mAdapter = new FamilyMemberAdapter(getActivity(), members);
				listView.setAdapter(mAdapter);
			} else {
				mAdapter.setData(members);
			}
		}
	}

	@Override
	public boolean onNext(PersonApply personApply) {
		boolean result = false;
		scope = etOperateScope.getText().toString();
		// Only an empty scope is rejected. The scope can be typed freely or built with the add
		// buttons.
		if ("".equals(scope) && scope.length() <= 0) {
			ToastUtils.showToast(getActivity(), "请填写经营范围");
		} else {
			// Constitute is written as 0 or 1 from the radio state. Only family mode stores
			// members, and it stores an empty list when no one was added.
			if (rbPersonal.isChecked()) {
				personApply.setConstitute(0);
			} else {
				personApply.setConstitute(1);
				if (members == null) {
					members = new ArrayList<FamilyMember>();
				}
				personApply.inOperateJoinUserInfoList(members);
			}
			personApply.setOperateScope(scope);
			result = true;
		}

		return result;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button == rbPersonal) {
			addparent.startAnimation(hideAction());
			addparent.setVisibility(View.GONE);
		} else if (button == rbFamily) {
			addparent.startAnimation(hideAction());
			addparent.setVisibility(View.GONE);
		}
	}
	/**
	 * Example: with "A" already in the field, adding "B" gives "A ; B". An empty type name is
	 * ignored, and a name already present is appended again.
	 */
	private void addScope(String text) {
		if (!TextUtils.isEmpty(text)) {
			String src = etOperateScope.getText().toString();
			String s = null;
			if (TextUtils.isEmpty(src)) {
				s = text;
			} else {
				s = new StringBuilder(src).append(" ; ").append(text).toString();
			}
			etOperateScope.setText(s);
		}
	}

	private String scope;
	
	private TypeSpinnerAdapter doorAdapter, bigAdapter, midAdapter, smallAdapter;
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Each level rebuilds the adapter of the level below it and selects that level's first
		// item, which starts the next level in turn. The adapters are kept in fields so that a
		// later selection reads its item from the adapter the spinner is showing. A selection on
		// the small-type spinner changes nothing.
		if (parent == doorSpinner) {
			EntType eType = doorAdapter.getItem(position);
			String doorType = eType.getDoorType();
			List<EntType> bigEntTypes = EntTypeDBUtils.getInstance().getBigTypeList(doorType);
			bigAdapter = new TypeSpinnerAdapter(getActivity(), bigEntTypes);
			bigAdapter.setLevel(1);
			bigTypeSpinner.setAdapter(bigAdapter);
			bigTypeSpinner.setSelection(0);
		} else if (parent == bigTypeSpinner) {
			EntType eType = bigAdapter.getItem(position);
			String bigType = eType.getBigType();
			List<EntType> midEntTypes = EntTypeDBUtils.getInstance().getMidTypeList(bigType);
			midAdapter = new TypeSpinnerAdapter(getActivity(), midEntTypes);
			midAdapter.setLevel(2);
			midTypeSpinner.setAdapter(midAdapter);
			midTypeSpinner.setSelection(0);
		} else if (parent == midTypeSpinner) {
			EntType eType = midAdapter.getItem(position);
			String midType = eType.getMidType();
			List<EntType> smallEntTypes = EntTypeDBUtils.getInstance().getSmallTypeList(midType);
			smallAdapter = new TypeSpinnerAdapter(getActivity(), smallEntTypes);
			smallAdapter.setLevel(3);
			smallTypeSpinner.setAdapter(smallAdapter);
			smallTypeSpinner.setSelection(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	// 家庭共同经营成员
	private EditText parentname, parentidcard;
	private LinearLayout addparent;
	private ListView listView;
	private Button btnAdd;
	private FamilyMemberAdapter mAdapter;

	private List<FamilyMember> members;
}
