/*
 * Sends asynchronous HTTP requests with OkHttp and points their URLs at a host kept in the app's
 * settings. Each public doHttp method builds a fresh client through buildClient, builds a request
 * with one of the build*Request helpers, and enqueues it so the caller's Callback receives the
 * outcome. The client's interceptor passes each outgoing URL through route, which reads the stored
 * base URL when the request is made, so callers hand in the unrouted gateway or account URLs. The
 * form-based builders also share the token handling and the JSON Accept and Content-Type headers.
 */
package com.SelvoVo;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.HttpResponse;

import i4.ApiConfig;
import r4.SpHelper;

public class HttpHelper {

    //***** Begin of Customized Configuration ******************
    private final int connectTimeout = 10 * 1000;
    /**
     * Both timeouts are in milliseconds, 10 * 1000 = 10 seconds; buildClient also reuses
     * connectTimeout as the write timeout.
     */
    private final int readTimeout = 10 * 1000;
    //***************************************************

    //***** OK Http Parameters *********************************
    private final String authorizationHeader = "authorization";
    /**
     * Put in front of the token, so a token "abc" gives the header value "Bearer abc"; the
     * trailing space separates scheme and token.
     */
    private final String bearerPrefix = "Bearer ";
    private final String contentTypeHeader = "Content-Type";
    private final String acceptHeader = "Accept";
    private final String jsonMediaType = "application/json";

    //***************************************************
    public HttpHelper() { }

    //***** Utility ******************************************
    public int getStatusCode(HttpResponse resp) {

        // The code comes from the Apache response's status line; a null response yields -1, which
        // no real HTTP status can equal.
        if(null != resp)
            return resp.getStatusLine().getStatusCode();

        return -1;
    }
    //***************************************************

    /**
     * The gateway hosts named in the calls go to "<base>/gateway" when the setting
     * i4.ApiConfig.HOST_SETTING holds a base URL; the playback domain that server hands out
     * ("https://" + its host, on the playback port 8080 or none) goes to the base itself; any other
     * URL is left as it is. The account center's pages go to "<base>/gateway" like the gateway's.
     */
    public static String route(String url) {
        // Read on every call, so a change to the setting applies to the next request; with the
        // empty default every branch below is skipped and the URL comes back unchanged.
        String base = SpHelper.INSTANCE.getString(ApiConfig.HOST_SETTING, "");
        String playback = base.replaceFirst("^http://", "https://");
        // This test runs before the gateway hosts are tried, so a URL under the base host is
        // handled here; when base is already https, playback equals base.
        if (!base.isEmpty() && url.startsWith(playback))
            return base + url.substring(playback.length()).replaceFirst("^:8080", "");
        // Hosts are tried in this order and the first prefix match wins; only the prefix is
        // replaced, so VS3API.DOMAIN + "/api/v1/devices/" becomes base +
        // "/gateway/api/v1/devices/".
        for (String host : new String[]{"https://stg-gateway.example", VS3API.DOMAIN, "https://account-center.example"})
            if (!base.isEmpty() && url.startsWith(host))
                return base + "/gateway" + url.substring(host.length());
        return url;
    }

    private OkHttpClient buildClient() {
        // 1.Configure OK Http
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        // Every request made by this client is rebuilt with the routed URL before it goes out, so
        // routing reaches all the doHttp methods without each calling route; the routed string
        // must still parse as a URL or building the request throws.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(route(chain.request().url().toString())).build()));

        // 2.Build Client
        return builder.build();
    }

    /**
     * A null token gives a bare GET with no headers, as doHttpGetBase uses; an empty token adds
     * the JSON Content-Type and Accept headers but no Authorization; any other token adds all
     * three.
     */
    private Request buildGetRequest(String url, String token) {
        // 1. Generate Builder
        Request.Builder builder = new Request.Builder().get();
        builder.url(url);

        // 2. Add Header
        if(null == token)
            return builder.build();
        if(token.length() > 0)
            builder.addHeader(authorizationHeader, bearerPrefix + token);

        builder.addHeader(contentTypeHeader, jsonMediaType);
        builder.addHeader(acceptHeader, jsonMediaType);

        return builder.build();
    }

    /**
     * Same header rules as buildGetRequest, with the caller's form built into the POST body;
     * parameters must be non-null.
     */
    private Request buildPostRequest(String url, String token, FormBody.Builder parameters) {
        // 1. Generate Builder
        Request.Builder builder = new Request.Builder().post(parameters.build());
        builder.url(url);

        // 2. Add Header
        if(null == token)
            return builder.build();
        if(token.length() > 0)
            builder.addHeader(authorizationHeader, bearerPrefix + token);

        builder.addHeader(contentTypeHeader, jsonMediaType);
        builder.addHeader(acceptHeader, jsonMediaType);

        return builder.build();
    }

