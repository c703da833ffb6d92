/*
 * Robolectric tests that drive the smartplug app through its list, detail and chart screens, its
 * dialogs and the discovery broadcasts. Plugs come from plug(), which records them for the @After
 * method. The main screen comes from start(), whose controller the list helpers read. Results from
 * background threads are awaited with Host.idleUntil, or with a sleep followed by idle(). Known
 * nodes in AppGlobals are cleared before each test, and their repeating readings are stopped after
 * it.
 */
package com.selneren.app.smartplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selneren.lib.common.core.DiscoveryService;
import com.selneren.lib.smartplug.GSNodeSmartplug;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.ui.common.EnhancedToggleButton;
import com.selneren.stubs.Host;
import com.selneren.stubs.StandInPlug;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<StandInPlug> plugs = new ArrayList<>();
	/**
	 * Set by start(); list() and every helper built on it need start() to have run first.
	 */
	private ActivityController<SmartplugMainActivity> main;

	@Before
	public void wifiConnected() {
		// AppGlobals.INSTANCE keeps its known nodes across tests, so they are cleared first.
		AppGlobals.INSTANCE.getKnownNodes().clear();
		// The toast test expects this network's name. Tests that need Wi-Fi off, (false, false),
		// or not connected, (true, false), call Host.wifi again before start().
		Host.wifi(true, true, "HomeLAN");
	}

	@After
	public void stopPlugsAndReadings() throws IOException {
		// Readings are stopped on every node still known, then every recorded plug is stopped. A
		// test that stops a plug for good removes it from plugs first.
		for (GSNodeSmartplug node : AppGlobals.INSTANCE.getKnownNodes().values()) {
			node.stopSmartplugReadingsRepeatingRequest();
		}
		for (StandInPlug plug : plugs) {
			plug.stop();
		}
	}

	private StandInPlug plug(String name, String user, String password, boolean reportsPower) throws IOException {
		// A user and password make the plug's row ask for credentials. reportsPower false leaves
		// the detail's power, power factor and energy rows hidden.
		StandInPlug plug = new StandInPlug(name, user, password, reportsPower).start();
		plugs.add(plug);
		return plug;
	}

	private SmartplugMainActivity start() {
		// setup() runs create through resume and visible, so the list fragment exists on return.
		main = Robolectric.buildActivity(SmartplugMainActivity.class).setup();
		return main.get();
	}

	private SmartplugListFragment list() {
		return (SmartplugListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.smartplug_list);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void addByHand(String name, String address, int port) {
		// Adds the plug through the Add menu item and its dialog, as a user does; it does not wait
		// for the plug to be read.
		shadowOf(main.get()).clickMenuItem(R.id.itemAdd);
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.edName)).setText(name);
		((EditText) dialog.findViewById(R.id.edIpAddress)).setText(address);
		((EditText) dialog.findViewById(R.id.edPort)).setText(String.valueOf(port));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@SuppressWarnings("unchecked")
	private int position(String name) {
		// A linear scan over items that are Pair<String, SmartPlug> keyed by plug name, which
		// makes the cast unchecked. Returns -1 when no row has the name.
		for (int i = 0; i < list().getListAdapter().getCount(); i++) {
			if (((Pair<String, SmartPlug>) list().getListAdapter().getItem(i)).first.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private SmartPlug row(String name) {
		int i = position(name);
		// Null for an unlisted name. The SmartPlug of a row may be replaced by another object, as
		// twoPanesShowDetailBesideListAndUpdateRow shows.
		return i < 0 ? null : ((Pair<String, SmartPlug>) list().getListAdapter().getItem(i)).second;
	}

	private SmartPlug awaitRow(String name, Predicate<SmartPlug> condition) throws InterruptedException {
		// The condition runs only once the row exists, so it may dereference sp; the row is then
		// read again for the caller.
		Host.idleUntil(() -> row(name) != null && condition.test(row(name)), 10000);
		return row(name);
	}

	private View rowView(String name) {
		ListView listView = list().getListView();
		// A fresh view bound by the adapter with no convertView, not the drawn child. It shows the
		// current item even before the list lays out again.
		return list().getListAdapter().getView(position(name), null, listView);
	}

	private void click(String name) {
		list().getListView().performItemClick(null, position(name), position(name));
		idle();
	}

	/** Adds the plug by hand, taps its row and runs the detail screen that the tap starts. */
	private ActivityController<SpSmartplugDetailActivity> openDetail(StandInPlug plug) throws Exception {
		start();
		addByHand(plug.getName(), plug.getAddress(), plug.getPort());
		awaitRow(plug.getName(), sp -> sp.getLoad() != null);
		click(plug.getName());
		// On the default layout the tap checks no row and starts the detail activity; the sw600dp
		// test sees the opposite.
		assertEquals(ListView.INVALID_POSITION, list().getListView().getCheckedItemPosition());
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SpSmartplugDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(plug.getName(), intent.getStringExtra("smartplug_name"));
		// Pauses main, sets up the new screen, then stops main, which is the order Android follows
		// when moving between two activities.
		main.pause();
		ActivityController<SpSmartplugDetailActivity> detail = Robolectric.buildActivity(SpSmartplugDetailActivity.class, intent).setup();
		main.stop();
		Host.idleUntil(() -> text(detail, R.id.tvValLastUpdate).length() > 0, 10000);
		return detail;
	}

	private static String text(ActivityController<?> activity, int id) {
		return ((TextView) activity.get().findViewById(id)).getText().toString();
	}

	private static int visibility(ActivityController<?> activity, int id) {
		return activity.get().findViewById(id).getVisibility();
	}

	@Test
	public void startToastsConnectedNetwork() {
		start();
		assertEquals("currently connected to \"HomeLAN\"", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void startWithWifiOffOffersToEnableIt() throws Exception {
		Host.wifi(false, false, "HomeLAN");
		start();
		assertTrue(Host.runServices().isEmpty());
		AlertDialog dialog = dialog();
		assertEquals(context.getString(R.string.wifi_radio_off), shadowOf(dialog).getMessage().toString());
		// Confirming turns Wi-Fi on in the WifiManager and opens the system network picker by its
		// action.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(main.get()).getNextStartedActivity().getAction());
	}

	@Test
	public void startWithoutNetworkOffersToSelectOne() throws Exception {
		Host.wifi(true, false, "HomeLAN");
		start();
		assertTrue(Host.runServices().isEmpty());
		AlertDialog dialog = dialog();
		assertEquals(context.getString(R.string.wifi_not_connected), shadowOf(dialog).getMessage().toString());
		assertEquals("Select network", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(main.get()).getNextStartedActivity().getAction());
	}

	@Test
	public void plugAddedByHandIsReadAndListed() throws Exception {
		StandInPlug plug = plug("Desk plug", null, null, true);
		plug.setLoadOn(true);
		int silentPort;
		// Port 0 asks for any free port. Try-with-resources closes the socket at once, so nothing
		// listens there when "Nobody" is added.
		try (ServerSocket free = new ServerSocket(0)) {
			silentPort = free.getLocalPort();
		}
		start();
		addByHand("Nobody", plug.getAddress(), silentPort);
		addByHand("Desk plug", plug.getAddress(), plug.getPort());
		assertTrue(awaitRow("Desk plug", sp -> sp.getLoad() != null).getLoad().isOn());
		// 300 ms after the plug is read, the list still holds one row, so the unreachable "Nobody"
		// is not listed.
		Thread.sleep(300);
		idle();
		assertEquals(1, list().getListAdapter().getCount());
		View row = rowView("Desk plug");
		// No credentials were set, so the lock stays gone. Index 2 of getCompoundDrawables() is
		// the drawable to the right of the name.
		assertEquals(View.GONE, row.findViewById(R.id.imgsecure).getVisibility());
		assertNotNull(((TextView) row.findViewById(R.id.tvName)).getCompoundDrawables()[2]);
	}

	@Test
	public void lockedPlugTakesCredentials() throws Exception {
		StandInPlug plug = plug("Locked plug", "admin", "secret", true);
		start();
		addByHand("Locked plug", plug.getAddress(), plug.getPort());
		awaitRow("Locked plug", SmartPlug::isCredentialsRequired);
		// Until credentials are given, the row is marked as needing them, and its lock icon opens
		// the credential dialog.
		View lock = rowView("Locked plug").findViewById(R.id.imgsecure);
		assertEquals(View.VISIBLE, lock.getVisibility());
		lock.performClick();
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.edUsername)).setText("admin");
		((EditText) dialog.findViewById(R.id.edPassword)).setText("secret");
		// The plug's own user and password let the next read succeed: the load becomes known and
		// the lock hides.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SmartPlug read = awaitRow("Locked plug", sp -> sp.getLoad() != null);
		assertFalse(read.isCredentialsRequired());
		assertEquals(View.GONE, rowView("Locked plug").findViewById(R.id.imgsecure).getVisibility());
	}

	/**
	 * The sw600dp qualifier picks the large-screen layout, where the detail opens beside the list.
	 */
	@Test
	@Config(qualifiers = "sw600dp")
	public void twoPanesShowDetailBesideListAndUpdateRow() throws Exception {
		StandInPlug plug = plug("Lamp plug", null, null, true);
		plug.setLoadOn(true);
		start();
		addByHand("Lamp plug", plug.getAddress(), plug.getPort());
		awaitRow("Lamp plug", sp -> sp.getLoad() != null);
		click("Lamp plug");
		// No activity starts. The row is checked and drawn activated, and the detail container
		// holds the detail fragment.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		ListView listView = list().getListView();
		assertEquals(position("Lamp plug"), listView.getCheckedItemPosition());
		// Converts an adapter position to a child index: a row at position 3, with position 2
		// first visible, is child 1.
		View drawn = listView.getChildAt(position("Lamp plug") - listView.getFirstVisiblePosition());
		assertTrue(drawn.isActivated());
		// The background's drawable state must carry state_activated too, not only the view's
		// flag.
		assertTrue(Arrays.stream(drawn.getBackground().getState()).anyMatch(s -> s == android.R.attr.state_activated));
		assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.smartplug_detail_container)
				instanceof SpSmartplugDetailFragment);
		plug.setLoadOn(false);
		awaitRow("Lamp plug", sp -> !sp.getLoad().isOn());

		// Lost and resolved again: the list binds a new node, and only its readings go on.
		context.sendBroadcast(new Intent(DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE)
				.putExtra(DiscoveryService.EXTRA_SERVICE_NAME, "Lamp plug"));
		idle();
		// The row object before the resolve; awaitRow below waits, by identity, for another object
		// to replace it.
		SmartPlug lost = row("Lamp plug");
		context.sendBroadcast(new Intent(DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED)
				.putExtra(DiscoveryService.EXTRA_SERVICE_NAME, "Lamp plug")
				.putExtra(DiscoveryService.EXTRA_SERVICE_ADDRESS, plug.getAddress())
				.putExtra(DiscoveryService.EXTRA_SERVICE_PORT, String.valueOf(plug.getPort())));
		awaitRow("Lamp plug", sp -> sp != lost);
		// With main paused, the load goes back on for 2.5 s, yet the row still shows it off: no
		// reading updates the row in that time.
		main.pause();
		plug.setLoadOn(true);
		Thread.sleep(2500);
		idle();
		assertFalse(row("Lamp plug").getLoad().isOn());
	}

	@Test
	public void detailShowsReadingsEveryTwoSecondsAndOnRefresh() throws Exception {
		StandInPlug plug = plug("Heater plug", null, null, true);
		plug.setLoadOn(true);
		ActivityController<SpSmartplugDetailActivity> detail = openDetail(plug);
		assertEquals("Heater plug", text(detail, R.id.tvName));
		// 2.50 A at 120.00 V is 300 VA, and at power factor 0.90 that gives the 270.00 W shown.
		assertEquals("2.50 A", text(detail, R.id.tVCurrentValue));
		assertEquals("120.00 V", text(detail, R.id.tvVoltageValue));
		assertEquals("60.00 Hz", text(detail, R.id.tvFrequencyValue));
		assertEquals("270.00 W", text(detail, R.id.tvPowerValue));
		assertEquals("0.90", text(detail, R.id.tvPowerFactorValue));
		assertTrue(text(detail, R.id.tvEnergyValue).endsWith(" kWh"));
		for (int id : new int[] { R.id.tableRowPower, R.id.dividerPower, R.id.tableRowPowerFactor, R.id.tableRowEnergy }) {
			assertEquals(View.VISIBLE, visibility(detail, id));
		}

		plug.setLoadOn(false);
		// Only the repeating readings can bring the load turning off to the screen, and they must
		// do so within 6 s.
		Host.idleUntil(() -> text(detail, R.id.tVCurrentValue).equals("0.00 A"), 6000);

		// Even with the detail paused, the refresh button reads the plug and brings back 2.50 A.
		detail.pause();
		plug.setLoadOn(true);
		detail.get().findViewById(R.id.btnRefresh).performClick();
		Host.idleUntil(() -> text(detail, R.id.tVCurrentValue).equals("2.50 A"), 5000);
	}

	@Test
	public void detailHidesWhatPlugDoesNotReport() throws Exception {
		ActivityController<SpSmartplugDetailActivity> detail = openDetail(plug("Basic plug", null, null, false));
		// The load was never turned on, so current is 0.00 A. The power rows, their dividers and
		// the Reset item are hidden.
		assertEquals("0.00 A", text(detail, R.id.tVCurrentValue));
		for (int id : new int[] { R.id.tableRowPower, R.id.dividerPower, R.id.tableRowPowerFactor,
				R.id.dividePowerFactor, R.id.tableRowEnergy, R.id.dividerEnergy }) {
			assertEquals(View.GONE, visibility(detail, id));
		}
		assertFalse(shadowOf(detail.get()).getOptionsMenu().findItem(R.id.itemReset).isVisible());
	}

	@Test
	public void toggleSwitchesLoadAndFailedPostPutsItBack() throws Exception {
		StandInPlug plug = plug("Fan plug", null, null, true);
		ActivityController<SpSmartplugDetailActivity> detail = openDetail(plug);
		EnhancedToggleButton toggle = (EnhancedToggleButton) detail.get().findViewById(R.id.toggleLoad);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		// The tap switches the plug's load on, and the toggle shows again once that is done.
		Host.idleUntil(plug::isLoadOn, 5000);
		Host.idleUntil(() -> toggle.getVisibility() == View.VISIBLE, 5000);

		// The plug is taken out of plugs first so @After does not stop it again; the next tap's
		// request then fails.
		plugs.remove(plug);
		plug.stop();
		toggle.performClick();
		assertEquals(View.GONE, toggle.getVisibility());
		Host.idleUntil(() -> toggle.getVisibility() == View.VISIBLE, 5000);
		// After the failure the toggle returns, checked as it was before the tap, with the
		// progress LED hidden.
		assertTrue(toggle.isChecked());
		assertEquals(View.GONE, visibility(detail, R.id.pbLed));
	}

	@Test
	public void resetFromMenuZeroesEnergy() throws Exception {
		StandInPlug plug = plug("Oven plug", null, null, true);
		plug.setLoadOn(true);
		ActivityController<SpSmartplugDetailActivity> detail = openDetail(plug);
		// The Reset item shows for a plug that reports power; detailHidesWhatPlugDoesNotReport
		// sees it hidden otherwise.
		Host.idleUntil(() -> shadowOf(detail.get()).getOptionsMenu().findItem(R.id.itemReset).isVisible(), 5000);
		plug.setLoadOn(false);
		// Energy built up while the load was on, and Reset must bring the plug's count to zero.
		assertTrue(plug.getEnergy() > 0);
		shadowOf(detail.get()).clickMenuItem(R.id.itemReset);
		Host.idleUntil(() -> plug.getEnergy() == 0, 5000);
	}

	private static XYMultipleSeriesDataset chartData(ActivityController<?> chart) throws Exception {
		// The chart layout's first child is the GraphicalView. Its private mDataset field is read
		// by reflection to reach the series it draws.
		GraphicalView view = (GraphicalView) ((LinearLayout) chart.get().findViewById(R.id.chart)).getChildAt(0);
		Field dataset = GraphicalView.class.getDeclaredField("mDataset");
		dataset.setAccessible(true);
		return (XYMultipleSeriesDataset) dataset.get(view);
	}

	/** Picks Chart from the detail's menu and runs the chart screen that it starts. */
	private static ActivityController<SpSmartplugChartActivity> openChart(ActivityController<SpSmartplugDetailActivity> detail) {
		shadowOf(detail.get()).clickMenuItem(R.id.itemChart);
		Intent intent = shadowOf(detail.get()).getNextStartedActivity();
		assertEquals(SpSmartplugChartActivity.class.getName(), intent.getComponent().getClassName());
		detail.pause();
		ActivityController<SpSmartplugChartActivity> chart = Robolectric.buildActivity(SpSmartplugChartActivity.class, intent).setup();
		detail.stop();
		return chart;
	}

	@Test
	public void chartPlotsReadingsByQuantity() throws Exception {
		ActivityController<SpSmartplugChartActivity> chart = openChart(openDetail(plug("Tv plug", null, null, true)));

		// Six series show at first; the wait is for two points in the first one.
		assertEquals(6, chartData(chart).getSeriesCount());
		Host.idleUntil(() -> {
			try {
				// chartData throws checked exceptions, which the condition cannot throw, so they
				// fail the test as an AssertionError.
				return chartData(chart).getSeriesAt(0).getItemCount() >= 2;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 8000);
		// The voltage label narrows the chart to that one series; the All row brings back all six.
		chart.get().findViewById(R.id.tvChartVoltage).performClick();
		assertEquals(1, chartData(chart).getSeriesCount());
		assertEquals("Voltage", chartData(chart).getSeriesAt(0).getTitle());
		chart.get().findViewById(R.id.tableRowChartAll).performClick();
		assertEquals(6, chartData(chart).getSeriesCount());

		shadowOf(chart.get()).clickMenuItem(R.id.itemDetail);
		assertTrue(chart.get().isFinishing());
	}

	@Test
	public void chartWithoutPowerKeepsLastFiftyPoints() throws Exception {
		ActivityController<SpSmartplugChartActivity> chart = openChart(openDetail(plug("Radio plug", null, null, false)));
		// An interval of 10 lets fifty points arrive well within the 10 s wait.
		AppGlobals.INSTANCE.getNode("Radio plug", context).setRepeatingRequestInterval(10);
		TimeSeries current = chartData(chart).getSeriesAt(0);
		Host.idleUntil(() -> current.getItemCount() >= 50, 10000);
		// Readings go on for 300 ms more, yet the count stays at exactly 50.
		Thread.sleep(300);
		idle();
		assertEquals(50, current.getItemCount());
		// Series 3 stays empty for a plug that reports no power.
		assertEquals(0, chartData(chart).getSeriesAt(3).getItemCount());
	}

	@Test
	public void namelessChartOutlivesBroadcastAndPause() {
		// A plain FragmentActivity hosts a chart fragment whose arguments name no plug.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		SpSmartplugChartFragment nameless = new SpSmartplugChartFragment();
		nameless.setArguments(new Bundle());
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, nameless).commitNow();
		context.sendBroadcast(new Intent(DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE)
				.putExtra(DiscoveryService.EXTRA_SERVICE_NAME, "Garage plug"));
		idle();
		host.pause();
		// After the broadcast and the pause, no node has been created for the nameless chart.
		assertTrue(AppGlobals.INSTANCE.getKnownNodes().isEmpty());
	}

	@Test
	public void failedReadingsTurnValuesRedThenGreen() throws Exception {
		StandInPlug plug = plug("Pump plug", null, null, true);
		ActivityController<SpSmartplugDetailActivity> detail = openDetail(plug);
		TextView current = (TextView) detail.get().findViewById(R.id.tVCurrentValue);
		int red = context.getResources().getColor(R.color.holo_red_dark);
		int green = context.getResources().getColor(R.color.holo_green_dark);
		// Once stopped, the plug fails its readings and the value turns red; started again, it
		// turns green. The plug stays in plugs, so @After stops it.
		plug.stop();
		Host.idleUntil(() -> current.getCurrentTextColor() == red, 6000);
		plug.start();
		Host.idleUntil(() -> current.getCurrentTextColor() == green, 6000);
	}

	@Test
	public void lostPlugIsNotReadUntilResolvedAgain() throws Exception {
		StandInPlug plug = plug("Garage plug", null, null, true);
		plug.setLoadOn(true);
		ActivityController<SpSmartplugDetailActivity> detail = openDetail(plug);
		// A 60 s interval keeps the repeating readings out of the test, so from here on only the
		// refresh button reads the plug.
		AppGlobals.INSTANCE.getNode("Garage plug", context).setRepeatingRequestInterval(60000);
		Thread.sleep(2500);
		idle();

		context.sendBroadcast(new Intent(DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE)
				.putExtra(DiscoveryService.EXTRA_SERVICE_NAME, "Garage plug"));
		idle();
		assertEquals("connectivity lost", ShadowToast.getTextOfLatestToast());
		plug.setLoadOn(false);
		detail.get().findViewById(R.id.btnRefresh).performClick();
		Thread.sleep(500);
		idle();
		// 500 ms after a refresh, the old 2.50 A remains although the load is off: the lost plug
		// is not read.
		assertEquals("2.50 A", text(detail, R.id.tVCurrentValue));

		// A resolve carrying only the name is enough for the next refresh to read the plug and
		// show 0.00 A.
		context.sendBroadcast(new Intent(DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED)
				.putExtra(DiscoveryService.EXTRA_SERVICE_NAME, "Garage plug"));
		idle();
		detail.get().findViewById(R.id.btnRefresh).performClick();
		Host.idleUntil(() -> text(detail, R.id.tVCurrentValue).equals("0.00 A"), 5000);
	}

	@Test
	public void aboutShowsTheAboutTemplate() {
		start();
		shadowOf(main.get()).clickMenuItem(R.id.itemAbout);
		AlertDialog dialog = dialog();
		assertEquals(context.getString(R.string.title_about), shadowOf(dialog).getTitle().toString());
		// The dialog's view is the TextView itself, and its text is the about_body string.
		assertEquals(context.getString(R.string.about_body), ((TextView) shadowOf(dialog).getView()).getText().toString());
	}
}
