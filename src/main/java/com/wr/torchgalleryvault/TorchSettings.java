/*
 * Edits the two preferences that TorchActivity reads in initSettings: whether the button click
 * sound plays, and the blink-speed label. Each change is written to Preferences at once, with no
 * separate save step. Leaving by back or by the toolbar home button starts a new TorchActivity and
 * finishes this one, which is how the torch screen picks up the new values.
 */
package com.wr.torchgalleryvault;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wr.torchgalleryvault.Utils.Preferences;

public class TorchSettings extends AppCompatActivity implements OnClickListener {

    Toolbar toolbar;
    Switch soundSwitch;
    RelativeLayout blinkingDurationRow;
    RelativeLayout enableSoundRow;
    TextView durationValue;
    Preferences preferences;

    private void initViews() {
        toolbar = findViewById(R.id.toolbarTorchSetting);
        setSupportActionBar(toolbar);
        soundSwitch = findViewById(R.id.swSound);
        blinkingDurationRow = findViewById(R.id.rlBlinkingDuration);
        enableSoundRow = findViewById(R.id.rlEnableSound);
        durationValue = findViewById(R.id.tvDurationValue);
    }

    private void loadSettings() {
        preferences = Preferences.getInstance(this);
        soundSwitch.setChecked(preferences.getBoolean(Preferences.SOUND_ENABLED, true));
        // The label shown here is the exact string TorchActivity matches to choose 100, 400 or 800
        // ms, and "Fast" is the default on both screens.
        durationValue.setText(preferences.getString(Preferences.BLINK_DURATION, "Fast"));
    }

    private void bindListeners() {
        blinkingDurationRow.setOnClickListener(this);
        enableSoundRow.setOnClickListener(this);
        // Attached after loadSettings, so the initial setChecked there does not trigger a write;
        // only user changes reach Preferences.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                preferences.putBoolean(Preferences.SOUND_ENABLED, state);
            }
        });
    }

    private void showDurationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialog);
        builder.setTitle("Select Blinking Duration");
        // The three entries must keep the spellings "Fast", "Medium" and "Slow", because
        // TorchActivity compares against them literally.
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_activated_1);
        adapter.add("Fast");
        adapter.add("Medium");
        adapter.add("Slow");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Picking an item updates the row text and stores the label. An AlertDialog list
                // closes itself on selection, so no explicit dismiss is needed here.
                durationValue.setText((String) adapter.getItem(i));
                preferences.putString(Preferences.BLINK_DURATION, (String) adapter.getItem(i));
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // TorchActivity finished itself when it opened this screen, so going back starts a fresh
        // instance rather than returning to an existing one.
        startActivity(new Intent(this, TorchActivity.class));
        overridePendingTransition(R.anim.two_enter, R.anim.two_exit);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBlinkingDuration:
                showDurationDialog();
                break;
            case R.id.rlEnableSound:
                // Toggling the switch fires its change listener, so tapping anywhere on the row
                // saves the preference the same way as tapping the switch.
                soundSwitch.setChecked(!soundSwitch.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torch_settings);
        initViews();
        loadSettings();
        bindListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled the same way as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
