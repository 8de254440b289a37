/*
 * Checks a typed passcode against the one saved at sign-up and opens the vault on a match. It
 * reuses SignupActivity's layout, fields and openVault, and replaces only the click check.
 */
package com.wr.torchgalleryvault;

import android.os.Bundle;
import android.view.View;

import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.Utils.Preferences;

/**
 * The sign-up screen with one passcode field, checked against the saved passcode.
 */
public class LoginActivity extends SignupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first field is read here, so the confirmation field is hidden.
        confirmPasscodeField.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        String passcode = passcodeField.getText().toString();
        if (passcode.isEmpty()) {
            AppUtils.showMessage(this, "Please enter your passcode.");
        } else if (!passcode.equals(preferences.getString(Preferences.PASSCODE, null))) {
            // This is also reached when nothing was ever saved: getString then returns null, which
            // no typed string equals.
            AppUtils.showMessage(this, "Wrong passcode.");
        } else {
            openVault();
        }
    }

}
