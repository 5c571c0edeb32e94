/*
 * Passes each download percentage, from 0 to 100 as FileDownloader computes it, straight to the
 * progress view.
 */
package com.meizu.gamesdk.update;

import com.meizu.gamesdk.utils.filetransfer.ProgressListener;

final class UpdateProgressListener implements ProgressListener {
        private UpdateProgressView progressView;

        UpdateProgressListener(UpdateProgressView pv) {
            progressView = pv;
        }

        public final void onProgress(int percent) {
            this.progressView.setProgress(percent);
        }
    }
