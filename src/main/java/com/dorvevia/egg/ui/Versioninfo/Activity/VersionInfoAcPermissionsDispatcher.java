/*
 * Runs netToDownload on a VersionInfoAc only once both external storage permissions are granted.
 * If both are already held, the call happens at once. Otherwise the target and reply are saved in
 * a static pending request, and the system permission prompt is shown with request code 1. The
 * activity's permission-result handler must pass the outcome to onRequestPermissionsResult, which
 * runs the pending download only when every permission was granted and then clears it.
 */
package com.dorvevia.egg.ui.Versioninfo.Activity;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.Start.Bean.ResUpdateInfoBean;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class VersionInfoAcPermissionsDispatcher {
    private static final int REQUEST_NETTODOWNLOAD = 1;

    /**
     * Only one request is held; a second call before the result arrives overwrites the first.
     */
    private static GrantableRequest PENDING_NETTODOWNLOAD;

    private static final String[] PERMISSION_NETTODOWNLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private VersionInfoAcPermissionsDispatcher() {
    }

    static void netToDownloadWithPermissionCheck(VersionInfoAc target, ResUpdateInfoBean response) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NETTODOWNLOAD)) {
            target.netToDownload(response);
        } else {
            PENDING_NETTODOWNLOAD = new VersionInfoAcNetToDownloadPermissionRequest(target, response);
            ActivityCompat.requestPermissions(target, PERMISSION_NETTODOWNLOAD, REQUEST_NETTODOWNLOAD);
        }
    }

    static void onRequestPermissionsResult(VersionInfoAc target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NETTODOWNLOAD:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_NETTODOWNLOAD != null) {
                PENDING_NETTODOWNLOAD.grant();
                }
            }
            // Cleared whether the permissions were granted or denied, so a later result never
            // replays an old request.
            PENDING_NETTODOWNLOAD = null;
            break;
            default:
            break;
        }
    }

    private static final class VersionInfoAcNetToDownloadPermissionRequest implements GrantableRequest {
        /**
         * Weak reference so the pending request does not keep the activity alive; grant and
         * proceed do nothing once it has been collected.
         */
        private final WeakReference<VersionInfoAc> weakTarget;

        private final ResUpdateInfoBean response;

        private VersionInfoAcNetToDownloadPermissionRequest(VersionInfoAc target, ResUpdateInfoBean response) {
            this.weakTarget = new WeakReference<VersionInfoAc>(target);
            this.response = response;
        }

        @Override
        public void proceed() {
            VersionInfoAc target = weakTarget.get();
            if (target == null) return;
            // Asks again for the same permissions under the same request code, so the result
            // returns through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_NETTODOWNLOAD, REQUEST_NETTODOWNLOAD);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            VersionInfoAc target = weakTarget.get();
            if (target == null) return;
            target.netToDownload(response);
        }
    }
}
