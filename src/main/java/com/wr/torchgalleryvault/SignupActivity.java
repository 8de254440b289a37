/*
 * Reads the passcode and its confirmation when the done button is tapped. An empty or mismatched
 * entry only shows a toast. Otherwise the passcode is saved, the user is marked registered and the
 * vault opens. LoginActivity extends this class, so the fields and openVault are package-visible
 * and shared with it.
 */
package com.wr.torchgalleryvault;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.Utils.Preferences;

/**
 * The passcode is typed twice; once both match it is saved and the vault opens.
 */
public class SignupActivity extends AppCompatActivity implements OnClickListener {

    EditText passcodeField;
    EditText confirmPasscodeField;
    Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        // The instance is fetched once per screen and is also used by LoginActivity's check.
        preferences = Preferences.getInstance(this);
        passcodeField = findViewById(R.id.etPasscode);
        confirmPasscodeField = findViewById(R.id.etConfirmPasscode);
        findViewById(R.id.btnPasscodeDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String passcode = passcodeField.getText().toString();
        // Only the first field is checked for emptiness; an empty confirmation then fails the
        // match test, as "1234" against "" does.
        if (passcode.isEmpty()) {
            AppUtils.showMessage(this, "Please enter a passcode.");
        } else if (!passcode.equals(confirmPasscodeField.getText().toString())) {
            AppUtils.showMessage(this, "Passcodes do not match.");
        } else {
            // Both values are stored with apply, so they are readable at once by the vault and by
            // later launches.
            preferences.putString(Preferences.PASSCODE, passcode);
            preferences.putBoolean(Preferences.IS_REGISTERED, true);
            openVault();
        }
    }

    void openVault() {
        startActivity(new Intent(this, VaultActivity.class));
        overridePendingTransition(R.anim.one_enter, R.anim.one_exit);
        // Finishing removes the passcode screen, so it is not left beneath the vault.
        finish();
    }

}
