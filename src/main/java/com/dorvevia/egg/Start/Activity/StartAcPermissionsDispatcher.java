/*
 * Guards netToDownload with the two external storage permissions. If they are already granted it
 * calls straight through; otherwise it stores a pending request and asks the system. The result
 * handler grants that request only when every permission was given, and clears it either way, so
 * the next prompt starts fresh.
 */
package com.dorvevia.egg.Start.Activity;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.Start.Bean.ResUpdateInfoBean;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class StartAcPermissionsDispatcher {
    private static final int REQUEST_NETTODOWNLOAD = 0;

    private static final String[] PERMISSION_NETTODOWNLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * A single static slot; a new request replaces any pending one.
     */
    private static GrantableRequest PENDING_NETTODOWNLOAD;

    private StartAcPermissionsDispatcher() {
    }

    static void netToDownloadWithPermissionCheck(StartAc target, ResUpdateInfoBean response) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NETTODOWNLOAD)) {
            target.netToDownload(response);
        } else {
            PENDING_NETTODOWNLOAD = new StartAcNetToDownloadPermissionRequest(target, response);
            ActivityCompat.requestPermissions(target, PERMISSION_NETTODOWNLOAD, REQUEST_NETTODOWNLOAD);
        }
    }

    static void onRequestPermissionsResult(StartAc target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NETTODOWNLOAD:
            // Both permissions must be granted; with one denied, the pending download is dropped
            // and no download starts.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_NETTODOWNLOAD != null) {
                    PENDING_NETTODOWNLOAD.grant();
                }
            }
            PENDING_NETTODOWNLOAD = null;
            break;
            default:
            break;
        }
    }

    private static final class StartAcNetToDownloadPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so the static slot does not keep a destroyed StartAc alive; grant and
         * proceed do nothing once it is gone.
         */
        private final WeakReference<StartAc> weakTarget;

        private final ResUpdateInfoBean response;

        private StartAcNetToDownloadPermissionRequest(StartAc target, ResUpdateInfoBean response) {
            this.weakTarget = new WeakReference<StartAc>(target);
            this.response = response;
        }

        @Override
        public void proceed() {
            StartAc target = weakTarget.get();
            if (target == null) return;
            // Asks again under the same request code, so the answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_NETTODOWNLOAD, REQUEST_NETTODOWNLOAD);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            StartAc target = weakTarget.get();
            if (target == null) return;
            target.netToDownload(response);
        }
    }
}
