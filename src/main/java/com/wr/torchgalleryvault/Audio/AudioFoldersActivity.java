/*
 * Lists the albums kept in the vault's audio folder through the shared folder-list screen.
 */
package com.wr.torchgalleryvault.Audio;

import com.wr.torchgalleryvault.FolderListActivity;
import com.wr.torchgalleryvault.Utils.AppUtils;

public class AudioFoldersActivity extends FolderListActivity {

    public AudioFoldersActivity() {
        super(AppUtils.AUDIOS_FOLDER);
    }

}
