package com.selneren.lib.common.activation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for an activation code, records a match in the app's private preferences file named after
 * mAppName, and runs the caller's Runnable only after a match.
 */
public class ActivationUtils {
	private static final String SHARED_PREFERENCES_KEY_ACTIVATED = 
			"com.selneren.lib.common.activation.ACTIVATED";
	private static final int MAX_CHARS_IN_ACTIVATION_CODE = 11;
	private static final String ACTIVATION_PROMPT_MESSAGE = 
			"Please enter the activation code to start ";
	private Activity mActivity;
	private String mAppName;

	/**
	 * 
	 * Instantiates an {@link ActivationUtils} object
	 * @param activity the calling activity
	 * @param appName the name of the App to be activated
	 */
	public ActivationUtils(Activity activity, String appName) {
		mActivity = activity;
		mAppName = appName;
	}

	/**
	 * 
	 * Validates an entered activation code against a known value, and
	 * activates the App if the entered value is valid.
	 * @param enteredCode the user-entered value
	 * @param activationCode the known activation code
	 * @return true if the entered code matches the known value, false if not
	 */
	public boolean validateActivationCode(String enteredCode, String activationCode) {
		// activationCode must not be null. A null enteredCode just gives false. The match is exact
		// and case-sensitive.
		boolean activationSuccessful = activationCode.equals(enteredCode);
		if (activationSuccessful) {
			SharedPreferences settings = mActivity.getSharedPreferences(mAppName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = settings.edit();
			prefsEditor.putBoolean(SHARED_PREFERENCES_KEY_ACTIVATED, true);
			// commit() writes synchronously, so the flag is stored before the caller's Runnable
			// runs.
			prefsEditor.commit();
		}
		return activationSuccessful;
	}

	/**
	 * Determines whether or not the App has been activated with a valid code.
	 * @return true if a successful activation has been recorded
	 */
	public boolean hasActivationBeenPerformed() {
		SharedPreferences settings = mActivity.getSharedPreferences(mAppName, Context.MODE_PRIVATE);
		// The key's presence, not its value, marks activation. Only validateActivationCode writes
		// it, and only as true.
		return settings.contains(SHARED_PREFERENCES_KEY_ACTIVATED);
	}


	/**
	 * Opens up a dialog box that allows an unactivated app (one for which the
	 * hasActivationBeenPerformed() method returns false) to be activated for use.  The method
	 * handles validation of the entered activation code against a reference value.
	 * @param activationCode the activation code for activating the app
	 * @param runnable the runnable to be executed if the app is activated
	 */
	public void showActivationDialog(final String activationCode, final Runnable runnable) {
		final EditText edActivationCode;
		LinearLayout llThisDlg;
		llThisDlg = new LinearLayout(mActivity);
		llThisDlg.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp; 
		lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		TextView tvMessage= new TextView(mActivity);
		tvMessage.setText(ACTIVATION_PROMPT_MESSAGE +
				mAppName + " App");
		tvMessage.setLayoutParams(lp);
		llThisDlg.addView(tvMessage);

		lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		edActivationCode = new EditText(mActivity); 
		edActivationCode.setLayoutParams(lp);
		edActivationCode.setInputType(InputType.TYPE_CLASS_TEXT);
		// Width and LengthFilter both use 11, so at most 11 characters can be typed and a longer
		// known code can never match.
		edActivationCode.setEms(MAX_CHARS_IN_ACTIVATION_CODE);
		InputFilter[] FilterArray = new InputFilter[] { 
				new LengthFilter(MAX_CHARS_IN_ACTIVATION_CODE)
		};
		edActivationCode.setFilters(FilterArray);

		llThisDlg.addView(edActivationCode);

		AlertDialog activationDialog = new AlertDialog.Builder(mActivity)
		.setView(llThisDlg)
		.setNeutralButton("Activate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// A wrong code opens the error dialog, whose OK reopens this prompt with the same
				// code and Runnable. This repeats until a match.
				if(!validateActivationCode(edActivationCode.getText().toString(), activationCode)) {
					showInvalidCodeDialog(activationCode, runnable);
				} else {
					runnable.run();
				}
			}
		})
		.setOnCancelListener(
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						// Backing out of the prompt ends the activity, so the app cannot be used
						// without activating.
						mActivity.finish();
					}
				}
		)
		.create();
		activationDialog.show(); 
	}

	/**
	 * Opens a simple dialog box to notify the user that the activation code they
	 * entered was invalid.
	 * @param activationCode the code that the app is protected with
	 * @param runnable the code the app will execute if the entered code matches
	 */
	public void showInvalidCodeDialog(final String activationCode, final Runnable runnable) {
		AlertDialog ad = new AlertDialog.Builder(mActivity)
		.setMessage("Invalid activation code." +
				"Please try again.").setTitle("Error!")
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showActivationDialog(activationCode, runnable);
					}
				}).setCancelable(true).create();
		ad.show();
	}
}
