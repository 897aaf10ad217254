/*
 * Listens to a DrawerLayout and drives a DrawerArrowDrawable installed as the action bar's up
 * indicator: the slide offset becomes progress, and opening or closing sets the end state and flip
 * direction.
 */
package com.ibm.tz.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 把抽屉的滑动同步到ActionBar上的DrawerArrowDrawable
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private Activity activity;
	private DrawerLayout drawerLayout;
	private DrawerArrowDrawable drawable;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerArrowDrawable drawable,
			int openRes, int closeRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawable = drawable;
		activity.getActionBar().setHomeAsUpIndicator(drawable);
	}

	public void syncState() {
		// Restores the icon from the drawer's actual open state, such as after a configuration
		// change.
		drawable.setProgress(drawerLayout.isDrawerOpen(GravityCompat.START) ? 1 : 0);
		activity.getActionBar().setHomeAsUpIndicator(drawable);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		drawable.setProgress(slideOffset);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		drawable.setProgress(1);
		// Flip switches only at the ends, where 180 and -180 degrees, or 0, look the same, so
		// closing turns the icon back the other way without a jump.
		drawable.setFlip(true);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		drawable.setProgress(0);
		drawable.setFlip(false);
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
