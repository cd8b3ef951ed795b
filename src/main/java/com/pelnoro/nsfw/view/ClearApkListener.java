/*
 * Deletes the downloaded update APK, named by UpdateInfo.apkName, from the external storage root
 * when a fragment reports a result, then moves the LaunchActivity on to its next screen. Neither
 * the fragment nor the result argument is read.
 */
package com.pelnoro.nsfw.view;

import android.os.Environment;

import com.pelnoro.nsfw.UpdateInfo;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseFragment;

import java.io.File;

final class ClearApkListener implements FragmentResultListener {

        /**
         * The activity handed to openNextActivity once the delete attempt is over.
         */
        final LaunchActivity activity;

        ClearApkListener(LaunchActivity activity) {
            this.activity = activity;
        }

        // 片段回调
        @Override
        public final void onFragmentResult(BaseFragment fragment, Object result) {
            // Failures are ignored so openNextActivity still runs when storage is unavailable.
            try {
                File file = new File(Environment.getExternalStorageDirectory(), UpdateInfo.apkName);
                if(file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {}
            LaunchActivity.openNextActivity(this.activity);
        }
    }
