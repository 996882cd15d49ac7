package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.R;

/**
 * Shows on the UI thread that the picture to upload is missing, then hides the loading dialog.
 */
final class UploadFailRunnable implements Runnable {

    final PersonalInfors host;

    UploadFailRunnable(PersonalInfors host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.loadingDialog.setMessage(host.getString(R.string.picture_is_not_exist_and_upload_fail));
        host.loadingDialog.hide();
    }
}
