/*
 * Empties the app's task and closes it. exitApp starts this activity with flags that clear every
 * activity already in the task, and onCreate finishes it at once, so nothing of the app stays on
 * screen.
 */
package com.wr.torchgalleryvault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Closes every screen of the app: it is started in a cleared new task and finishes at once.
 */
public class ExitActivity extends Activity {

    public static void exitApp(Activity activity) {
        Intent intent = new Intent(activity, ExitActivity.class);
        // NEW_TASK is needed because CLEAR_TASK only takes effect together with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
