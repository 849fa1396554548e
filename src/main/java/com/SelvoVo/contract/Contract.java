/*
 * Wraps the order and payment endpoints. Each call sends a request through HttpHelper with the
 * caller's url and token and reports on a listener with parsed ContractInfo, a PrepayInfo or a
 * payment link, usually together with the code from JSONParser.parseCode. The held contractInfo is
 * written only by setContractInfo and read only by addOrder and updateOrder, which put its product
 * and payment ids into a form, so it must be set before those calls. The two payment-parameter
 * calls instead take the ids as arguments and send them as a JSON body. Transport failures pass
 * the exception message to OnFail, and the order calls report an empty body with its HTTP status.
 */
package com.SelvoVo.contract;

import android.text.TextUtils;
import android.util.Log;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.VS3Method;
import com.SelvoVo.wxpay.PrepayInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contract {

    private HttpHelper httpHelper;
    /**
     * Holds the product and payment ids for addOrder and updateOrder; it is never filled from any
     * response.
     */
    private ContractInfo contractInfo;

    public Contract() {
        httpHelper = new HttpHelper();
        contractInfo = new ContractInfo();
    }

    /**
     * Must run before addOrder or updateOrder; otherwise both send product=0 and payment=0 from
     * the ContractInfo defaults.
     */
    public void setContractInfo(int product_id, int payment_id) {
        contractInfo.ProductID = product_id;
        contractInfo.PaymentID = payment_id;
    }

    public interface OnContractsResp {
        void OnContracts(ContractInfo[] contracts, int statusCode);
        void OnFail(String error, int statusCode);
    }

    public interface OnContractResp {
        void OnContract(ContractInfo contract, int statusCode);
        void OnFail(String error, int statusCode);
    }

    /**
     * GET of the order list. The listener gets the array from parseContracts, which is null for an
     * empty list or a failed parse, along with the parsed code.
     */
    public void listOrders(String url, String token, final OnContractsResp listener) {
        httpHelper.doHttpGet(url, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a transport failure, since no HTTP status was received.
                listener.OnFail("resp == " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                Log.i("testlog", "---listOrders onResponse---" + result);
                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }

                listener.OnContracts(parseContracts(result), JSONParser.parseCode(result));
            }
        });
    }

    /**
     * Sends the ids as JSON strings, so ids 3 and 2 give a body with product "3" and payment "2".
     * The WeChat prepay data parsed from the reply goes to the listener.
     */
    public void postWechatpayParams(String url, String token, int product_id, int payment_id, final PrepayInfo.OnPrepayResp listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("product", Integer.toString(product_id));
            jobj.put("payment", Integer.toString(payment_id));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("testlog", "---postPayParams request---" + jobj.toString());

        // The JSON text goes to a doHttpPost overload that takes a string, unlike the form builder
        // used by addOrder.
        httpHelper.doHttpPost(url, token, jobj.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail(e.getMessage(), -1);
                Log.i("testlog", "---postPayParams onFailure---" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("testlog", "---postPayParams onSuccess---" + result);
                // There is no empty-body check here: parsePrepayInfo returns null for an empty
                // body, and the listener gets that null with the parsed code.
                listener.OnSuccess(parsePrepayInfo(result), JSONParser.parseCode(result));
            }
        });

    }

    /**
     * Sends the same JSON body as postWechatpayParams, but the result is an Alipay link string and
     * this listener's OnFail takes no status.
     */
    public void postAlipayParams(String url, String token, int product_id, int payment_id, final VS3Method.OnHttpResp listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("product", Integer.toString(product_id));
            jobj.put("payment", Integer.toString(payment_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("testlog", "---postAlipayParams request---" + jobj.toString());

        httpHelper.doHttpPost(url, token, jobj.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("testlog", "---postAlipayParams onSuccess---" + result);
                // An empty body or a code other than 1 ends the callback with neither OnResponse
                // nor OnFail called.
                if (TextUtils.isEmpty(result) || 1 != JSONParser.parseCode(result))
                    return;
                listener.OnResponse(parseAlipayLink(result));
            }
        });
    }

    public void addOrder(String url, String token, final OnContractResp listener){
        FormBody.Builder builder = new FormBody.Builder();

        // Ids are sent as decimal strings; after setContractInfo(3, 2) the form is product=3 and
        // payment=2.
        builder.add("product", Integer.toString(contractInfo.ProductID));
        builder.add("payment", Integer.toString(contractInfo.PaymentID));

        httpHelper.doHttpPost(url, token, builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }

                // The contract parsed from the body goes to the listener, null if parsing failed,
                // together with the parsed code.
                listener.OnContract(parseContract(result), JSONParser.parseCode(result));
            }
        });
    }

    /**
     * GET for one order; the order is chosen by the url alone, since nothing from contractInfo is
     * sent.
     */
    public void queryOrder(String url, String token, final OnContractResp listener) {
        httpHelper.doHttpGet(url, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }

                listener.OnContract(parseContract(result), JSONParser.parseCode(result));
            }
        });
    }

    /**
     * Builds the same form as addOrder from the ids given to setContractInfo, but sends it as a
     * PUT to the given url.
     */
    public void updateOrder(String url, String token, final OnContractResp listener) {
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("product", Integer.toString(contractInfo.ProductID));
        builder.add("payment", Integer.toString(contractInfo.PaymentID));

        httpHelper.doHttpPut(url, token, builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }

                listener.OnContract(parseContract(result), JSONParser.parseCode(result));
            }
        });
    }

    /**
     * DELETE with no body; the response is still parsed as a single contract for the listener.
     */
    public void deleteOrder(String url, String token, final OnContractResp listener) {
        httpHelper.doHttpDelete(url, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }

                listener.OnContract(parseContract(result), JSONParser.parseCode(result));
            }
        });
    }

    /**
     * Reads a result array of orders. Each entry's product id comes from the nested product
     * object's product_id, while payment and state are read straight from the entry, so
     * {"product":{"product_id":7},"payment":2} gives ProductID 7 and PaymentID 2. Unlike
     * parseContract, it does not read record_type or frequency_interval.
     */
    private ContractInfo[] parseContracts(String resp) {
        ContractInfo[] contracts;
        try {
            JSONObject obj = new JSONObject(resp);
            if (JSONParser.checkValue(obj, "code")) {
                JSONArray result = obj.getJSONArray("result");
                // An empty array yields null, not a zero-length array.
                if (result.length() > 0) {
                    contracts = new ContractInfo[result.length()];
                    for (int i = 0; i < contracts.length; i++) {
                        JSONObject account_object = result.getJSONObject(i);
                        ContractInfo contract = new ContractInfo();
                        //Product ProductInfo
                        if (JSONParser.checkValue(account_object, "product")) {
                            JSONObject product = account_object.getJSONObject("product");
                            contract.ProductID = JSONParser.getInt(product, "product_id");
                        }

                        if (JSONParser.checkValue(account_object, "payment"))
                            contract.PaymentID = JSONParser.getInt(account_object, "payment");

                        // State stays at the ContractInfo default of -1 when this key is not
                        // accepted, so -1 means no state was read.
                        if (JSONParser.checkValue(account_object, "state"))
                            contract.State = JSONParser.getInt(account_object, "state");

                        if (JSONParser.checkValue(account_object, "short_info"))
                            contract.ShortInfo = JSONParser.getValue(account_object, "short_info");

                        // Inside info, id and expires are kept as strings, while contract_id and
                        // plan_id are read as ints.
                        if (JSONParser.checkValue(account_object, "info")) {
                            JSONObject info = account_object.getJSONObject("info");

                            if (JSONParser.checkValue(info, "description")) {
                                contract.Description = JSONParser.getValue(info, "description");
                            }
                            if (JSONParser.checkValue(info, "id")) {
                                contract.ID = JSONParser.getValue(info, "id");
                            }
                            if (JSONParser.checkValue(info, "expires")) {
                                contract.Expires = JSONParser.getValue(info, "expires");
                            }
                            if (JSONParser.checkValue(info, "contract_id")) {
                                contract.ContractID = JSONParser.getInt(info, "contract_id");
                            }
                            if (JSONParser.checkValue(info, "plan_id")) {
                                contract.PlanID = JSONParser.getInt(info, "plan_id");
                            }
                        }

                        contracts[i] = contract;
                    }
                    return contracts;
                } else
                    return null;
            } else
                return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSONException, for example when result is missing or not an array, or
        // when a nested product or info is not an object.
        return null;
    }

    /**
     * Single-order version of parseContracts that also reads record_type and frequency_interval
     * from product.info.
     */
    private ContractInfo parseContract(String resp) {
        try {
            JSONObject obj = new JSONObject(resp);
            if (JSONParser.checkValue(obj, "code")) {
                JSONObject result = obj.getJSONObject("result");

                ContractInfo contract = new ContractInfo();

                if (JSONParser.checkValue(result, "product")) {
                    JSONObject product = result.getJSONObject("product");
                    contract.ProductID = JSONParser.getInt(product, "product_id");

                    if (JSONParser.checkValue(product, "info")) {
                        JSONObject info = product.getJSONObject("info");
                        // These two reads run without a key check whenever product.info passes
                        // checkValue; the guarded block further down assigns them again.
                        contract.FrequencyInterval = JSONParser.getValue(info, "frequency_interval");
                        contract.RecordType = JSONParser.getValue(info, "record_type");
                    }

                }

                if (JSONParser.checkValue(result, "payment"))
                    contract.PaymentID = JSONParser.getInt(result, "payment");

                if (JSONParser.checkValue(result, "short_info"))
                    contract.ShortInfo = JSONParser.getValue(result, "short_info");

                if (JSONParser.checkValue(result, "state"))
                    contract.State = JSONParser.getInt(result, "state");

                if (JSONParser.checkValue(result, "info")) {
                    JSONObject info = result.getJSONObject("info");

                    if (JSONParser.checkValue(info, "description")) {
                        contract.Description = JSONParser.getValue(info, "description");
                    }
                    if (JSONParser.checkValue(info, "id")) {
                        contract.ID = JSONParser.getValue(info, "id");
                    }
                    if (JSONParser.checkValue(info, "expires")) {
                        contract.Expires = JSONParser.getValue(info, "expires");
                    }
                    if (JSONParser.checkValue(info, "contract_id")) {
                        contract.ContractID = JSONParser.getInt(info, "contract_id");
                    }
                    if (JSONParser.checkValue(info, "plan_id")) {
                        contract.PlanID = JSONParser.getInt(info, "plan_id");
                    }
                }

                // Runs after the info block, so when product.info has both keys, the values
                // assigned here are the ones kept.
                if (JSONParser.checkValue(result, "product")) {
                    JSONObject product = result.getJSONObject("product");
                    if (JSONParser.checkValue(product, "info")) {
                        JSONObject info = product.getJSONObject("info");
                        if (JSONParser.checkValue(info, "record_type"))
                            contract.RecordType = JSONParser.getValue(info, "record_type");

                        if (JSONParser.checkValue(info, "frequency_interval"))
                            contract.FrequencyInterval = JSONParser.getValue(info, "frequency_interval");
                    }
                }

                return contract;
            } else
                return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析阿里WEB支付URL
     */
    private String parseAlipayLink(String resp) {
        // Returns null for an empty body; otherwise the link is taken from
        // result.info.alipayapp.link, and optString gives an empty string when link is absent.
        if (TextUtils.isEmpty(resp))
            return null;

        String link = null;
        try {
            JSONObject jobj = new JSONObject(resp);
            link = jobj.optJSONObject("result").optJSONObject("info").optJSONObject("alipayapp").optString("link");
            Log.i("testlog", "---parseAlipayJson link---" + link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null when the body is not valid JSON.
        return link;
    }

    /**
     * Builds the WeChat prepay fields from result.info.wechatpay.link only when code equals 1; any
     * other code leaves payinfo null.
     */
    private PrepayInfo parsePrepayInfo(String resp){
        if (TextUtils.isEmpty(resp))
            return null;

        PrepayInfo payinfo = null;
        try {
            JSONObject jobj = new JSONObject(resp);

            // getInt throws a JSONException when code is missing or not numeric; the exception is
            // caught and the method returns null.
            if (1 == jobj.getInt("code")) {
                payinfo = new PrepayInfo();
                JSONObject jobj2 = jobj.optJSONObject("result").optJSONObject("info").optJSONObject("wechatpay").optJSONObject("link");
                payinfo.appid = jobj2.optString("appid");
                payinfo.mch_id = jobj2.optString("mch_id");
                payinfo.nonce_str = jobj2.optString("nonce_str");
                payinfo.prepay_id = jobj2.optString("prepay_id");
                payinfo.sign = jobj2.optString("sign");
                // timestamp is read with optInt, so a missing or non-numeric value becomes 0,
                // while the string fields above become empty.
                payinfo.timestamp = jobj2.optInt("timestamp");

                Log.i("testlog", "appid = "+payinfo.appid+", mch_id = "+payinfo.mch_id
                        +", nonce_str = "+payinfo.nonce_str+"\n, prepay_id = "+payinfo.prepay_id
                        +", sign = "+payinfo.sign+", timestamp = "+payinfo.timestamp);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payinfo;
    }
}
