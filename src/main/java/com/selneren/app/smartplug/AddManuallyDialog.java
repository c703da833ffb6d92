package com.selneren.app.smartplug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Dialog that asks for a name, IP address and port, and reports the entry or the cancel to the
 * listener it was created with, or else to its parent fragment.
 */
public class AddManuallyDialog extends DialogFragment {

	public interface AddManuallyDialogListener {
		public void onManuallyAdded(DialogFragment dialog, String name,
				String ipAddress, String port);

		public void onCancel(DialogFragment dialog);
	}

	private AddManuallyDialogListener mDialogListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Verify the Parent Fragment implements the Dialog's listener
		try {
			// Without a listener from newInstance, it comes from the parent fragment, not the
			// activity, so this dialog must be shown from a fragment that implements the listener.
			if (mDialogListener == null) {
				mDialogListener = (AddManuallyDialogListener) getParentFragment();
			}
		} catch (ClassCastException e) {
			throw new ClassCastException(e.toString()
					+ "; Parent fragment does not implement required interface");
		}
	}

	public static AddManuallyDialog newInstance(
			AddManuallyDialogListener listener) {
		AddManuallyDialog frag = new AddManuallyDialog();
		frag.mDialogListener = listener;
		return frag;
	}

	public static AddManuallyDialog newInstance() {
		return new AddManuallyDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.add_manually, null);

		final EditText edName = v.findViewById(R.id.edName);
		final EditText edIpAddress = v
				.findViewById(R.id.edIpAddress);
		final EditText edPort = v.findViewById(R.id.edPort);

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed before the listener runs, so callbacks see it already
				// closed.
				dialog.dismiss();

				if (DialogInterface.BUTTON_POSITIVE == which) {
					// Fields are passed as typed, unvalidated; any of them may be empty. The port
					// stays a string.
					String name = edName.getText().toString();
					String ipAddress = edIpAddress.getText().toString();
					String port = edPort.getText().toString();

					mDialogListener.onManuallyAdded(AddManuallyDialog.this,
							name, ipAddress, port);
				} else if (DialogInterface.BUTTON_NEGATIVE == which) {
					// Only the Cancel button reports onCancel. Closing the dialog any other way
					// calls neither callback.
					mDialogListener.onCancel(AddManuallyDialog.this);
				}

			}
		};

		Resources res = getResources();

		Dialog dialog = new AlertDialog.Builder(getActivity()).setView(v)
				.setTitle(R.string.add_manually_title)
				.setMessage(R.string.add_manually_message)
				.setPositiveButton(
						res.getString(R.string.add_manually_positive), listener)
				.setNegativeButton(res.getString(R.string.cancel), listener)
				.create();

		// resize the dialog when the soft input is shown.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return dialog;

	}

}
