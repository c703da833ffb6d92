/*
 * Shows one smart plug's latest readings and lets the user switch its load on or off. Each
 * SmartPlug reading arrives through updateSmartplugDetailUi, which overrides a base-class hook.
 * That method fills the current, voltage and frequency rows, shows or hides the power, power
 * factor and energy rows based on the support checks, stamps the update time and forwards the
 * reading to the host activity. Tapping the toggle posts the new load state to the node and shows
 * a progress bar in its place until the post ends; on failure the toggle is set back. Subclasses
 * supply the intent for the chart screen.
 */
package com.selneren.lib.ui.smartplug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.selneren.lib.common.callback.PostResponseCallback;
import com.selneren.lib.smartplug.model.PowerMeasurement;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.ui.common.EnhancedToggleButton;
import com.selneren.lib.ui.common.UiHelper;

/**
 * Display detailed reading for the smart plug that has been selected.
 * Activities containing this fragment MUST implement the {@link SmartplugDetailFragment.SmartplugCallback}
 * interface.
 */
public abstract class SmartplugDetailFragment extends SmartplugCommonFragment {

    private TextView tvSmartplugName;
    private Button mButtonRefresh;
    private TextView tVCurrentValue;
    private TextView tvValueVolts;
    private TextView tvValuePower;
    private TextView tvValuePowerFactor;
    private TextView tvValueFrequency;
    private TableRow tableRowPower;
    private TableRow mTableRowPowerFactor;
    private TableRow mTableRowEnergy;
    private View mDividerFrequency;
    private View mDividerPower;
    private View mDividerPowerFactor;
    private View mDividerEnergy;
    private TextView tvValueEnergy;
    private TextView tvEnergyLabel;
    private TextView tvValStatusUpdate;
    private TextView tvNodeType;
    private EnhancedToggleButton mToggleLoad;
    /**
     * Set only in onCreateOptionsMenu, so it is null until the menu exists;
     * updateSmartplugDetailUi passes it on as it stands.
     */
    private Menu mMenu;
    /**
     * Assigned in onAttach and called after every reading shown, so a reading is only forwarded
     * once the fragment is attached.
     */
    private SmartplugCallback mCallback;

    /**
     * Callback to the hosting activity, notified with every smart plug reading shown in this fragment.
     */
    public interface SmartplugCallback{
        public void onSmartplugReadingsReceived(String smartplugName, SmartPlug smartPlug);
    }

