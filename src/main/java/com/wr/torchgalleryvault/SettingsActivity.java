package com.wr.torchgalleryvault;

/**
 * The vault's settings screen; it holds no settings yet.
 */
public class SettingsActivity extends VaultScreenActivity {
}
