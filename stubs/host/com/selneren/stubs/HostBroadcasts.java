package com.selneren.stubs;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's delivery of ordered broadcasts. Robolectric hands a receiver the pending result of an
 * ordered broadcast when the broadcast is sent, not when it is delivered, so two ordered
 * broadcasts to one receiver in flight at once fail ("Broadcast already finished"). Here they are
 * delivered as plain broadcasts, in the order sent: no receiver of the app sets a priority, aborts
 * or reads a result.
 */
@Implements(className = "android.app.ContextImpl")
public class HostBroadcasts extends ShadowContextImpl {

	@Implementation
	@Override
	protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
		sendBroadcast(intent, receiverPermission);
	}
}