    private ProgressBar pbLoad;
    /**
     * Built only while null, so one listener instance is reused each time onCreateView runs again
     * for this fragment.
     */
    private CompoundButton.OnCheckedChangeListener toggleListener = null;



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMenu = menu;
        inflater.inflate(R.menu.menu_sp_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the chart and reset items count as consumed; any other id takes its
        // result from the superclass.
        boolean handled = true;
        int itemId = item.getItemId();
        if(itemId == R.id.itemChart){
            showSmartplugChartScreen();
        }else if(itemId == R.id.itemReset){
            resetCumulativeEnergy();
        }else{
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showSmartplugChartScreen() {
        startActivity(provideSmartplugChartScreenIntent());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // A host that does not implement SmartplugCallback fails here at attach time rather
            // than later when a reading arrives.
            mCallback = (SmartplugCallback) activity;
        }catch (ClassCastException e){
          throw new ClassCastException("Activity doesn't implement required interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.smartplug_detail, container, false);
        tvSmartplugName = rootView.findViewById(R.id.tvName);
        tVCurrentValue = rootView.findViewById(R.id.tVCurrentValue);
        tvValueVolts = rootView.findViewById(R.id.tvVoltageValue);
        tvValuePower = rootView.findViewById(R.id.tvPowerValue);
        tvValuePowerFactor = rootView.findViewById(R.id.tvPowerFactorValue);
        tvValueFrequency = rootView.findViewById(R.id.tvFrequencyValue);
        tvValueEnergy = rootView.findViewById(R.id.tvEnergyValue);
        tvEnergyLabel = rootView.findViewById(R.id.tvEnergyLabel);
        tvValStatusUpdate = rootView.findViewById(R.id.tvValLastUpdate);
        mTableRowEnergy = rootView.findViewById(R.id.tableRowEnergy);
        mTableRowPowerFactor = rootView.findViewById(R.id.tableRowPowerFactor);
        mDividerFrequency = rootView.findViewById(R.id.dividerFrequency);
        tableRowPower = rootView.findViewById(R.id.tableRowPower);
        mDividerPower = rootView.findViewById(R.id.dividerPower);
        mDividerPowerFactor = rootView.findViewById(R.id.dividePowerFactor);
        mDividerEnergy = rootView.findViewById(R.id.dividerEnergy);
        pbLoad = rootView.findViewById(R.id.pbLed);
        mToggleLoad = rootView.findViewById(R.id.toggleLoad);
        if(toggleListener == null) {
            toggleListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    postLoadChange(isChecked);
                }
            };
        }
        // User taps on the toggle reach postLoadChange through this listener.
        mToggleLoad.setOnCheckedChangeListener(toggleListener);
        mButtonRefresh = rootView.findViewById(R.id.btnRefresh);
        mButtonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSmartPlugData();
            }
        });
        // The name comes from the base class and is written once per view creation, not per
        // reading.
        tvSmartplugName.setText(mSmartplugName);
        return rootView;
    }

    /**
     * Subclasses decide which chart screen opens from the chart menu item.
     */
    protected abstract Intent provideSmartplugChartScreenIntent();

    @Override
    protected void updateSmartplugDetailUi(SmartPlug sp) {
        // Mirrors the load state the plug reports onto the toggle, using the programmatic setter
        // rather than a user tap.
        if(sp.getLoad().isOn()) {
            mToggleLoad.setCheckedProgrammatically(true);
        }else{
            mToggleLoad.setCheckedProgrammatically(false);
        }
        // Each update helper skips null values, so a missing measurement leaves the previous text
        // on screen.
        PowerMeasurement pm = sp.getPowerMeasurement();
        updateCurrent(pm.getCurrent());
        updateVoltage(pm.getVolts());
        updateFrequency(pm.getFrequency());
        if(doesSupportPower()){
        	// Showing the power row also shows the frequency divider.
        	UiHelper.show(tableRowPower, mDividerPower,mDividerFrequency);
            updatePower(pm.getPower());
        }else{
        	UiHelper.hide(tableRowPower, mDividerPower);
        }
        if(doesSupportPowerFactor()){
            UiHelper.show(mTableRowPowerFactor, mDividerPowerFactor);
            updatePowerFactor(pm.getPowerFactor());
        }else{
            UiHelper.hide(mTableRowPowerFactor, mDividerPowerFactor);
        }
        if(doesSupportEnergy()){
            UiHelper.show(mTableRowEnergy, mDividerEnergy);
            // The reset energy menu option follows energy support, so the two stay in step with
            // each reading.
            showResetEnergyOption(mMenu);
            updateEnergy(pm.getEnergy());
        }else{
            UiHelper.hide(mTableRowEnergy, mDividerEnergy);
            hideResetEnergyOption(mMenu);
        }
        // The status time is the moment the reading was displayed, not a time carried in the
        // reading.
        updateStatus();
        // The host is notified only after every row has been updated.
        mCallback.onSmartplugReadingsReceived(mSmartplugName, sp);
    }

    protected void postLoadChange(final boolean isChecked) {
        // When the plug is not connected, nothing is posted and the toggle keeps the position the
        // user gave it.
        if (isSmartplugConnected()) {
            provideNode(getActivity(), mSmartplugName).submitSmartplugLoad(isChecked, new PostResponseCallback() {
                @Override
                public void onPrePost() {
                    super.onPrePost();
                    // Swapping the toggle for the progress bar stops further taps while a post is
                    // in flight.
                    hideToggleButton();
                }

                @Override
                public void onPostSuccess() {
                    // On success the toggle keeps the user's new position and only becomes visible
                    // again.
                    reEnableToggleButton();
                }

                @Override
                public void onPostFailure(int responseCode) {
                    super.onPostFailure(responseCode);
                    // Passing isChecked sets the opposite value, the state before the tap. For
                    // example, turning the load on (true) and failing sets the toggle back to
                    // false.
                    restoreToggleButtonState(isChecked);
                    reEnableToggleButton();
                }

                @Override
                public void onPostFailure(Throwable throwable) {
                    super.onPostFailure(throwable);
                    restoreToggleButtonState(isChecked);
                    reEnableToggleButton();
                }
            });
        }
    }

    private void reEnableToggleButton() {
        mToggleLoad.setVisibility(View.VISIBLE);
        pbLoad.setVisibility(View.GONE);
    }

    private void hideToggleButton() {
        mToggleLoad.setVisibility(View.GONE);
        pbLoad.setVisibility(View.VISIBLE);
    }

    private void restoreToggleButtonState(boolean isChecked) {
        // Inverts the requested state, so callers pass what the user asked for, not the state to
        // restore.
        mToggleLoad.setCheckedProgrammatically(!isChecked);
    }

    private void updateEnergy(Double energy){
        if(energy != null) {
            // Formats with two decimals in the default locale, so 1.5 shows as "1.50 kWh".
            tvValueEnergy.setText(String.format("%.2f kWh", energy));
        }
    }


    private void updateCurrent(Double current) {
        if(current != null) {
            tVCurrentValue.setText(String.format("%.2f A", current));
        }
    }

    private void updateVoltage(Double voltage) {
        if(voltage != null){
            tvValueVolts.setText(String.format("%.2f V", voltage));
        }
    }

    private void updatePower(Double power) {
        if(power != null){
            tvValuePower.setText(String.format("%.2f W", power));
        }
    }

    private void updatePowerFactor(Double powerFactor) {
        if(powerFactor != null){
            tvValuePowerFactor.setText(String.format("%.2f", powerFactor));
        }
    }

    private void updateFrequency(Double frequency) {
        if(frequency != null){
            tvValueFrequency.setText(String.format("%.2f Hz", frequency));
        }
    }

    @Override
    protected void indicateCommunicationFailureInUi() {
        setShowingCommunicationFailure(true);
        // Sets the flag first so stopIndicatingCommunicationFailureInUi knows a recolour is
        // needed. All reading and status texts then turn red.
        UiHelper.setTextColors(getResources().getColor(R.color.holo_red_dark), tVCurrentValue, tvValuePower, tvValuePowerFactor, tvValueVolts, tvValueFrequency, tvValueEnergy, tvValStatusUpdate);
    }

    @Override
    protected void stopIndicatingCommunicationFailureInUi() {
        // Recolours green only after a failure was shown, so normal readings do not repaint the
        // texts each time.
        if (isShowingCommunicationFailure()) {
            setShowingCommunicationFailure(false);
            UiHelper.setTextColors(getResources().getColor(R.color.holo_green_dark), tVCurrentValue, tvValuePower, tvValuePowerFactor, tvValueVolts, tvValueFrequency, tvValueEnergy, tvValStatusUpdate);
        }
    }

    private void updateStatus() {
        // %tT turns the millisecond time into 24-hour hours:minutes:seconds in the default time
        // zone, such as "14:05:09".
        tvValStatusUpdate.setText(String.format("%tT", System.currentTimeMillis()));
    }
}
