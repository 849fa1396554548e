package com.tutk.vsaas.cloud.base;

import com.tutk.vsaas.cloud.obj.VsaasCamera;

import java.util.ArrayList;

/**
 * The bridge to the host app. The host sets SVsaasCloudListener: it hands over the cameras it
 * knows locally (for adding them to the cloud account) and hears of device password changes.
 */
public class VsaasCloud {
    public static VsaasCloudListener SVsaasCloudListener;

    public interface VsaasCloudListener {
        /** Called on a worker thread. */
        ArrayList<VsaasCamera> getLocationList();

        void changePassword(String uid, String password);
    }
}
