/*
 * Shows the purchasable products as a list and runs an in-app payment through either WeChat Pay or
 * Alipay. onCreate requests the product list. That callback fills the adapter's backing list and
 * then requests the payment types. Each "WeChatPay" type found sets paymentType and registers a
 * payment, whose callback stores paymentId. Tapping a row records productId and, depending on
 * paymentType, fetches WeChat prepay parameters or an Alipay order string and launches the
 * matching SDK, while onResume separately logs the user's existing orders.
 */
package com.tutk.vsaas.cloud.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoVo.VS3Method;
import com.SelvoVo.contract.Contract;
import com.SelvoVo.contract.ContractInfo;
import com.SelvoVo.payment.Payment;
import com.SelvoVo.product.Product;
import com.SelvoVo.product.ProductInfo;
import com.SelvoVo.wxpay.PrepayInfo;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.utils.PayResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VsaasProductsActivity extends BaseActivity {
    private final String TAG = "VsaasProductsActivity";
    private ListView productListView;
    /**
     * Backing list for productAdapter, filled only by the listProducts callback and never cleared,
     * so every successful response appends one entry per product.
     */
    private List<ProductInfo> products = new ArrayList<>();
    /**
     * Latest prepay response from wechatpayParams, kept so startWechatPay can build the PayReq
     * from it.
     */
    private PrepayInfo prepayInfo;
    private IWXAPI wxApi;
    private PayReq payReq;
    /**
     * Chooses the payment flow in the row click handler. Within this class it is only ever
     * assigned "WeChatPay" (by stopCountdown), and while it stays empty a click starts no payment
     * and only shows the diagnostic toast.
     */
    private String paymentType = "";
    /**
     * Stays 0 until createPayment's callback accepts a response, and is sent as-is to both
     * parameter requests, so a tap before then passes 0.
     */
    private int paymentId;
    /**
     * Set from the tapped row just before the parameter request that reads it.
     */
    private int productId;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { //当收到支付宝响应时
                    // msg.obj is the Map<String, String> returned by PayTask.payV2; the cast is
                    // unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Log.i(TAG, "Alipay status = " + resultStatus + "\nresultInfo = " + resultInfo);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(VsaasProductsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VsaasProductsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Adapter over products; each row shows one product label and starts a payment when tapped.
     */
    private BaseAdapter productAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; product IDs are read from products inside the click
            // handler.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            // View-holder reuse: inflate and look up the TextView once, then recover it from the
            // tag when the ListView recycles the row.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(VsaasProductsActivity.this).inflate(R.layout.vsaas_item_products, null, true);
                holder.productName = (TextView) convertView.findViewById(R.id.products_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            if (products != null && products.size() > 0) {
                ProductInfo productInfo = products.get(position);
                // The label joins ID and interval with an underscore, e.g. ID 3 and interval
                // "month" give "3_month".
                final String productName = productInfo.ID + "_" + productInfo.PaymentFrequencyInterval;
                holder.productName.setText(productName);
                // The listener is replaced on every bind, so a recycled row always acts on the
                // position it currently shows.
                holder.productName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in the field because loadWechatPayParams and loadAlipayParams
                        // read productId rather than taking it as a parameter.
                        productId = products.get(position).ID;

                        if ("WeChatPay".equals(paymentType)) {
                            loadWechatPayParams();
                        } else if ("AliPayApp".equals(paymentType)) {
                            loadAlipayParams();
                        }

                        // Built right after the async request is started, so it reports the ids
                        // that were sent, not the request's outcome.
                        String content = "点击了-" + position + ", productId = " + productId + ", paymentId = " + paymentId + ", paymentType = " + paymentType;
                        Toast.makeText(VsaasProductsActivity.this, content, Toast.LENGTH_SHORT).show();
                        Log.i(TAG, content);
                    }
                });
            }
            return convertView;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vsaas_activity_products);
        payReq = new PayReq();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        productListView = (ListView) findViewById(R.id.list_view_products);
        productListView.setAdapter(productAdapter);

        // Starts the request chain: product list, then payment types, then payment registration.
        startCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen; the order data is only written to the log.
        loadOrders();
    }

    class ViewHolder2 {
        private TextView productName;
    }

    /**
     * Requests the product list with the main screen's token and fills products from the response.
     */
    private void startCountdown() {
        VS3Method.listProducts(VsaasMainActivity.getToken(), new Product.OnProductInfosResp() {
            @Override
            public void OnFail(String eMsg, int errorCode) {
                Log.i(TAG, "listProducts ===OnFail===" + errorCode);
            }

            @Override
            public void OnProductInfos(ProductInfo[] productInfos, int errorCode) {
                Log.i(TAG, "listProducts ===OnSuccess===" + errorCode);
                // Code 1 is treated as success; any other code adds nothing, but the steps after
                // this block still run.
                if (1 == errorCode) {
                    if (productInfos != null && productInfos.length > 0) {
                        for (int i = 0; i < productInfos.length; i++) {
                            int id = productInfos[i].ID;
                            String interval = productInfos[i].PaymentFrequencyInterval;
                            // Only ID and PaymentFrequencyInterval are copied into fresh
                            // ProductInfo objects, which is all the adapter reads.
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.ID = id;
                            productInfo.PaymentFrequencyInterval = interval;
                            products.add(productInfo);

                            Log.i(TAG, "所有方案列表：ID = " + productInfo.ID + ", PaymentFrequencyInterval = " + productInfo.PaymentFrequencyInterval);
                        }
                    }
                }
                // The payment-type lookup starts only after a product response arrives, whatever
                // its code; the OnFail path does not call it, so the chain stops there.
                stopCountdown();
                // notifyDataSetChanged must run on the main thread, so it is posted with
                // runOnUiThread whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        productAdapter.notifyDataSetChanged();
                    }
                });
            }

        });
    }

    /**
     * Registers a payment for payment-type id with a JSON body chosen by type. For "WeChatPay" the
     * body is {"wechatpay_payer_info" : {"payment_method" : "wechatpay", "payer_info" : {"email" :
     * ""}}}.
     */
    private void createPayment(int id, final String type) {
        final String idText = String.valueOf(id);

        String body = null;
        if ("WeChatPay".equals(type)) {
            body = "{\"" + "wechatpay_payer_info" + "\" : " + "{\"" + "payment_method" + "\" : \"" + "wechatpay" + "\", \"" + "payer_info" + "\" : {\"" + "email" + "\" : \"" + "" + "\"" + "}" + "}" + "}";
        } else if ("AliPayApp".equals(type)) {
            body = "{\"" + "alipayapp_payer_info" + "\" : " + "{\"" + "payment_method" + "\" : \"" + "alipayapp" + "\", \"" + "payer_info" + "\" : {\"" + "email" + "\" : \"" + "" + "\"" + "}" + "}" + "}";
        }

        // Any type other than the two known names leaves body null, and no request is sent.
        if (body != null) {
            VS3Method.addPayment(VsaasMainActivity.getToken(), idText, body, new Payment.OnPaymentInfoResp() {
                @Override
                public void OnFail(String eMsg, int errorCode) {
                    Log.i(TAG, "getPaymentId ===OnFail===" + eMsg);
                }

                @Override
                public void OnPaymentInfo(Payment.PaymentInfo paymentInfo, int errorCode) {
                    Log.i(TAG, "getPaymentId ===OnSuccess===" + errorCode);
                    if (1 == errorCode) {
                        if (paymentInfo != null) {
                            String paymentType = paymentInfo.PaymentType;
                            int id = paymentInfo.Id;
                            // paymentId is updated only when the returned PaymentType string
                            // equals the id passed in as text, e.g. id 2 must come back as "2".
                            // Any other response is only logged.
                            if (paymentType.equals(idText)) {
                                paymentId = id;
                                Log.i(TAG, "paymentType = " + paymentType + ", id = " + id);
                            }
                        }
                    }
                }
            });
        }
    }

    private void loadWechatPayParams() {
        // Asks for WeChat prepay parameters for the current productId and paymentId, and launches
        // WeChat Pay when code 1 brings a non-null result.
        VS3Method.wechatpayParams(VsaasMainActivity.getToken(), productId, paymentId, new PrepayInfo.OnPrepayResp() {
            @Override
            public void OnFail(String eMsg, int errorCode) {
                Log.i(TAG, "getWechatPayParams ===OnFail===" + eMsg);
            }

            @Override
            public void OnSuccess(PrepayInfo prepayInfo, int errorCode) {
                Log.i(TAG, "getWechatPayParams ===OnSuccess===" + errorCode);
                if (1 == errorCode) {
                    VsaasProductsActivity.this.prepayInfo = prepayInfo;
//                        开始微信支付
                    if (VsaasProductsActivity.this.prepayInfo != null) {
                        startWechatPay(VsaasProductsActivity.this.prepayInfo);
                    }
                }
            }
        });
    }

    private void loadAlipayParams() {
        // The raw response string is handed straight to the Alipay SDK as the order info, with no
        // check of its content.
        VS3Method.alipayParams(VsaasMainActivity.getToken(), productId, paymentId, new VS3Method.OnHttpResp() {
            @Override
            public void OnFail(String eMsg) {
                Log.i(TAG, "getAliPayParams ===OnFail===" + eMsg);
            }

            @Override
            public void OnResponse(String jsonString) {
                Log.i(TAG, "getAliPayParams ===OnSuccess===" + jsonString);
                startAliPay(jsonString);
            }
        });
    }

    /**
     * Copies the prepay fields into the shared PayReq, then sends it to the WeChat app. The
     * integer timestamp is converted to a string because PayReq holds it as text.
     */
    private void startWechatPay(PrepayInfo prepayInfo) {
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        payReq.appId = prepayInfo.appid;
        payReq.partnerId = prepayInfo.mch_id;
        payReq.prepayId = prepayInfo.prepay_id;
        payReq.nonceStr = prepayInfo.nonce_str;
        payReq.timeStamp = String.valueOf(prepayInfo.timestamp);
        // App payments through the WeChat SDK use this fixed package value.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = prepayInfo.sign;

        // sendReq returning true only means the request reached the WeChat app. The payment result
        // is not delivered to this method.
        if (wxApi.sendReq(payReq)) {
            Toast.makeText(VsaasProductsActivity.this, "成功调起微信", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(VsaasProductsActivity.this, "调起微信失败", Toast.LENGTH_SHORT).show();
        }

        // signParams is built only for the log line below, together with the SDK's checkArgs()
        // result.
        List signParams = new LinkedList();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        signParams.add(new BasicNameValuePair("sign", payReq.sign));

        Log.i(TAG, "检查支付参数是否正确：" + payReq.checkArgs() + "\n，支付参数：" + signParams.toString());
    }

    private void startAliPay(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. The
        // result is handed to payHandler for the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VsaasProductsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Requests the available payment types and registers a payment for each one named "WeChatPay".
     */
    private void stopCountdown() {
        VS3Method.listPaymentTypes(VsaasMainActivity.getToken(), new VS3Method.OnHttpResp() {

            @Override
            public void OnFail(String eMsg) {
                Log.i(TAG, "listPaymentTypes ===OnFail===" + eMsg);
            }

            @Override
            public void OnResponse(String jsonString) {
                Log.i(TAG, "listPaymentTypes ===OnSuccess===" + jsonString);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject mObject = new JSONObject(jsonString);
                        // getInt throws JSONException when "code" is absent or not numeric; the
                        // catch below only prints the stack trace.
                        if (1 == mObject.getInt("code")) {
                            JSONArray result = mObject.optJSONArray("result");
                            if (result != null && result.length() > 0) {
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject payType = result.optJSONObject(i);
                                    String name = payType.optString("name");

                                    // Only "WeChatPay" entries are acted on. Each match sets
                                    // paymentType and sends its own createPayment request, so
                                    // several matches mean several requests, and paymentId ends up
                                    // set by whichever accepted response arrives last.
                                    if ("WeChatPay".equals(name)) {
                                        paymentType = "WeChatPay";
                                        int id = payType.optInt("id");
                                        createPayment(id, paymentType);

                                        Log.i(TAG, "payType = " + name + ", id = " + id);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's orders and logs ProductID and PaymentID of each contract when the code is
     * 1; nothing is shown on screen.
     */
    private void loadOrders() {
        VS3Method.listOrders(VsaasMainActivity.getToken(), new Contract.OnContractsResp() {
            @Override
            public void OnContracts(ContractInfo[] contractInfos, int errorCode) {
                Log.i(TAG, "listOrders ===OnSuccess===" + errorCode);
                if (1 == errorCode) {
                    if (contractInfos != null) {
                        for (int i = 0; i < contractInfos.length; i++) {
                            Log.i(TAG, "已购买方案，productID = " + contractInfos[i].ProductID + ", paymentID = " + contractInfos[i].PaymentID);
                        }
                    }
                }
            }

            @Override
            public void OnFail(String eMsg, int errCode) {
                Log.i(TAG, "listOrders ===OnFail===" + errCode);
            }
        });
    }

}
