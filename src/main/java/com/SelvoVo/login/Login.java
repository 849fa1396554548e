package com.SelvoVo.login;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.VS3API;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web login: the login page ends on the gateway's client callback; the app then trades that
 * callback (sent base64-encoded) for the account's access token at the token endpoint.
 */
public class Login {
    private final HttpHelper httpHelper = new HttpHelper();
    private final User user = new User();

    public User getUser() {
        return user;
    }

    /** Whether the page went to the client callback that carries the login. */
    public boolean isTokenUrl(String url) {
        return url != null && url.contains(VS3API.CLIENT_CALLBACK + VS3API.CB);
    }

    public void getToken(String url, String base64OfUrl, final OnLogin listener) {
        FormBody.Builder form = new FormBody.Builder().add("cb", base64OfUrl);
        httpHelper.doHttpPost(VS3API.DOMAIN + VS3API.REFRESH_TOKEN, "", form, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    String token = JSONParser.getValue(new JSONObject(body), "access_token");
                    if (response.isSuccessful() && token.length() > 0) {
                        user.Token = token;
                        listener.OnSuccess(user, response.code());
                        return;
                    }
                } catch (JSONException e) {
                    // not a token reply
                }
                listener.OnFail(body, response.code());
            }
        });
    }

    public static class User {
        public String Token;
    }

    public interface OnLogin {
        void OnFail(String msg, int status_code);

        void OnSuccess(User user, int status_code);
    }
}
