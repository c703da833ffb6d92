/*
 * Keeps one process-wide registry of smartplug nodes keyed by service name, shared through the
 * single enum constant. Nodes are added by putNode or created on demand by getNode, and removed by
 * removeNode.
 */
package com.selneren.app.smartplug;

import android.content.Context;

import com.selneren.lib.smartplug.GSNodeSmartplug;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum AppGlobals {

	INSTANCE;

	private Map<String, GSNodeSmartplug> knownNodes = Collections
			.synchronizedMap(new ConcurrentHashMap<String, GSNodeSmartplug>());

	/**
	 * 
	 * @param svcName
	 *            Service Name
	 * @param node
	 *            Node
	 */
	public void putNode(String svcName, GSNodeSmartplug node) {
		// An existing entry wins: a second put under the same name leaves the first node in place.
		if (!knownNodes.containsKey(svcName))
			knownNodes.put(svcName, node);
	}

	/**
	 * 
	 * @param svcName
	 *            Service Name
	 * @return Node
	 */
	public GSNodeSmartplug getNode(String svcName, Context context) {
		GSNodeSmartplug node = knownNodes.get(svcName);

		// On a miss a node is built from the context and cached, so later lookups under that name
		// return it until removed.
		if (null == node) {
			node = GSNodeSmartplug.getSmartplugInstance(context);

			knownNodes.put(svcName, node);
		}

		return node;
	}

	/**
	 * 
	 * @param svcName
	 *            Service Name
	 * @return Node
	 */
	public GSNodeSmartplug removeNode(String svcName) {
		return knownNodes.remove(svcName);
	}

	/**
	 * Returns the map's key view, which reflects later additions and removals.
	 */
	public Set<String> getKnownNodeServiceNames() {
		return knownNodes.keySet();
	}

	public int getKnownNodesCount() {
		return knownNodes.size();
	}

	public Map<String, GSNodeSmartplug> getKnownNodes() {
		return knownNodes;
	}

}