    /**
     * Expects a non-null token: an empty one leaves out the Authorization header while the two
     * JSON headers are still added.
     */
    private Request buildPutRequest(String url, String token, FormBody.Builder parameters) {
        // 1. Generate Builder
        Request.Builder builder = new Request.Builder().put(parameters.build());
        builder.url(url);

        // 2. Add Header
        if(token.length() > 0)
            builder.addHeader(authorizationHeader, bearerPrefix + token);

        builder.addHeader(contentTypeHeader, jsonMediaType);
        builder.addHeader(acceptHeader, jsonMediaType);

        return builder.build();
    }

    /**
     * A null parameters builder gives a DELETE with no body, as the three-argument doHttpDelete
     * uses; otherwise the form becomes the body. The token must be non-null, as in the PUT
     * builder.
     */
    private Request buildDeleteRequest(String url, String token, FormBody.Builder parameters) {

        // 1. Generate Builder
        Request.Builder builder;
        if(null == parameters)
            builder = new Request.Builder().delete();
        else
            builder = new Request.Builder().delete(parameters.build());

        builder.url(url);

        // 2. Add Header
        if(token.length() > 0)
            builder.addHeader(authorizationHeader, bearerPrefix + token);

        builder.addHeader(contentTypeHeader, jsonMediaType);
        builder.addHeader(acceptHeader, jsonMediaType);

        return builder.build();
    }

    /**
     * Same header rules as buildPutRequest, with the form as the PATCH body; both parameters and
     * token must be non-null.
     */
    private Request buildPatchRequest(String url, String token, FormBody.Builder parameters) {

        // 1. Generate Builder
        Request.Builder builder = new Request.Builder().patch(parameters.build());
        builder.url(url);

        // 2. Add Header
        if(token.length() > 0)
            builder.addHeader(authorizationHeader, bearerPrefix + token);

        builder.addHeader(contentTypeHeader, jsonMediaType);
        builder.addHeader(acceptHeader, jsonMediaType);

        return builder.build();
    }

    //***** Do http PUT / PATCH request ****************************************
    public void doHttpPut(String url, String token, FormBody.Builder parameters, Callback response)  {
        // A new client is built for every call; enqueue returns at once and the Callback later
        // receives either the response or the failure.
        buildClient().newCall(buildPutRequest(url, token, parameters)).enqueue(response);
    }

    public void doHttpPatch(String url, String token, FormBody.Builder parameters, Callback response)  {
        buildClient().newCall(buildPatchRequest(url, token, parameters)).enqueue(response);
    }
    //***************************************************

    //***** Do http POST request ****************************************
    public void doHttpPost(String url, String token, FormBody.Builder parameters, Callback response)  {
        buildClient().newCall(buildPostRequest(url, token, parameters)).enqueue(response);
    }

    /**
     * Sends jsonBody as given, typed application/json; only the Authorization header is added,
     * always as "Bearer " + token, so an empty token still sends "Bearer ".
     */
    public void doHttpPost(String url, String token, String jsonBody, Callback response)  {
        OkHttpClient client = buildClient();
        MediaType mediaType = MediaType.parse(jsonMediaType);

        RequestBody body = RequestBody.create(mediaType, jsonBody);
        Request r = new Request.Builder()
                .post(body)
                .url(url)
                .addHeader(authorizationHeader, bearerPrefix + token)
                .build();

        client.newCall(r).enqueue(response);
    }

    //***** Do http Get request ****************************************
    public void doHttpGet(String url, String token, Callback response) {
        buildClient().newCall(buildGetRequest(url, token)).enqueue(response);
    }

    //***** Do http Get request without authorization ****************************************
    public void doHttpGetBase(String url, Callback response) {
        // A null token makes buildGetRequest skip every header.
        doHttpGet(url, null, response);
    }

    //***** Do http delete request ************************************
    public void doHttpDelete(String url, String token, Callback response) {
        // Delegates with null parameters so the DELETE carries no body.
        buildClient().newCall(buildDeleteRequest(url, token, null)).enqueue(response);
    }

    public void doHttpDelete(String url, String token, FormBody.Builder parameters, Callback response) {
        buildClient().newCall(buildDeleteRequest(url, token, parameters)).enqueue(response);
    }
    //***************************************************
}
