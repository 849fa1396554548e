/*
 * Wraps the account endpoints. Each public call sends a request through HttpHelper with the
 * caller's url and token, then answers on a listener. The listener gets either parsed AccountInfo
 * data plus the code from JSONParser.parseCode, or an error text and a status. Transport failures
 * report status -1, and an empty body reports the HTTP status. One AccountInfo is held here: the
 * setAccountInfo overloads and a successful getAccountDetail write it, and updateAccount reads it,
 * so values must be set or fetched before an update is sent. The private parse methods turn
 * response JSON into AccountInfo objects and return null when the code check or the JSON parsing
 * fails.
 */
package com.SelvoVo.account;

import android.util.Log;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.VS3Method;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Account {

    private HttpHelper httpHelper;
    /**
     * Current account state, read by updateAccount for both its request and its reply, and
     * replaced by getAccountDetail when parsing gives a non-null account.
     */
    private AccountInfo accountInfo;

    public Account() {
        accountInfo = new AccountInfo();
        httpHelper = new HttpHelper();
    }

    /**
     * Changes only the nickname and leaves email and phone as they were; the nickname is the only
     * field updateAccount puts in its form.
     */
    public void setAccountInfo(String nickName) {
        accountInfo.Nickname = nickName;
    }

    /**
     * Email and phone are stored here and logged by updateAccount, but the update form carries
     * only the nickname.
     */
    public void setAccountInfo(String nickName, String email, String phone) {
        accountInfo.Nickname = nickName;
        accountInfo.Email = email;
        accountInfo.Phone = phone;
    }

    public void getAccounts(String url, String token, final OnAccountsResp listener) {
        httpHelper.doHttpGet(url, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No HTTP status exists for a transport failure, so -1 marks it, and the
                // IOException text is not passed on.
                listener.OnFail("resp == null", -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                Log.d("mylog", "[getAccounts result]" + result);
                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }
                Log.i("getAccounts", "result == " + result);
                // parseAccounts can yield null (invalid JSON, a failed code check or an empty
                // list) while the code is still passed on, so listeners must handle a null array.
                listener.OnAccounts(parseAccounts(result), JSONParser.parseCode(result));
            }
        });
    }

    public void getAccountDetail(String url, String token, final OnAccountResp listener) {
        httpHelper.doHttpGet(url, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == null", -1);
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

                Log.d("getAccountDetail", "result == " + result);
                // Replaces the stored info unless parseAccount returns null.
                AccountInfo parsed = parseAccount(result);
                if (parsed != null) {
                    accountInfo = parsed;
                }
                // The listener receives null when parsing fails, so callers must not rely on a
                // non-null account here.
                listener.OnAccount(parsed, JSONParser.parseCode(result));
            }
        });
    }

    public void updateAccount(String url, String token, final OnAccountResp listener) {
        FormBody.Builder builder = new FormBody.Builder();
        // Only the nickname goes into the PUT form; for example, after setAccountInfo("Ann") the
        // body is nickname=Ann.
        builder.add("nickname", accountInfo.Nickname);

        VS3Method.stringToJson("nickname", accountInfo.Nickname);
        Log.i("testlog", "URL = " + url + ", nickName = " + accountInfo.Nickname
                + ", email = " + accountInfo.Email + ", phone = " + accountInfo.Phone);

        httpHelper.doHttpPut(url, token, builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                Log.i("testlog", "--updateAccount onResponse--" + result);
                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }

                // The reply carries the locally held accountInfo, not data parsed from the
                // response; only the code comes from the body.
                listener.OnAccount(accountInfo, JSONParser.parseCode(result));
            }
        });
    }

    /**
     * Uses the same request and checks as getAccountDetail, but the parsed account goes straight
     * to the listener without replacing the stored accountInfo.
     */
    public void deviceOwner(String url, String token, final  OnAccountResp listener) {
        httpHelper.doHttpGet(url, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.OnFail("resp == null", -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                Log.i("zed_test", "[getAccounts result]" + result);
                if (result == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (result.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                }
                Log.i("getAccounts", "result == " + result);
                listener.OnAccount(parseAccount(result), JSONParser.parseCode(result));
            }
        });
    }

    public interface OnAccountsResp {
        void OnAccounts(AccountInfo[] accounts, int statusCode);
        void OnFail(String error, int statusCode);
    }

    public interface OnAccountResp {
        void OnAccount(AccountInfo account, int statusCode);
        void OnFail(String error, int statusCode);
    }

    /**
     * Expects an object with a code and a result array. When JSONParser.checkValue accepts code,
     * {"code":1,"result":[{"uid":5,"nickname":"a"}]} gives one AccountInfo with UID 5, Nickname
     * "a", Vendor 0 and Email "". Phone is not read for list entries.
     */
    private AccountInfo[] parseAccounts(String resp) {
        AccountInfo[] accounts;

        try {
            JSONObject obj = new JSONObject(resp);
            if (JSONParser.checkValue(obj, "code")) {
                JSONArray result = obj.getJSONArray("result");
                // An empty result array gives null rather than a zero-length array.
                if (result != null && result.length() > 0) {
                    accounts = new AccountInfo[result.length()];
                    for (int i=0; i<accounts.length; i++) {
                        JSONObject account_object = result.getJSONObject(i);
                        AccountInfo account = new AccountInfo();
                        // Each key is copied only when checkValue accepts it, so absent keys keep
                        // the AccountInfo defaults.
                        if (JSONParser.checkValue(account_object, "uid"))
                            account.UID = JSONParser.getInt(account_object, "uid");

                        if (JSONParser.checkValue(account_object, "nickname"))
                            account.Nickname = JSONParser.getValue(account_object, "nickname");

                        if (JSONParser.checkValue(account_object, "vendor"))
                            account.Vendor = JSONParser.getInt(account_object, "vendor");

                        if (JSONParser.checkValue(account_object, "email"))
                            account.Email = JSONParser.getValue(account_object, "email");

                        accounts[i] = account;
                    }
                    return accounts;
                } else
                    return null;
            } else
                return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, such as a missing result array or a body that is not
        // JSON.
        return null;
    }

    /**
     * Follows the same scheme as parseAccounts but for a single result object, and it also reads
     * phone.
     */
    private AccountInfo parseAccount(String resp) {
        try {
            JSONObject obj = new JSONObject(resp);
            if (JSONParser.checkValue(obj, "code")) {
                JSONObject result = obj.getJSONObject("result");

                AccountInfo account = new AccountInfo();
                if (JSONParser.checkValue(result, "uid"))
                    account.UID = JSONParser.getInt(result, "uid");

                if (JSONParser.checkValue(result, "nickname"))
                    account.Nickname = JSONParser.getValue(result, "nickname");

                if (JSONParser.checkValue(result, "vendor"))
                    account.Vendor = JSONParser.getInt(result, "vendor");

                if (JSONParser.checkValue(result, "email"))
                    account.Email = JSONParser.getValue(result, "email");

                if (JSONParser.checkValue(result, "phone"))
                    account.Phone = JSONParser.getValue(result, "phone");

                return account;

            } else
                return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
