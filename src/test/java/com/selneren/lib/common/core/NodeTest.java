package com.selneren.lib.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.selneren.lib.common.callback.GetResponseDataCallback;
import com.selneren.lib.common.callback.PostResponseCallback;
import com.selneren.lib.common.model.ApiVersion;
import com.selneren.lib.common.model.FirmwareInfo;
import com.selneren.lib.common.model.IGetResponseData;
import com.selneren.lib.common.model.SystemIdentification;
import com.selneren.lib.smartplug.GSNodeSmartplug;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.stubs.Host;
import com.selneren.stubs.StandInPlug;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NodeTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private StandInPlug plug;

	/** Records what a request's callback hears. */
	static class Get<T extends IGetResponseData> extends GetResponseDataCallback<T> {
		/**
		 * Holds data objects, Integer response codes and Throwables in arrival order, so one
		 * callback can serve several sequential requests as long as each answer is taken with next
		 * before the next request.
		 */
		final List<Object> heard = new CopyOnWriteArrayList<>();

		@Override
		public void onDataReceived(T data) {
			heard.add(data);
		}

		@Override
		public void onFailure(int responseCode) {
			heard.add(responseCode);
		}

		@Override
		public void onFailure(Throwable error) {
			heard.add(error);
		}

		/**
		 * Waits up to 10 s for an entry and removes the oldest; e.g. after two answers, two calls
		 * return them first to last.
		 */
		Object next() throws InterruptedException {
			Host.idleUntil(() -> !heard.isEmpty(), 10000);
			return heard.remove(0);
		}
	}

	static class Post extends PostResponseCallback {
		/**
		 * Holds "ok" for each success or the Integer response code for each failure.
		 */
		final List<Object> heard = new CopyOnWriteArrayList<>();

		@Override
		public void onPostSuccess() {
			heard.add("ok");
		}

		@Override
		public void onPostFailure(int responseCode) {
			heard.add(responseCode);
		}

		Object next() throws InterruptedException {
			Host.idleUntil(() -> !heard.isEmpty(), 10000);
			return heard.remove(0);
		}
	}

	@After
	public void stopPlug() throws IOException {
		// Tests that run their own server, or none at all, leave the field null.
		if (plug != null) {
			plug.stop();
		}
	}

	private StandInPlug plug(String user, String password, boolean reportsPower) throws IOException {
		plug = new StandInPlug("Test plug", user, password, reportsPower).start();
		return plug;
	}

	@Test
	public void nodeReadsAndSubmitsSystemInformation() throws Exception {
		plug(null, null, true);
		GSNode node = GSNode.getInstance(context);
		// The port is passed as a string, the same form discovery reports.
		node.bindToService(new GSService(plug.getName(), plug.getAddress(), String.valueOf(plug.getPort())));

		Get<ApiVersion> api = new Get<>();
		node.requestServerApiVersion(api);
		assertEquals("1.0", ((ApiVersion) api.next()).getApi());
		Get<FirmwareInfo> firmware = new Get<>();
		node.requestFirmwareInfo(firmware);
		assertEquals("2.1.0", ((FirmwareInfo) firmware.next()).getVersion());
		Get<SystemIdentification> id = new Get<>();
		node.requestSystemIdentification(id);
		assertEquals("Test plug", ((SystemIdentification) id.next()).getName());

		// Only the name is set; after the submit succeeds, the plug must report that name.
		SystemIdentification newId = new SystemIdentification();
		newId.setName("Desk lamp");
		Post post = new Post();
		node.submitSystemIdentification(newId, post);
		assertEquals("ok", post.next());
		assertEquals("Desk lamp", plug.getIdentificationName());

		// A multipart body with one text part; finding that text in the plug's recorded upload
		// proves the body was sent.
		MultipartEntity form = new MultipartEntity();
		form.addPart("icon", new StringBody("icon-bytes"));
		node.submitMultipartForm(form, post);
		assertEquals("ok", post.next());
		assertTrue(plug.getUpload().contains("icon-bytes"));
	}

	@Test
	public void credentialsTurn401IntoAnswer() throws Exception {
		plug("admin", "secret", true);
		GSNode node = GSNode.getInstance(context);
		node.bindToAddress(plug.getAddress(), String.valueOf(plug.getPort()));
		Get<ApiVersion> api = new Get<>();
		node.requestServerApiVersion(api);
		// Without credentials, the 401 reaches onFailure(int) as an Integer rather than as data.
		assertEquals(401, api.next());
		// Credentials set later apply to the next request on the same binding; a wrong password
		// still yields 401.
		node.setCredentials("admin", "wrong");
		node.requestServerApiVersion(api);
		assertEquals(401, api.next());
		node.setCredentials("admin", "secret");
		node.requestServerApiVersion(api);
		assertEquals("1.0", ((ApiVersion) api.next()).getApi());
	}

	@Test
	public void unbindAbortsRequestInFlight() throws Exception {
		// Port 0 asks for any free port; the server accepts one connection and never answers, so
		// the request stays in flight.
		try (ServerSocket silent = new ServerSocket(0)) {
			CountDownLatch accepted = new CountDownLatch(1);
			CountDownLatch closed = new CountDownLatch(1);
			new Thread(() -> {
				try (Socket s = silent.accept()) {
					accepted.countDown();
					// Reads until the client closes its end; an IOException such as a reset also
					// counts as closed.
					while (s.getInputStream().read() != -1) {
					}
					closed.countDown();
				} catch (IOException e) {
					closed.countDown();
				}
			}).start();
			GSNode node = GSNode.getInstance(context);
			node.bindToAddress(InetAddress.getLoopbackAddress().getHostAddress(), String.valueOf(silent.getLocalPort()));
			Get<FirmwareInfo> firmware = new Get<>();
			node.requestFirmwareInfo(firmware);
			// Unbinding only after the connection is accepted makes it abort a request already on
			// the wire.
			assertTrue(accepted.await(10, TimeUnit.SECONDS));
			node.unbindFromService();
			assertTrue("connection not closed", closed.await(10, TimeUnit.SECONDS));
			assertFalse(node.isBound());
			// Gives any late callback 200 ms, then idles once with a condition that is already
			// true, so queued results would be delivered before the check.
			Thread.sleep(200);
			Host.idleUntil(() -> true, 0);
			// An aborted request must report neither data nor a failure.
			assertTrue(firmware.heard.isEmpty());
		}
	}

	@Test
	public void callsBeforeBindingThrow() {
		// These instances have never been bound, so each request, on a smart-plug node and on the
		// framework, must throw at once rather than call back.
		GSNodeSmartplug node = GSNodeSmartplug.getSmartplugInstance(context);
		try {
			node.requestServerApiVersion(new Get<ApiVersion>());
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			node.requestSmartplugReadings(new Get<SmartPlug>());
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			GSFramework.getInstance(context).requestFirmwareInfo(new Get<FirmwareInfo>());
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void frameworkBindsOnlyToIpAddresses() throws Exception {
		plug(null, null, true);
		GSFramework framework = GSFramework.getInstance(context);
		// A host name and an address with an octet above 255 are both refused with false; only a
		// dotted IPv4 address binds, and it then serves firmware, api version and multipart
		// requests.
		assertFalse(framework.bindToAddress("plug.local", "80"));
		assertFalse(framework.bindToAddress("256.1.1.1", "80"));
		assertTrue(framework.bindToAddress(plug.getAddress(), String.valueOf(plug.getPort())));
		Get<FirmwareInfo> firmware = new Get<>();
		framework.requestFirmwareInfo(firmware);
		assertEquals("2.1.0", ((FirmwareInfo) firmware.next()).getVersion());
		Get<ApiVersion> api = new Get<>();
		framework.requestServerApiVersion(api);
		assertEquals("1.0", ((ApiVersion) api.next()).getApi());
		MultipartEntity form = new MultipartEntity();
		form.addPart("icon", new StringBody("framework-icon"));
		Post post = new Post();
		framework.submitMultipartForm(form, post);
		assertEquals("ok", post.next());
		assertTrue(plug.getUpload().contains("framework-icon"));
	}

	@Test
	public void smartplugReadingsOnceAndRepeating() throws Exception {
		plug(null, null, true);
		GSNodeSmartplug node = GSNodeSmartplug.getSmartplugInstance(context);
		node.bindToAddress(plug.getAddress(), String.valueOf(plug.getPort()));
		Get<SmartPlug> once = new Get<>();
		node.requestSmartplugReadings(once);
		// The plug starts with its load off, so the first reading shows it off with zero current.
		SmartPlug off = (SmartPlug) once.next();
		assertFalse(off.getLoad().isOn());
		assertEquals(0, off.getPowerMeasurement().getCurrent(), 0);

		plug.setLoadOn(true);
		Get<SmartPlug> repeating = new Get<>();
		// Repeats every 100 ms; the test waits for three readings and checks the third.
		node.requestSmartplugReadingsRepeating(repeating, 100);
		Host.idleUntil(() -> repeating.heard.size() >= 3, 10000);
		SmartPlug on = (SmartPlug) repeating.heard.get(2);
		assertTrue(on.getLoad().isOn());
		// Current while on must equal the plug's LOAD_AMPS within 1e-9.
		assertEquals(StandInPlug.LOAD_AMPS, on.getPowerMeasurement().getCurrent(), 1e-9);

		// While it repeats, a second node's repeating readings and a framework request are answered.
		GSNodeSmartplug second = GSNodeSmartplug.getSmartplugInstance(context);
		second.bindToAddress(plug.getAddress(), String.valueOf(plug.getPort()));
		Get<SmartPlug> beside = new Get<>();
		second.requestSmartplugReadingsRepeating(beside, 100);
		Host.idleUntil(() -> beside.heard.size() >= 3, 3000);
		// The second node's repetition is stopped before the framework request, while the first
		// node keeps repeating throughout.
		second.stopSmartplugReadingsRepeatingRequest();
		GSFramework framework = GSFramework.getInstance(context);
		framework.bindToAddress(plug.getAddress(), String.valueOf(plug.getPort()));
		Get<FirmwareInfo> firmware = new Get<>();
		framework.requestFirmwareInfo(firmware);
		assertEquals("2.1.0", ((FirmwareInfo) firmware.next()).getVersion());

		// A new interval must take effect on the running repetition: 300 ms lets an already
		// scheduled reading land, after which 700 ms more brings none at the 60 s interval.
		node.setRepeatingRequestInterval(60000);
		Thread.sleep(300);
		Host.idleUntil(() -> true, 0);
		int afterChange = repeating.heard.size();
		Thread.sleep(700);
		Host.idleUntil(() -> true, 0);
		assertEquals(afterChange, repeating.heard.size());

		// Setting a short interval and stopping right away must leave nothing repeating, so the
		// count stays where it was over 500 ms.
		node.setRepeatingRequestInterval(100);
		node.stopSmartplugReadingsRepeatingRequest();
		Thread.sleep(500);
		Host.idleUntil(() -> true, 0);
		assertEquals(afterChange, repeating.heard.size());
	}

	@Test
	public void loadSwitchAndEnergyResetReachPlug() throws Exception {
		plug(null, null, true);
		GSNodeSmartplug node = GSNodeSmartplug.getSmartplugInstance(context);
		node.bindToAddress(plug.getAddress(), String.valueOf(plug.getPort()));
		Post post = new Post();
		node.submitSmartplugLoad(true, post);
		assertEquals("ok", post.next());
		assertTrue(plug.isLoadOn());
		// A pause with the load on lets energy accumulate, so the check after switching off sees a
		// positive total.
		Thread.sleep(100);
		node.submitSmartplugLoad(false, post);
		assertEquals("ok", post.next());
		assertFalse(plug.isLoadOn());
		assertTrue(plug.getEnergy() > 0);
		// Reset must bring the stored energy back to exactly zero.
		node.submitResetCumulativeEnergy(post);
		assertEquals("ok", post.next());
		assertEquals(0, plug.getEnergy(), 0);
	}

	@Test
	public void energyResetRefusedByPlugWithoutEnergy() throws Exception {
		plug(null, null, false);
		GSNodeSmartplug node = GSNodeSmartplug.getSmartplugInstance(context);
		node.bindToAddress(plug.getAddress(), String.valueOf(plug.getPort()));
		Post post = new Post();
		node.submitResetCumulativeEnergy(post);
		// A plug without energy values refuses the reset with 400, which arrives as an Integer
		// through onPostFailure.
		assertEquals(400, post.next());
		Get<SmartPlug> once = new Get<>();
		node.requestSmartplugReadings(once);
		// Its readings carry no energy at all: null rather than zero.
		assertNull(((SmartPlug) once.next()).getPowerMeasurement().getEnergy());
	}
}
