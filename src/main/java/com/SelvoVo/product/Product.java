/*
 * Sends authenticated list, create, read, update and delete requests for products and turns the
 * JSON replies into ProductInfo values for a listener. Each public request method builds its
 * request through the instance's HttpHelper and supplies an OkHttp Callback. A transport error is
 * reported as OnFail with code -1, an empty body as OnFail with the HTTP status, and any other
 * body as parsed data plus the code that JSONParser.parseCode reads from that body. The two
 * private parsers use the same per-item field mapping. The list parser yields null when nothing
 * can be read, while the single-item parser falls back to a default ProductInfo.
 */
package com.SelvoVo.product;

import android.util.Log;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Product.
 */
public class Product {
    /**
     * Built in the constructor and reused for every request this instance sends.
     */
    private HttpHelper httpHelper = null;
    private ProductInfo productInfo = new ProductInfo();

    /**
     * Instantiates a new Product.
     */
    public Product(){
        httpHelper = new HttpHelper();
    }

    /**
     * List products.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void listProducts(String url, String apiToken,
                             final OnProductInfosResp listener) {
        Log.i("testlog", "---listProducts---" + url);
        // The url carries the whole target, including any query; no parameters are added here.
        httpHelper.doHttpGet(url, apiToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException err) {
                // -1 marks a transport failure, where no HTTP status exists, so callers can tell
                // it apart from a real status code.
                listener.OnFail("resp == " + err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, because the same OkHttp body cannot be read
                // a second time.
                String resp = response.body().string();
                Log.i("testlog", "---listProducts---" + resp);
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    // The infos argument may be null (see parseProductInfos) even when the body
                    // was non-empty, so listeners must check it. The code argument comes from the
                    // JSON, not from the HTTP status.
                    listener.OnProductInfos(parseProductInfos(resp),
                            JSONParser.parseCode(resp));
                }
            }
        });
    }

    public void setProductInfo(String nickname, int product_type, String record_type)
    {
    }

    /**
     * Add product.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void addProduct(String url, String apiToken, final OnProductInfoResp listener) {
        FormBody.Builder formBody = new FormBody.Builder();
        // POSTs to url and reports the product from the reply, parsed by parseProductInfo,
        // together with the JSON code.
        httpHelper.doHttpPost(url, apiToken, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    // parseProductInfo never returns null, so a reply with no code key or with bad
                    // JSON reaches the listener as a default ProductInfo. Check the code argument
                    // to tell success apart from that fallback.
                    listener.OnProductInfo(parseProductInfo(resp),
                            JSONParser.parseCode(resp));
                }
            }
        });
    }

    /**
     * Query product.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void queryProduct(String url, String apiToken, final OnProductInfoResp listener) {
        // GETs one product identified by url; the result object of the reply is parsed the same
        // way as in addProduct.
        httpHelper.doHttpGet(url, apiToken, new Callback() {

            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage(), -1);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    listener.OnProductInfo(parseProductInfo(resp),
                            JSONParser.parseCode(resp));
                }
            }
        });
    }

    /**
     * Update product.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void updateProduct(String url, String apiToken, final OnProductInfoResp listener) {
        FormBody.Builder formBody = new FormBody.Builder();
        // PUTs to url through doHttpPut and hands back the product the server returns, parsed like
        // the other single-product replies.
        httpHelper.doHttpPut(url, apiToken, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    listener.OnProductInfo(parseProductInfo(resp),
                            JSONParser.parseCode(resp));
                }
            }
        });
    }

    /**
     * Delete product.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void deleteProduct(String url, String apiToken, final OnProductInfoResp listener) {
        // Sends a DELETE with no form. The listener still receives a parsed ProductInfo, which is
        // a default object when the reply has no result object.
        httpHelper.doHttpDelete(url, apiToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    listener.OnProductInfo(parseProductInfo(resp),
                            JSONParser.parseCode(resp));
                }
            }
        });
    }

    /**
     * Reads the top-level result array into one ProductInfo per element, in the same order.
     * Returns null when checkValue rejects the code key, when result is an empty array, or when
     * any JSONException occurs, so one malformed element discards the whole list. Fields missing
     * from an element keep ProductInfo's defaults. For example, if checkValue accepts code, a
     * result of [{"id":5,"info":{"record_type":"x"}}] gives one item with ID 5 and RecordType "x",
     * with every other field left at its default.
     */
    private ProductInfo[] parseProductInfos(String jsonsString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonsString);
            if (JSONParser.checkValue(jsonObject, "code")){
                // getJSONArray throws JSONException when result is absent or is not an array; the
                // catch then makes the method return null.
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray.length() > 0) {
                    ProductInfo[] productInfos = new ProductInfo[jsonArray.length()];
                    // The loop runs to the array length, so every slot is filled before the return
                    // and none stays null.
                    for (int i = 0; i < productInfos.length; i++) {
                        JSONObject info_object = jsonArray.getJSONObject(i);
                        ProductInfo info = new ProductInfo();
                        if (JSONParser.checkValue(info_object, "id")){
                            info.ID = JSONParser.getInt(info_object, "id");
                        }
                        if (JSONParser.checkValue(info_object, "product_type")){
                            info.ProductType = JSONParser.getInt(info_object, "product_type");
                        }
                        if (JSONParser.checkValue(info_object, "nickname")){
                            info.Nickname = JSONParser.getValue(info_object, "nickname");
                        }
                        // Record type and both frequency intervals sit in a nested info object.
                        // getJSONObject throws when info is not an object, which fails the whole
                        // parse.
                        if (JSONParser.checkValue(info_object, "info")) {
                            JSONObject info_info = info_object.getJSONObject("info");
                            if (JSONParser.checkValue(info_info, "record_type")){
                                info.RecordType = JSONParser.getValue(info_info, "record_type");
                            }
                            if (JSONParser.checkValue(info_info, "payment_frequency_interval")){
                                info.PaymentFrequencyInterval = JSONParser.getValue(info_info, "payment_frequency_interval");
                            }
                            if (JSONParser.checkValue(info_info, "frequency_interval")){
                                info.FrequencyInterval = JSONParser.getValue(info_info, "frequency_interval");
                            }
                        }
                        if (JSONParser.checkValue(info_object, "category")){
                            info.Category = JSONParser.getInt(info_object, "category");
                        }
                        productInfos[i] = info;
                    }
                    return productInfos;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the result object of a single-product reply using the same field rules as
     * parseProductInfos. Unlike that method, it never returns null. A missing code key, a missing
     * or non-object result, or any JSONException gives a fresh ProductInfo with default fields.
     */
    private ProductInfo parseProductInfo(String jsonsString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonsString);
            if (JSONParser.checkValue(jsonObject, "code")) {
                JSONObject info_object = jsonObject.getJSONObject("result");
                ProductInfo info = new ProductInfo();
                if (JSONParser.checkValue(info_object, "id")){
                    info.ID = JSONParser.getInt(info_object, "id");
                }
                if (JSONParser.checkValue(info_object, "product_type")){
                    info.ProductType = JSONParser.getInt(info_object, "product_type");
                }
                if (JSONParser.checkValue(info_object, "nickname")){
                    info.Nickname = JSONParser.getValue(info_object, "nickname");
                }
                if (JSONParser.checkValue(info_object, "info")) {
                    JSONObject info_info = info_object.getJSONObject("info");
                    if (JSONParser.checkValue(info_info, "record_type")){
                        info.RecordType = JSONParser.getValue(info_info, "record_type");
                    }
                    if (JSONParser.checkValue(info_info, "payment_frequency_interval")){
                        info.PaymentFrequencyInterval = JSONParser.getValue(info_info, "payment_frequency_interval");
                    }
                    if (JSONParser.checkValue(info_info, "frequency_interval")){
                        info.FrequencyInterval = JSONParser.getValue(info_info, "frequency_interval");
                    }
                }
                // category is read from the outer product object, not from the nested info object.
                if (JSONParser.checkValue(info_object, "category")){
                    info.Category = JSONParser.getInt(info_object, "category");
                }
                return info;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  new ProductInfo();
    }
    /**
     * The interface On product infos resp.
     */
    public interface OnProductInfosResp {
        /**
         * On product infos.
         *
         * @param infos the infos
         * @param code  the response code
         */
        public void OnProductInfos(ProductInfo[] infos, int code);
        /**
         * On fail.
         *
         * @param err  the err
         * @param code http status code
         */
        public void OnFail(String err, int code);
    }

    /**
     * The interface On product info resp.
     */
    public interface OnProductInfoResp {
        /**
         * On product info.
         *
         * @param info the info
         * @param code the response code
         */
        public void OnProductInfo(ProductInfo info, int code);
        /**
         * On fail.
         *
         * @param err  the err
         * @param code http status code
         */
        public void OnFail(String err, int code);
    }
}
