/*
 * Lists the albums in the videos folder and opens VideoViewActivity for a tapped file, passing the
 * file's path under the "videofilename" extra.
 */
package com.wr.torchgalleryvault.Video;

import android.content.Intent;

import com.wr.torchgalleryvault.FolderListActivity;
import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.VideoViewActivity;

import java.io.File;

public class VideoFoldersActivity extends FolderListActivity {

    public VideoFoldersActivity() {
        super(AppUtils.VIDEOS_FOLDER);
    }

    @Override
    protected void openFile(File file) {
        // The player reads the path back with this same key, as the vault test checks.
        startActivity(new Intent(this, VideoViewActivity.class).putExtra("videofilename", file.getPath()));
    }

}
