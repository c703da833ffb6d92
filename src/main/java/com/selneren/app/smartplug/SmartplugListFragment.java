package com.selneren.app.smartplug;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selneren.lib.common.callback.GetResponseDataCallback;
import com.selneren.lib.common.core.DiscoveryService;
import com.selneren.lib.smartplug.GSNodeSmartplug;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.ui.common.AddCredentialDialog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list fragment representing a list of Smartplugs. This fragment also supports tablet devices by allowing list items
 * to be given an 'activated' state upon selection. This helps indicate which item is currently being viewed in a
 * {@link SmartplugDetailFragment}
 * <p>
 */
public class SmartplugListFragment extends ListFragment implements
		AddManuallyDialog.AddManuallyDialogListener, AddCredentialDialog.AddCredentialDialogListener {

	/**
	 * The serialization (saved instance state) Bundle key representing the activated position. Only used on tablets.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	private BroadcastReceiver mReceiver;
	private IntentFilter mDiscoveryFilter;
	private SmartplugAdapter mSmartplugAdapter;
	public static final String TAG_MANUALLY_ADD_FRAGMENT = "manually_add_fragment";
	public static final String TAG_CREDENTIAL_ADD_FRAGMENT = "add_UserName_Password_fragment";

	private List<Pair<String, SmartPlug>> mSmartplugList;
	TextView tvName, tvTarget, tvCurrent, tvStatus;

	/**
	 * A callback interface that all activities containing this fragment must implement. This mechanism allows
	 * activities to be notified of item selections.
	 */
	public interface Callbacks {

		/**
		 * Callback for Smartplug selection.
		 */
		void onItemSelected(String smartplugName);

	}

	/**
	 * A dummy implementation of the {@link Callbacks} interface that does nothing. Used only when this fragment is not
	 * attached to an activity.
	 */
	private static Callbacks sDefaultCallbacks = new Callbacks() {
		@Override
		public void onItemSelected(String id) {
		}
	};

	private Callbacks mCallbacks = sDefaultCallbacks;

	private int mActivatedPosition = ListView.INVALID_POSITION;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation
	 * changes).
	 */
	public SmartplugListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		mSmartplugList = new ArrayList<Pair<String, SmartPlug>>();
		mSmartplugAdapter = new SmartplugAdapter(getActivity(),
				android.R.id.text1, mSmartplugList);

		if (AppGlobals.INSTANCE.getKnownNodesCount() > 0) {
			// we have known nodes, request readings from them
			Map<String, GSNodeSmartplug> knownNodes = AppGlobals.INSTANCE
					.getKnownNodes();

			for (final Map.Entry<String, GSNodeSmartplug> anEntry : knownNodes
					.entrySet()) {
				anEntry.getValue().requestSmartplugReadings(
						new GetResponseDataCallback<SmartPlug>() {
							@Override
							public void onDataReceived(SmartPlug data) {
								updateSmartplugItem(anEntry.getKey(), data);
							}
						});
			}// for
		}// if

		setListAdapter(mSmartplugAdapter);
		mDiscoveryFilter = new IntentFilter();
		mDiscoveryFilter
				.addAction(DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED);
		mDiscoveryFilter
				.addAction(DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE);
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED
						.equals(action)) {
					Bundle extras = intent.getExtras();
					String name = extras
							.getString(DiscoveryService.EXTRA_SERVICE_NAME);
					String ipAddress = extras
							.getString(DiscoveryService.EXTRA_SERVICE_ADDRESS);
					String port = extras
							.getString(DiscoveryService.EXTRA_SERVICE_PORT);

					smartplugAdded(name, ipAddress, port);
				} else if (DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE
						.equals(action)) {
					String name = intent.getExtras().getString(
							DiscoveryService.EXTRA_SERVICE_NAME);
					Pair<String, SmartPlug> itemToBeRemoved = mSmartplugAdapter
							.findByName(name);
					if (itemToBeRemoved != null) {
						mSmartplugAdapter.remove(itemToBeRemoved);
						mSmartplugAdapter.notifyDataSetChanged();

						// hide the list if nothing left to show
						if (mSmartplugAdapter.getCount() == 0) {
							setListShown(false);
						}// if
					}// if

					GSNodeSmartplug removedNode = AppGlobals.INSTANCE
							.removeNode(name);
					if (removedNode != null) {
						removedNode.unbindFromService();
					}// if
				}// else
			}// onReceive
		};
	}// onCreate

	@Override
	public void onResume() {
		// register for service resolution and failure events
		getActivity().registerReceiver(mReceiver, mDiscoveryFilter,
				DiscoveryService.PERMISSION_DISCOVERY_EVENTS, null);

		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_list, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = false;
		if (item.getItemId() == R.id.itemAdd) {
			// programmatically add a smart plug
			addSmartplugManually();
			processed = true;
		} else {
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(mReceiver);

		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// hide the list while there are no items to show
		if (mSmartplugAdapter.getCount() == 0) {
			setListShown(false);
		}// if
			// Restore the previously serialized activated item position.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}// if
	}// onViewCreated

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}// if

		mCallbacks = (Callbacks) activity;
	}// onAttach

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDefaultCallbacks;
	}// onDetach

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);

		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		mCallbacks.onItemSelected(mSmartplugAdapter.getItem(position).first);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}// if
	}// onSaveInstanceState

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be given the 'activated' state when
	 * touched.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}// setActivateOnItemClick

	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			getListView()
					.setItemChecked(mActivatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}// if - else
		mActivatedPosition = position;
	}// setActivatedPosition
		// Smartplug items

	public void updateSmartplugItem(String smartplugName, SmartPlug smartplug) {
		Pair<String, SmartPlug> pair = mSmartplugAdapter.findByName(smartplugName);
		Pair<String, SmartPlug> updatedPair = Pair.create(smartplugName, smartplug);
		if (pair != null) {
			mSmartplugList.set(mSmartplugAdapter.getPosition(pair), updatedPair);
		} else {
			mSmartplugAdapter.add(updatedPair);
		}// else

		if (mSmartplugAdapter.getCount() > 0) {
			// hide empty list indicator
			setListShown(true);
		}// if

		// refresh list view
		mSmartplugAdapter.notifyDataSetChanged();

	}

	/**
	 * Adapter which displays a single smart plug item in a list view.
	 */
	private class SmartplugAdapter extends ArrayAdapter<Pair<String, SmartPlug>> {

		public SmartplugAdapter(Context context, int textViewResourceId,
				List<Pair<String, SmartPlug>> objects) {
			super(context, textViewResourceId, objects);
		}// SmartplugAdapter

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				v = inflater.inflate(R.layout.smartplug_row, parent, false);
			}// if

			Pair<String, SmartPlug> item = getItem(position);
			updateRow(v, item.first, item.second);
			return v;
		}// getView

		private void updateRow(View v, final String smartplugName, SmartPlug
				smartplug) {
			TextView tvName = v.findViewById(R.id.tvName);
			tvName.setText(smartplugName);
			// A recycled row may still show another plug's load icon.
			tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			Button btnLogin = v.findViewById(R.id.imgsecure);

			if (smartplug.isCredentialsRequired()) {
				btnLogin.setVisibility(View.VISIBLE);
			} else {
				btnLogin.setVisibility(View.GONE);
				if (smartplug.getLoad() != null) {
					tvName.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							smartplug.getLoad().isOn() ? android.R.drawable
									.presence_online
									: android.R.drawable.presence_offline, 0);
				}
			}
			btnLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addCredential(smartplugName);
				}
			});

		}// updateRow

		protected void addCredential(String name) {
			AddCredentialDialog addCredentialDialog = AddCredentialDialog
					.newInstance(name);
			addCredentialDialog.show(getChildFragmentManager(),
					SmartplugListFragment.TAG_CREDENTIAL_ADD_FRAGMENT);

		}// addCredential

		private Pair<String, SmartPlug> findByName(String smartplugName) {
			for (int i = 0; i < getCount(); ++i) {
				Pair<String, SmartPlug> item = getItem(i);
				if (smartplugName.equals(item.first)) {
					return item;
				}// if
			}// for

			return null;
		}// findByName
	}// SmartplugAdapter

	/* ----- Adding the smart plug manually ----- */
	private void addSmartplugManually() {
		AddManuallyDialog addManuallyDialog = AddManuallyDialog.newInstance();
		addManuallyDialog.show(getChildFragmentManager(),
				TAG_MANUALLY_ADD_FRAGMENT);
	}// addSmartplugManually

	@Override
	public void onManuallyAdded(DialogFragment dialogFragment, String name,
			String ipAddress, String port) {
		dialogFragment.dismissAllowingStateLoss();
		smartplugAdded(name, ipAddress, port);
	}// onManuallyAdded

	@Override
	public void onCancel(DialogFragment dialogFragment) {
		dialogFragment.dismissAllowingStateLoss();
	}// onCancel

	private void smartplugAdded(String name, String ipAddress, String port) {
		GSNodeSmartplug spNode = AppGlobals.INSTANCE.getNode(name,
				getActivity());

		boolean bound = spNode.bindToAddress(ipAddress, port);
		if (bound) {
			// request readings; an unauthorized response marks the plug as needing credentials
			requestSmartplugReadings(spNode, name);
		}// if
	}// smartplugAdded
	private void requestSmartplugReadings(GSNodeSmartplug spNode, final String name) {
		spNode.requestSmartplugReadings(new GetResponseDataCallback<SmartPlug>() {
			@Override
			public void onDataReceived(SmartPlug sp) {
				updateSmartplugItem(name, sp);
			}

			@Override
			public void onFailure(int responseCode) {
				if (HttpURLConnection.HTTP_UNAUTHORIZED == responseCode) {
					// request user name and password for this smart plug
					Pair<String, SmartPlug> pair = mSmartplugAdapter
							.findByName(name);
					if (pair != null) {
						SmartPlug sp = pair.second;
						sp.setCredentialsRequired(true);
					} else {
						// first time to get credential required, create a dummy smartplug
						// and put it in the list
						SmartPlug sp = new SmartPlug();
						sp.setCredentialsRequired(true);
						updateSmartplugItem(name, sp);
					}// else

					mSmartplugAdapter.notifyDataSetChanged();
				}// if
				super.onFailure(responseCode);
			}// onFailure
		});
	}// requestSmartplugReadings
		// add credential dialog code

	@Override
	public void onCredentialAdded(DialogFragment dialogFragment,
			String smartplugName, String username, String password) {
		dialogFragment.dismissAllowingStateLoss();
		GSNodeSmartplug smartplugNode = AppGlobals.INSTANCE.getNode(smartplugName,
				getActivity());
		smartplugNode.setCredentials(username, password);

		Pair<String, SmartPlug> pair = mSmartplugAdapter.findByName(smartplugName);
		if (pair != null) {
			SmartPlug sp = pair.second;
			sp.setCredentialsRequired(false);
		}// if

		mSmartplugAdapter.notifyDataSetChanged();
		requestSmartplugReadings(smartplugNode, smartplugName);
	}// onCredentialAdded
}// SmartplugListFragment
