package com.SelvoVo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The OkHttp callback the model classes share: a transport error or an empty body goes to
 * onFail ("resp == …", the HTTP status or -1), any other body to onBody with its "code".
 */
public abstract class Reply implements Callback {

    protected abstract void onBody(String body, int code);

    protected abstract void onFail(String error, int status);

    /** An empty body (e.g. the 204 of a delete). */
    protected void onEmpty(int status) {
        onFail("resp == 0", status);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFail("resp == " + e.getMessage(), -1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        if (body.length() == 0)
            onEmpty(response.code());
        else
            onBody(body, JSONParser.parseCode(body));
    }
}
