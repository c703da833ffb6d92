package com.selneren.lib.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.ListAdapter;

import com.selneren.app.smartplug.AppGlobals;
import com.selneren.app.smartplug.R;
import com.selneren.app.smartplug.SmartplugListFragment;
import com.selneren.app.smartplug.SmartplugMainActivity;
import com.selneren.lib.common.callback.ServiceDiscoveryCallback;
import com.selneren.lib.common.core.NodeTest.Get;
import com.selneren.lib.common.impl.StringUtils;
import com.selneren.lib.smartplug.GSNodeSmartplug;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.stubs.Host;
import com.selneren.stubs.StandInPlug;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.DNSOutgoing;
import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.constants.DNSConstants;
import javax.jmdns.impl.constants.DNSRecordClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private StandInPlug plug;
	private JmDNS printer;

	/** A plug on the LAN, and a service whose name and api match no pattern. */
	@Before
	public void advertise() throws IOException {
		// The known-node map lives on a shared singleton, so entries left by an earlier test would
		// otherwise inflate the list and the map checks below.
		AppGlobals.INSTANCE.getKnownNodes().clear();
		plug = new StandInPlug("Porch plug", null, null, true).start().advertise();
		plug.setLoadOn(true);
		// The printer gets its own JmDNS on the address discovery picks, so its records appear
		// where the app listens; the same instance is used later to send a raw packet.
		printer = JmDNS.create(DiscoveryService.getBestInetAddress());
		// Its api TXT value "ipp:2" contains none of the plug patterns, so only the unfiltered
		// framework discovery should report it.
		printer.registerService(ServiceInfo.create("_http._tcp.local.", "Office printer", 631, 0, 0,
				Collections.singletonMap("api", "ipp:2")));
	}

	@After
	public void withdraw() throws IOException {
		plug.stop();
		printer.close();
	}

	@Test
	public void appDiscoversPlugsWhileInFront() throws Exception {
		// A copy-on-write list lets the receiver append while the assertions below iterate it.
		List<Intent> broadcasts = new CopyOnWriteArrayList<>();
		IntentFilter filter = new IntentFilter(DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED);
		filter.addAction(DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				broadcasts.add(intent);
			}
		}, filter);
		Host.wifi(true, true, "HomeLAN");
		ActivityController<SmartplugMainActivity> main = Robolectric.buildActivity(SmartplugMainActivity.class).setup();
		// Bringing up the activity must start exactly one service, DiscoveryService.
		assertEquals(Collections.singleton(DiscoveryService.class.getName()), Host.runServices());
		// A service that is announced but never answers its resolve.
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		// Crashes on background threads would otherwise go unseen by JUnit, so the previous
		// default handler is saved and every uncaught throwable is collected until it is put back.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// The packet carries only a PTR answer naming "Mute plug", with no SRV or TXT record, so
		// discovery learns the name but has nothing to resolve an address or api from.
		DNSOutgoing announcement = new DNSOutgoing(DNSConstants.FLAGS_QR_RESPONSE | DNSConstants.FLAGS_AA);
		announcement.addAnswer(new DNSRecord.Pointer("_http._tcp.local.", DNSRecordClass.CLASS_IN, false,
				DNSConstants.DNS_TTL, "Mute plug._http._tcp.local."), 0);
		((JmDNSImpl) printer).send(announcement);
		// Start of the period that later gives the unresolvable announcement time to fail.
		long announced = System.currentTimeMillis();
		ListAdapter list = ((SmartplugListFragment) main.get().getSupportFragmentManager()
				.findFragmentById(R.id.smartplug_list)).getListAdapter();

		// Waits up to 30 s until exactly one row exists and its reading has arrived; a count of
		// one also shows that neither the printer nor "Mute plug" reached the list.
		Host.idleUntil(() -> list.getCount() == 1 && row(list).second.getLoad() != null, 30000);
		assertEquals("Porch plug", row(list).first);
		assertTrue(row(list).second.getLoad().isOn());
		// The first broadcast must be the plug's resolve, carrying its address, its port as a
		// string, and the pattern its api record matched.
		Intent resolved = broadcasts.get(0);
		assertEquals(DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED, resolved.getAction());
		assertEquals("Porch plug", resolved.getStringExtra(DiscoveryService.EXTRA_SERVICE_NAME));
		assertEquals(plug.getAddress(), resolved.getStringExtra(DiscoveryService.EXTRA_SERVICE_ADDRESS));
		assertEquals(String.valueOf(plug.getPort()), resolved.getStringExtra(DiscoveryService.EXTRA_SERVICE_PORT));
		assertEquals("gs_profile_sp", resolved.getStringExtra(DiscoveryService.EXTRA_MATCHED_API_TXT_RECORD));

		// Stopping the plug withdraws its advertisement, which must empty the list and drop it
		// from the known nodes.
		plug.stop();
		Host.idleUntil(() -> list.getCount() == 0, 30000);
		assertFalse(AppGlobals.INSTANCE.getKnownNodes().containsKey("Porch plug"));
		// Every broadcast, resolved or gone, names the plug, so none were sent for the printer or
		// the mute service.
		for (Intent intent : broadcasts) {
			assertEquals("Porch plug", intent.getStringExtra(DiscoveryService.EXTRA_SERVICE_NAME));
		}
		assertEquals(DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE, broadcasts.get(broadcasts.size() - 1).getAction());

		// Sleeps only for whatever remains of 8000 ms since the announcement, e.g. 1500 ms if 6500
		// ms have passed, and never a negative time.
		Thread.sleep(Math.max(0, announced + 8000 - System.currentTimeMillis()));
		// The handler is put back before the assertion, so a failure here does not leave the
		// collecting handler in place.
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertEquals(Collections.emptyList(), crashes);

		// Leaving the foreground must stop the discovery service.
		main.pause().stop();
		assertTrue(Host.runServices().isEmpty());
	}

	/** Records what a discovery's callback hears: each service found, and each name lost. */
	static class Heard implements ServiceDiscoveryCallback {
		/**
		 * Holds GSService objects for finds and plain String names for losses, in arrival order,
		 * so a test can check both counts and sequence.
		 */
		final List<Object> heard = new CopyOnWriteArrayList<>();

		@Override
		public void onServiceFound(GSService service) {
			heard.add(service);
		}

		@Override
		public void onServiceLost(String name) {
			heard.add(name);
		}

		/**
		 * Returns the first found service whose name is exactly equal, or null if none was heard;
		 * lost names are skipped because they are Strings.
		 */
		GSService found(String name) {
			for (Object o : heard) {
				if (o instanceof GSService && ((GSService) o).getName().equals(name)) {
					return (GSService) o;
				}
			}
			return null;
		}
	}

	@Test
	public void nodeDiscoversMatchingServices() throws Exception {
		// The kettle's api "heater:2" matches neither pattern, but its name contains "kettle", so
		// the node's filtered discovery is expected to report it alongside the plug while the
		// printer stays out.
		printer.registerService(ServiceInfo.create("_http._tcp.local.", "Tea kettle switch", 80, 0, 0,
				Collections.singletonMap("api", "heater:2")));
		Heard matched = new Heard();
		GSNodeSmartplug node = GSNodeSmartplug.getSmartplugInstance(context);
		node.discoverServices(matched, new String[] { "gs_profile_sp", "kettle" });
		Heard all = new Heard();
		GSFramework framework = GSFramework.getInstance(context);
		framework.discoverServices(all);
		// The node should hear two services, the plug and the kettle, and the framework, which
		// takes no patterns, all three.
		Host.idleUntil(() -> matched.heard.size() == 2 && all.heard.size() == 3, 30000);
		GSService found = matched.found("Porch plug");
		assertEquals(plug.getAddress(), found.getAddress());
		assertEquals(String.valueOf(plug.getPort()), found.getPort());
		assertEquals("gs_profile_sp", found.getApiTxtRecord());
		// The api record is reported up to its first colon, "heater" from "heater:2", even though
		// the match came from the name.
		assertEquals("heater", matched.found("Tea kettle switch").getApiTxtRecord());
		assertEquals("gs_profile_sp", all.found("Porch plug").getApiTxtRecord());
		assertEquals("heater", all.found("Tea kettle switch").getApiTxtRecord());
		assertEquals("ipp", all.found("Office printer").getApiTxtRecord());
		// Only the framework's discovery ends here; the node's keeps running to report the loss
		// below.
		framework.cleanupDiscovery();

		// Binding uses the service exactly as discovery reported it, and a reading then shows the
		// load switched on in setup.
		assertTrue(node.bindToService(found));
		Get<SmartPlug> reading = new Get<>();
		node.requestSmartplugReadings(reading);
		assertTrue(((SmartPlug) reading.next()).getLoad().isOn());

		plug.stop();
		// The third entry must be the lost plug's name as a String, not a service.
		Host.idleUntil(() -> matched.heard.size() == 3, 30000);
		assertEquals("Porch plug", matched.heard.get(2));
		node.cleanupDiscovery();
	}

	@Test
	public void stringUtilsMatchAndExtract() {
		// Matching ignores case, since "GS_PROFILE_SP" contains "gs_profile", and one matching
		// pattern is enough.
		assertTrue(StringUtils.doesStringContainAnyOf("GS_PROFILE_SP", new String[] { "x", "gs_profile" }));
		assertFalse(StringUtils.doesStringContainAnyOf("ipp", new String[] { "gs_profile_sp" }));
		// An empty pattern array matches anything, while a null string with null patterns matches
		// nothing.
		assertTrue(StringUtils.doesStringContainAnyOf("anything", new String[0]));
		assertFalse(StringUtils.doesStringContainAnyOf(null, null));

		// A record with port 0 and no address becomes port "80" and an empty address, and
		// "gs_profile_sp:2:x" is cut at its first colon.
		GSService bare = StringUtils.extractGSService(ServiceInfo.create("_http._tcp.local.", "Bare plug", 0, 0, 0,
				Collections.singletonMap("api", "gs_profile_sp:2:x")));
		assertEquals("Bare plug", bare.getName());
		assertEquals("80", bare.getPort());
		assertEquals("", bare.getAddress());
		assertEquals("gs_profile_sp", bare.getApiTxtRecord());
	}

	@SuppressWarnings("unchecked")
	private static Pair<String, SmartPlug> row(ListAdapter list) {
		return (Pair<String, SmartPlug>) list.getItem(0);
	}
}
