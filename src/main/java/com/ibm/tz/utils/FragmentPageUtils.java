/*
 * Switches one container among wizard step fragments, one per listed class. setCurrentItem adds a
 * step on first use, hides the other created steps and shows the chosen one in one transaction,
 * runs it at once, and records the index for getCurrentItem.
 */
package com.ibm.tz.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.ibm.tz.fragment.RegisterBaseFragment;
import com.ibm.tz.module.Apply;

import java.util.List;

/**
 * 注册向导的分步页面：每步首次显示时创建，其余隐藏
 */
public class FragmentPageUtils {
	private FragmentManager fm;
	private List<Class<? extends RegisterBaseFragment>> classes;
	private int containerId;
	private RegisterBaseFragment[] fragments;
	private int current;

	public FragmentPageUtils(FragmentManager fm, List<Class<? extends RegisterBaseFragment>> classes, int containerId) {
		this.fm = fm;
		this.classes = classes;
		this.containerId = containerId;
		this.fragments = new RegisterBaseFragment[classes.size()];
	}

	public void setCurrentItem(int index, Apply apply) {
		FragmentTransaction ft = fm.beginTransaction();
		// apply is set only when the step is first created; later calls for the same index ignore
		// it.
		if (fragments[index] == null) {
			try {
				// newInstance needs a public no-argument constructor; failures are rethrown
				// unchecked.
				fragments[index] = classes.get(index).newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			fragments[index].setApply(apply);
			ft.add(containerId, fragments[index], classes.get(index).getName());
		}
		for (RegisterBaseFragment fragment : fragments) {
			if (fragment != null && fragment != fragments[index]) {
				ft.hide(fragment);
			}
		}
		ft.show(fragments[index]);
		ft.commit();
		fm.executePendingTransactions();
		current = index;
	}

	public Fragment getCurrentItem() {
		// Before the first setCurrentItem this returns fragments[0], which is still null.
		return fragments[current];
	}

	public int getCount() {
		return classes.size();
	}
}
