/*
 * Runs itself through JUnit under Robolectric: starts two advertised plug servers, one needing
 * credentials, brings Wi-Fi up, launches the main activity and its services, waits up to 60 s
 * until both list rows are read, prints them, then tears it all down.
 */
package com.selneren.stubs;

import android.util.Pair;
import android.widget.ListAdapter;

import com.selneren.app.smartplug.R;
import com.selneren.app.smartplug.SmartplugListFragment;
import com.selneren.app.smartplug.SmartplugMainActivity;
import com.selneren.lib.smartplug.model.SmartPlug;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric, its host here, with Wi-Fi connected and two stand-in
 * plugs on the stand-in LAN, one open and one that wants credentials, and prints what the list
 * shows once both are discovered and read.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StandInPlug open = new StandInPlug("Living room plug", null, null, true).start().advertise();
		StandInPlug locked = new StandInPlug("Kitchen plug", "admin", "secret", true).start().advertise();
		open.setLoadOn(true);
		Host.wifi(true, true, "HomeLAN");

		ActivityController<SmartplugMainActivity> main = Robolectric.buildActivity(SmartplugMainActivity.class).setup();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		Host.runServices();
		final ListAdapter list = ((SmartplugListFragment) main.get().getSupportFragmentManager()
				.findFragmentById(R.id.smartplug_list)).getListAdapter();
		Host.idleUntil(() -> {
			int read = 0;
			for (int i = 0; i < list.getCount(); i++) {
				SmartPlug plug = row(list, i).second;
				read += plug.isCredentialsRequired() || plug.getLoad() != null ? 1 : 0;
			}
			return read == 2;
		}, 60000);
		System.out.println("Smart plugs:");
		for (int i = 0; i < list.getCount(); i++) {
			Pair<String, SmartPlug> row = row(list, i);
			System.out.println("  " + row.first + ": " + (row.second.isCredentialsRequired()
					? "locked (credentials required)" : "load " + (row.second.getLoad().isOn() ? "on" : "off")));
		}
		main.pause().stop().destroy();
		Host.runServices();
		open.stop();
		locked.stop();
	}

	@SuppressWarnings("unchecked")
	private static Pair<String, SmartPlug> row(ListAdapter list, int i) {
		return (Pair<String, SmartPlug>) list.getItem(i);
	}
}
