/*
 * Lists, adds, queries, updates and deletes the service's product types, handing each reply body
 * back unparsed with its top-level "code". setType fills the shared form that addProductType POSTs
 * and updateProductType PUTs; the list, query and delete calls send only the URL and token.
 * Transport errors and empty bodies reach OnFail through Reply.
 */
package com.SelvoVo.producttype;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.Reply;

import okhttp3.FormBody;

/** The product types of the service. The replies go back as their text with their "code". */
public class ProductType {
    private final HttpHelper httpHelper = new HttpHelper();
    /**
     * Replaced whole by setType; before the first setType call, add and update send an empty form.
     */
    private FormBody.Builder form = new FormBody.Builder();

    public void setType(String name, String remarks) {
        form = new FormBody.Builder().add("name", name).add("remarks", remarks);
    }

    public void listProductTypes(String url, String token, OnProductTypesResp listener) {
        httpHelper.doHttpGet(url, token, listReply(listener));
    }

    public void addProductType(String url, String token, OnProductTypeResp listener) {
        httpHelper.doHttpPost(url, token, form, reply(listener));
    }

    public void queryProductType(String url, String token, OnProductTypeResp listener) {
        httpHelper.doHttpGet(url, token, reply(listener));
    }

    public void updateProductType(String url, String token, OnProductTypeResp listener) {
        httpHelper.doHttpPut(url, token, form, reply(listener));
    }

    public void deleteProductType(String url, String token, OnProductTypeResp listener) {
        httpHelper.doHttpDelete(url, token, reply(listener));
    }

    /**
     * The code is -1 when the body lacks "code" or is not JSON; the status is the HTTP status for
     * an empty body and -1 for a transport error.
     */
    private static Reply reply(final OnProductTypeResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnProductType(body, code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    private static Reply listReply(final OnProductTypesResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnProductTypes(body, code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    public interface OnProductTypesResp {
        void OnProductTypes(String body, int code);

        void OnFail(String err, int code);
    }

    public interface OnProductTypeResp {
        void OnProductType(String body, int code);

        void OnFail(String err, int code);
    }
}
