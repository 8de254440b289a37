/*
 * Shows a vault folder's entries sorted by name and walks into a subfolder when it is tapped.
 * Subclasses choose only the top folder, through the constructor, and may override openFile for
 * plain files. shownFolder holds the directory being listed, and a tapped name is resolved against
 * it.
 */
package com.wr.torchgalleryvault;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the albums of one vault folder under the app's files; tapping an album lists its files.
 */
public class FolderListActivity extends VaultScreenActivity implements OnItemClickListener {

    final String folder;
    File shownFolder;
    ListView fileList;

    protected FolderListActivity(String folder) {
        this.folder = folder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileList = findViewById(R.id.lvFiles);
        fileList.setOnItemClickListener(this);
        // The top folder sits under the app's private files directory, for example
        // getFilesDir()/Videos for the videos screen.
        showFolder(new File(getFilesDir(), folder));
    }

    void showFolder(File shown) {
        shownFolder = shown;
        String[] names = shown.list();
        // String order puts uppercase names before lowercase ones.
        Arrays.sort(names);
        fileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are bare names, so the tapped position yields an entry name inside
        // shownFolder.
        File file = new File(shownFolder, (String) parent.getItemAtPosition(position));
        if (file.isDirectory()) {
            // The list is replaced in place, so back from a subfolder leaves the screen rather
            // than going up one level, because VaultScreenActivity.onBackPressed opens the vault.
            showFolder(file);
        } else {
            openFile(file);
        }
    }

    /**
     * A file was tapped; only the videos screen opens one.
     */
    protected void openFile(File file) {
    }

}
