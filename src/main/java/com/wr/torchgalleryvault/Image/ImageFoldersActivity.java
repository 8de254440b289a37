/*
 * Lists the albums kept in the vault's images folder through the shared folder-list screen.
 */
package com.wr.torchgalleryvault.Image;

import com.wr.torchgalleryvault.FolderListActivity;
import com.wr.torchgalleryvault.Utils.AppUtils;

public class ImageFoldersActivity extends FolderListActivity {

    public ImageFoldersActivity() {
        super(AppUtils.IMAGES_FOLDER);
    }

}
