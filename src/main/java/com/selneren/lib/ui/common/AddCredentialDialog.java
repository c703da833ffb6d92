/*
 * A dialog fragment that asks for the user name and password of one named node. When the positive
 * button is pressed, it hands them to its parent fragment together with that name and itself. The
 * name travels in the arguments set by newInstance, and the cancel button only closes the dialog.
 */
package com.selneren.lib.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Dialog that asks for the user name and password of a node, and reports them to its parent
 * fragment, which implements {@link AddCredentialDialogListener}.
 */
public class AddCredentialDialog extends DialogFragment {

    private static final String ARG_NAME = "name";

    public interface AddCredentialDialogListener {
        void onCredentialAdded(DialogFragment dialog, String name, String username, String password);
    }

    /**
     * The fragment manager keeps arguments when the fragment is recreated, so the name survives a
     * rotation.
     */
    public static AddCredentialDialog newInstance(String name) {
        AddCredentialDialog frag = new AddCredentialDialog();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent because AlertDialog attaches it through setView.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.cred, null);
        final EditText edUsername = v.findViewById(R.id.edUsername);
        final EditText edPassword = v.findViewById(R.id.edPassword);

        return new AlertDialog.Builder(getActivity()).setView(v)
                .setTitle(R.string.add_credential)
                .setMessage(R.string.add_credential_message)
                .setPositiveButton(R.string.cred_positive, new DialogInterface.OnClickListener() {
                    // The parent fragment must implement AddCredentialDialogListener, or the cast
                    // fails. The fields are read as typed, so empty fields give empty strings, not
                    // null.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((AddCredentialDialogListener) getParentFragment()).onCredentialAdded(
                                AddCredentialDialog.this, getArguments().getString(ARG_NAME),
                                edUsername.getText().toString(), edPassword.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
