/*
 * Screen of test buttons, each firing one VS3Method request with the main screen's token and fixed
 * arguments and writing the outcome to the log under the "vsaas_test" tag. The buttons cover share
 * queries, share deletion and creation, device-owner lookup, order listing and device reset, plus
 * one that opens the products screen. Nothing is shown in the UI, and no button's result feeds
 * another, so they can be pressed in any order.
 */
package com.tutk.vsaas.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.SelvoVo.VS3Method;
import com.SelvoVo.account.Account;
import com.SelvoVo.account.AccountInfo;
import com.SelvoVo.contract.Contract;
import com.SelvoVo.contract.ContractInfo;
import com.SelvoVo.device.Device;
import com.SelvoVo.shares.Shares;
import com.SelvoVo.shares.SharesInfo;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.base.BaseActivity;

public class VsaasTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Lists the shares through queryShares and logs every field of each SharesInfo returned.
        findViewById(R.id.btn_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.queryShares(VsaasMainActivity.getToken(), new Shares.OnSharesResp() {
                    @Override
                    public void OnFail(String eMsg, int errorCode) {
                        Log.i("vsaas_test", "queryShares ===OnFail===" + errorCode);
                    }

                    @Override
                    public void OnSuccess(SharesInfo[] shares, int errorCode) {
                        // Concatenating the array prints only its default object string, not its
                        // contents; the loop below logs the fields.
                        Log.i("vsaas_test", "queryShares ===OnSuccess===" + errorCode + ", " + shares);
                        // errorCode is not checked here, so any non-null array passed with any
                        // code is logged in full.
                        if (shares != null) {
                            for (SharesInfo share : shares) {
                                Log.i("vsaas_test", "account_id: " + share.account_id);
                                Log.i("vsaas_test", "account_name: " + share.account_name);
                                Log.i("vsaas_test", "account_phone: " + share.account_phone);
                                Log.i("vsaas_test", "account_email: " + share.account_email);
                                Log.i("vsaas_test", "device: " + share.device);
                                Log.i("vsaas_test", "id: " + share.id);
                                Log.i("vsaas_test", "share_type: " + share.share_type);
                                Log.i("vsaas_test", "shared_account_id: " + share.shared_account_id);
                                Log.i("vsaas_test", "shared_account_name: " + share.shared_account_name);
                                Log.i("vsaas_test", "shared_account_email: " + share.shared_account_email);
                                Log.i("vsaas_test", "shared_account_phone: " + share.shared_account_phone);
                                Log.i("vsaas_test", "account: " + share.account);
                                Log.i("vsaas_test", "channel: " + share.channel);
                                Log.i("vsaas_test", "color_tag: " + share.color_tag);
                                Log.i("vsaas_test", "nickname: " + share.nickname);
                                Log.i("vsaas_test", "thumbnail: " + share.thumbnail);

                            }
                        }
                    }
                });
            }
        });

        // Calls deleteShares with a fixed device string and two fixed numeric ids turned into
        // strings; only the code is logged, and the returned Share is ignored.
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.deleteShares(VsaasMainActivity.getToken(), "HDKTSQ1KEBTFF1FU2MMK", String.valueOf(100021), String.valueOf(149), new Shares.OnShareResp() {
                    @Override
                    public void OnFail(String eMsg, int errorCode) {
                        Log.i("vsaas_test", "deleteShares ===OnFail===" + errorCode);
                    }

                    @Override
                    public void OnSuccess(Shares.Share share, int errorCode) {
                        Log.i("vsaas_test", "deleteShares ===OnSuccess===" + errorCode);

                    }
                });
            }
        });


        // Same logging as the first button, but the data comes from queryShared instead of
        // queryShares.
        findViewById(R.id.btn_get_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.queryShared(VsaasMainActivity.getToken(), new Shares.OnSharesResp() {
                    @Override
                    public void OnFail(String eMsg, int errorCode) {
                        Log.i("vsaas_test", "queryShared ===OnFail===" + errorCode);
                    }

                    @Override
                    public void OnSuccess(SharesInfo[] sharesInfos, int errorCode) {
                        // Unlike the queryShares handler above, this success line omits the array
                        // itself and logs only the code before the per-entry fields.
                        Log.i("vsaas_test", "queryShared ===OnSuccess===" + errorCode);
                        if (sharesInfos != null) {
                            for (SharesInfo shares : sharesInfos) {
                                Log.i("vsaas_test", "account_id: " + shares.account_id);
                                Log.i("vsaas_test", "account_name: " + shares.account_name);
                                Log.i("vsaas_test", "account_phone: " + shares.account_phone);
                                Log.i("vsaas_test", "account_email: " + shares.account_email);
                                Log.i("vsaas_test", "device: " + shares.device);
                                Log.i("vsaas_test", "id: " + shares.id);
                                Log.i("vsaas_test", "share_type: " + shares.share_type);
                                Log.i("vsaas_test", "shared_account_id: " + shares.shared_account_id);
                                Log.i("vsaas_test", "shared_account_name: " + shares.shared_account_name);
                                Log.i("vsaas_test", "shared_account_email: " + shares.shared_account_email);
                                Log.i("vsaas_test", "shared_account_phone: " + shares.shared_account_phone);
                                Log.i("vsaas_test", "account: " + shares.account);
                                Log.i("vsaas_test", "channel: " + shares.channel);
                                Log.i("vsaas_test", "color_tag: " + shares.color_tag);
                                Log.i("vsaas_test", "nickname: " + shares.nickname);
                                Log.i("vsaas_test", "thumbnail: " + shares.thumbnail);
                            }
                        }
                    }
                });
            }
        });

        // Calls the singular deleteShare with its own fixed device string and ids. The failure
        // branch logs the code and drops eMsg.
        findViewById(R.id.btn_delete_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.deleteShare(VsaasMainActivity.getToken(), "CDKUB574YZ7C1HPGUHCJ", String.valueOf(100016), String.valueOf(128), new Shares.OnShareResp() {
                    @Override
                    public void OnFail(String eMsg, int errorCode) {
                        Log.i("vsaas_test", "deleteShare ===OnFail===" + errorCode);
                    }

                    @Override
                    public void OnSuccess(Shares.Share share, int errorCode) {
                        Log.i("vsaas_test", "deleteShare ===OnSuccess===" + errorCode);

                    }
                });
            }
        });


        // Calls addShares with fixed target, numeric argument and device string. Its failure
        // branch is the only one in this class that logs both the code and eMsg.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.addShares(VsaasMainActivity.getToken(),
                        "13000000000",
                        String.valueOf(2),
                        "YGZJ63VS159GSLAN111A",
                        new Shares.OnShareResp() {
                            @Override
                            public void OnFail(String eMsg, int errorCode) {
                                Log.i("vsaas_test", "addShares ===OnFail===" + errorCode + " error == " + eMsg);
                            }

                            @Override
                            public void OnSuccess(Shares.Share share, int errorCode) {
                                // The Share object in the success callback is not read; only the
                                // code is recorded.
                                Log.i("vsaas_test", "addShares ===OnSuccess===" + errorCode);
                            }
                        });
            }
        });

        // Looks up the owner account of a fixed device through deviceOwner.
        findViewById(R.id.btn_device_owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.deviceOwner(VsaasMainActivity.getToken(), "ENKABT5ML97C3NPGYH71", new Account.OnAccountResp() {
                    @Override
                    public void OnAccount(AccountInfo accountInfo, int errorCode) {
                        Log.i("vsaas_test", "deviceOwner ===OnSuccess===" + errorCode);
                        // When an account is returned, email, phone and nickname are logged
                        // together on one line, whatever the code.
                        if (accountInfo != null) {
                            Log.i("vsaas_test", "email = " + accountInfo.Email + ", phone = " + accountInfo.Phone + ", nickName = " + accountInfo.Nickname);
                        }
                    }

                    @Override
                    public void OnFail(String eMsg, int errorCode) {
                        Log.i("vsaas_test", "deviceOwner ===OnFail===" + errorCode);
                    }
                });
            }
        });

        // Requests the order list, but logs only the response code, unlike
        // VsaasProductsActivity.loadOrders, which also logs each contract's ids.
        findViewById(R.id.btn_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.listOrders(VsaasMainActivity.getToken(), new Contract.OnContractsResp() {
                    @Override
                    public void OnContracts(ContractInfo[] contractInfos, int errorCode) {
                        Log.i("vsaas_test", "listOrders ===OnSuccess===" + errorCode);

                    }

                    @Override
                    public void OnFail(String eMsg, int errCode) {
                        Log.i("vsaas_test", "listOrders ===OnFail===" + errCode);
                    }
                });
            }
        });

        // Opens VsaasProductsActivity, whose onCreate starts the product, payment-type and
        // payment-registration requests.
        findViewById(R.id.btn_products).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VsaasTestActivity.this, VsaasProductsActivity.class);
                startActivity(intent);
            }
        });

        // Calls resetDevice for a fixed device. The third argument is the JSON built by
        // VS3Method.stringToJson from one fixed key and value.
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VS3Method.resetDevice(VsaasMainActivity.getToken(), "HDKTSQ1KEBTFF1FU2MMK", VS3Method.stringToJson("password", "admin1234"), new Device.OnDeviceResp() {
                    @Override
                    public void OnFail(String eMsg, int errorCode) {
                        // This failure branch logs eMsg rather than the error code, like
                        // deleteShare's success path it records only one of the two values.
                        Log.i("vsaas_test", "resetDevice ===OnFail===" + eMsg);
                    }

                    @Override
                    public void OnDev(Device.Dev dev, int errorCode) {
                        // The returned Dev object is not used; success is recorded by its code
                        // only.
                        Log.i("vsaas_test", "resetDevice ===OnSuccess===" + errorCode);
                    }
                });
            }
        });

    }
}
