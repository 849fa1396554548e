/*
 * Finds a device's cloud plan in two chained asynchronous calls. doContract lists the account's
 * device bindings and passes the binding matching the uuid to queryOrderInfo. queryOrderInfo
 * queries that binding's contract and turns it into a CloudInfo window ending now and reaching
 * back the contract's interval in days. Every outcome reaches the caller only through
 * OnPlanListener callbacks.
 */
package com.tutk.vsaas.cloud.utils;

import android.util.Log;

import com.SelvoVo.VS3Method;
import com.SelvoVo.contract.Contract;
import com.SelvoVo.contract.ContractInfo;
import com.SelvoVo.devicebinding.BindingInfo;
import com.SelvoVo.devicebinding.DeviceBinding;
import com.tutk.vsaas.cloud.obj.CloudInfo;

public class PlanUtils {
    private final static String TAG = PlanUtils.class.getSimpleName();

    /**
     * Maps a record type by substring, checked in the order FULLTIME (1), EVENT (2), FREE_PLAN
     * (3). Any other text falls back to 2, and a string holding both FULLTIME and EVENT yields 1;
     * expects a non-null string.
     */
    private static int getCategory(String recording_type) {
        int category = 2;
        if (recording_type.contains("FULLTIME"))
            category = 1;
        else if (recording_type.contains("EVENT"))
            category = 2;
        else if (recording_type.contains("FREE_PLAN"))
            category = 3;
        return category;
    }

    private static void queryOrderInfo(String api_key, BindingInfo listBinding, final OnPlanListener listener) {

        VS3Method.queryOrder(api_key, Integer.toString(listBinding.Contract), new Contract.OnContractResp() {

            @Override
            public void OnContract(ContractInfo contractInfo, int num) {
                VsaasLogUtils.logI(PlanUtils.TAG, "queryOrder- status: " + num);
                // Status 200 and 1 both count as success; any other status, or a null contract,
                // goes to onNetFailed with that status.
                if ((num != 200 && num != 1) || contractInfo == null) {
                    listener.onNetFailed(num);
                } else {
                    // A negative state ends with a null result and, unlike the other paths, no
                    // onBuyPlan call.
                    if (contractInfo.State < 0) {
                        listener.onNetSuccess(null);
                        return;
                    }
                    int day = Integer.valueOf(contractInfo.FrequencyInterval);
                    // The 24L makes the product long so large day counts can't overflow int; for 7
                    // days the window starts 604,800,000 ms before now.
                    long start_time = System.currentTimeMillis() - (day * 24L * 3600 * 1000);
                    long end_time = System.currentTimeMillis();
                    int category = getCategory(contractInfo.RecordType);

                    VsaasLogUtils.logI(PlanUtils.TAG, "queryOrderInfo: start_time = " + start_time + " end_time = " +
                            end_time + " day = " + day + " category = " + category);
                    CloudInfo cloudInfo = new CloudInfo(contractInfo.Description, start_time, end_time, day, category);
                    listener.onBuyPlan(true);
                    listener.onNetSuccess(cloudInfo);

                }
            }

            @Override
            public void OnFail(String message, int code) {
                VsaasLogUtils.logI(PlanUtils.TAG, "queryOrder - OnFail: " + code + "" + message);
                listener.onNetFailed(code);
            }
        });
    }

    /**
     * Looks up the binding of the given device and queries its plan.
     */
    public static void doContract(final String api_key, final String device_uuid, final OnPlanListener listener) {
        VS3Method.listDeviceBindings(api_key, new DeviceBinding.OnBindingInfosResp() {

            @Override
            public void OnBindingInfos(BindingInfo[] bindingInfos, int num) {
                boolean isIn = false;
                VsaasLogUtils.logI(TAG, "listDeviceBindings - status: " + num);
                // An empty or missing binding list counts as a failure, not as a device without a
                // plan.
                if ((num != 200 && num != 1) || bindingInfos == null || bindingInfos.length <= 0) {
                    listener.onNetFailed(num);
                    return;
                }
                // Only the first binding for the device is queried; the break keeps a second
                // contract query from starting.
                for (BindingInfo listBinding : bindingInfos) {
                    if (listBinding != null && listBinding.Device.equals(device_uuid)) {
                        queryOrderInfo(api_key, listBinding, listener);
                        Log.i(TAG, "startTime = " + listBinding.StartTime + "\uff0cendTime = " + listBinding.EndTime);
                        isIn = true;
                        break;
                    }
                }
                // With no binding for the device, the listener gets a null result first, then
                // onBuyPlan(false).
                if (!isIn) {
                    listener.onNetSuccess(null);
                    listener.onBuyPlan(false);
                }
            }

            @Override
            public void OnFail(String message, int code) {
                VsaasLogUtils.logI(TAG, "listDeviceBindings - OnFail: " + code + "" + message);
                listener.onNetFailed(code);
            }
        });
    }

    public interface OnPlanListener {
        void onBuyPlan(boolean isBuy);

        void onNetSuccess(CloudInfo cloudInfo);

        void onNetFailed(int state);
    }
}
