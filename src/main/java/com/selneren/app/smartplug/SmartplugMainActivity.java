package com.selneren.app.smartplug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.ui.common.BaseSelneRenLauncherActivity;
import com.selneren.lib.ui.smartplug.SmartplugCommonFragment;
import com.selneren.lib.ui.smartplug.SmartplugDetailFragment;

public class SmartplugMainActivity extends BaseSelneRenLauncherActivity implements SmartplugListFragment.Callbacks,
		SmartplugDetailFragment.SmartplugCallback {

	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet device.
	 */
	private boolean mTwoPane;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smartplug);
		mTwoPane = getResources().getBoolean(R.bool.two_pane);
		if (mTwoPane) {
			// In two-pane mode, list items are given the 'activated' state when touched.
			((SmartplugListFragment) getSupportFragmentManager().findFragmentById(R.id.smartplug_list))
					.setActivateOnItemClick(true);
		}// if
	}// onCreate

	@Override
	protected int provideAboutTemplateResource() {
		return R.string.about_body;
	}// provideAboutTemplateResource

	/**
	 * Callback method from {@link SmartplugListFragment.Callbacks} indicating that the item with the given name was
	 * selected.
	 */
	@Override
	public void onItemSelected(String id) {
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			getSupportFragmentManager().beginTransaction().replace(R.id.smartplug_detail_container, instantiateDetailFragment(id))
					.commit();
		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item.
			startActivity(getDetailActivityIntent(id));
		}// if - else
	}// onItemSelected

	private Fragment instantiateDetailFragment(String id) {
		Bundle arguments = new Bundle();
		arguments.putString(SmartplugCommonFragment.ARG_SMARTPLUG_NAME, id);
		SpSmartplugDetailFragment fragment = new SpSmartplugDetailFragment();
		fragment.setArguments(arguments);
		return fragment;
	}// instantiateDetailFragment

	private Intent getDetailActivityIntent(String id) {
		Intent detailIntent = new Intent(SmartplugMainActivity.this, SpSmartplugDetailActivity.class);
		detailIntent.putExtra(SmartplugCommonFragment.ARG_SMARTPLUG_NAME, id);
		return detailIntent;
	}// getDetailActivityIntent
	@Override
	public void onSmartplugReadingsReceived(String smartplugName, SmartPlug readings) {
		SmartplugListFragment frag = (SmartplugListFragment) getSupportFragmentManager().findFragmentById(R.id.smartplug_list);
		if (frag != null) {
			frag.updateSmartplugItem(smartplugName, readings);
		}// if
	}// onSmartplugReadingsReceived
}// SmartplugMainActivity
