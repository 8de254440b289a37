/*
 * Lists the albums kept in the vault's notes folder through the shared folder-list screen.
 */
package com.wr.torchgalleryvault.Note;

import com.wr.torchgalleryvault.FolderListActivity;
import com.wr.torchgalleryvault.Utils.AppUtils;

public class NoteListActivity extends FolderListActivity {

    public NoteListActivity() {
        super(AppUtils.NOTES_FOLDER);
    }

}
