/*
 * Gets the account's invoice list or a single invoice by GET and hands the body back as plain text
 * through VS3Method.OnHttpResp, dropping the "code" that Reply reads. A transport error or an
 * empty body reaches OnFail with only its message and no status.
 */
package com.SelvoVo.invoice;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.Reply;
import com.SelvoVo.VS3Method;

/** The account's invoices, handed back as the reply's text. */
public class Invoice {
    private final HttpHelper httpHelper = new HttpHelper();

    public void listInvoices(String url, String token, VS3Method.OnHttpResp callback) {
        httpHelper.doHttpGet(url, token, text(callback));
    }

    public void queryInvoice(String url, String token, VS3Method.OnHttpResp callback) {
        httpHelper.doHttpGet(url, token, text(callback));
    }

    private static Reply text(VS3Method.OnHttpResp callback) {
        return new Reply() {
            protected void onBody(String body, int code) { callback.OnResponse(body); }
            protected void onFail(String error, int status) { callback.OnFail(error); }
        };
    }
}
