/*
 * Base for the vault's sub-screens. It sets the shared toolbar layout and sends both the back key
 * and the toolbar's up arrow to a new VaultActivity while finishing itself. Subclasses add their
 * views after super.onCreate.
 */
package com.wr.torchgalleryvault;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * A screen the vault opens: its toolbar carries the screen's label and the up arrow. VaultActivity
 * finished itself before opening it, so back and up start a new one, as TorchSettings does for the
 * torch.
 */
public class VaultScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_screen);
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, VaultActivity.class));
        overridePendingTransition(R.anim.two_enter, R.anim.two_exit);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed so that both ways out reopen the vault identically.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
