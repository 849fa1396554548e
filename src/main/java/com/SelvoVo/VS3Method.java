/*
 * Wraps the cloud gateway's REST resources in static calls: accounts, device types, devices, event
 * and full-time recordings, product types, products, payment types, payments, contracts, invoices,
 * device bindings, playback and shares. Each request method builds a new helper object for its
 * resource, loads any request fields into it through a setter, and then passes that same instance
 * the endpoint address, the caller's token and a callback. No state is kept between calls, so the
 * set-then-send order inside one method is the only order that matters. Every request method
 * returns void, so callers get results only through the callback they supply. Two small helpers
 * also turn one key/value pair, or a whole map of strings, into JSON text.
 */
package com.SelvoVo;

import android.util.Log;

import com.SelvoVo.account.Account;
import com.SelvoVo.contract.Contract;
import com.SelvoVo.device.Device;
import com.SelvoVo.devicebinding.DeviceBinding;
import com.SelvoVo.devicetype.DeviceType;
import com.SelvoVo.eventarchive.ArchivesList;
import com.SelvoVo.eventrecording.EventRecording;
import com.SelvoVo.eventtypes.EventType;
import com.SelvoVo.fulltimerecording.FullTimeRecording;
import com.SelvoVo.invoice.Invoice;
import com.SelvoVo.payment.Payment;
import com.SelvoVo.paymenttype.PaymentType;
import com.SelvoVo.playback.Playback;
import com.SelvoVo.product.Product;
import com.SelvoVo.producttype.ProductType;
import com.SelvoVo.shares.Shares;
import com.SelvoVo.util.AddDeviceResult;
import com.SelvoVo.wxpay.PrepayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one constant. Each request address is fixed text joined with an id
 * or query values by string concatenation, so changing a route means editing the literal in the
 * matching method.
 */
public class VS3Method {
    /**
     * Log tag taken from the class's simple name. The share-deletion methods use it, while the
     * JSON helpers log under the same literal text.
     */
    public static final String TAG = VS3Method.class.getSimpleName();
    /**
     * Builds a one-field JSON object and returns its text. For example, key "name" and value "cam"
     * give {"name":"cam"}. A JSONException from put is only printed, so the method still returns
     * the object's current text, which is {} in that case. With org.json, a null value removes the
     * key instead of storing it, which also yields {}.
     */
    public static String stringToJson(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Writes the whole JSON string to the device log at info level, so any value passed in,
        // such as a token or personal detail, appears there.
        Log.i("VS3Method"," stringToJson == " + jsonObject.toString());
        return jsonObject.toString();

    }
    /**
     * Copies every entry of the map into one JSON object and returns its text. An empty map gives
     * {}. A null map throws NullPointerException at entrySet, because nothing here catches it. Key
     * order in the output follows HashMap iteration, not insertion order, so callers must not rely
     * on field order.
     */
    public static String stringsToJson(HashMap<String, String>  hashMap){

        JSONObject jsonObject = new JSONObject();

        try {
            // The try block encloses the whole loop. A JSONException on one entry therefore ends
            // the copying at that entry: entries already added are returned and the rest are
            // dropped.
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("VS3Method", "More string to Json == " + jsonObject.toString());

        return jsonObject.toString();
    }

    /**
     * Fetches the account collection. The list result reaches the caller through the plural
     * OnAccountsResp callback, not the single-account one.
     */
    public static void getAccounts(String token, Account.OnAccountsResp callback) {
        Account account = new Account();
        account.getAccounts("https://stg-gateway.example/api/v1/accounts/", token, callback);
    }

    /**
     * Appends the numeric id and a trailing slash to the accounts path, so id 7 produces an
     * address ending in 7/. The single-account callback receives the result.
     */
    public static void getAccountDetail(String token, int id, Account.OnAccountResp callback) {
        Account account = new Account();
        account.getAccountDetail("https://stg-gateway.example/api/v1/accounts//" + id + "/", token, callback);
    }

    /**
     * Stores the info string on the helper before sending the update from that same instance.
     * Every create and update method here follows this set-then-send order. Here the id goes in
     * the path.
     */
    public static void updateAccount(String token, int id, String info, Account.OnAccountResp callback) {
        Account account = new Account();
        account.setAccountInfo(info);
        account.updateAccount("https://stg-gateway.example/api/v1/accounts/" + id + "/", token, callback);
    }

    /**
     * Requests the full list of device types. It takes no filter arguments.
     */
    public static void listDeviceTypes(String token, DeviceType.OnDeviceTypesResp callback) {
        DeviceType deviceType = new DeviceType();
        deviceType.listDeviceTypes("https://stg-gateway.example/api/v1/device/types/", token, callback);
    }

    /**
     * Loads the four descriptive strings into the helper, then posts to the device-type
     * collection. No id is sent, so the created record's identity comes back only through the
     * callback.
     */
    public static void addDeviceType(String token, String devName, String modelName, String brandName, String details, DeviceType.OnDeviceTypeResp callback) {
        DeviceType device = new DeviceType();
        device.setDevType(devName, modelName, brandName, details);
        device.addDeviceType("https://stg-gateway.example/api/v1/device/types/", token, callback);
    }

    /**
     * Names the device type through a device query parameter rather than a path segment. The id is
     * inserted as-is, so it must already be valid inside a query string.
     */
    public static void queryDeviceType(String token, String id, DeviceType.OnDeviceTypeResp callback) {
        DeviceType device = new DeviceType();
        device.queryDeviceType("https://stg-gateway.example/api/v1/device/types/?device=" + id, token, callback);
    }

    /**
     * Uses the same four fields as addDeviceType, but targets one type through the device query
     * parameter instead of posting to the collection.
     */
    public static void updateDeviceType(String token, String id, String devName, String modelName, String brandName, String details, DeviceType.OnDeviceTypeResp callback) {
        DeviceType device = new DeviceType();
        device.setDevType(devName, modelName, brandName, details);
        device.updateDeviceType("https://stg-gateway.example/api/v1/device/types/?device=" + id, token, callback);
    }

    /**
     * Uses the same query-parameter address as queryDeviceType and updateDeviceType. The
     * difference lies only in the helper method called.
     */
    public static void deleteDeviceType(String token, String id, DeviceType.OnDeviceTypeResp callback) {
        DeviceType device = new DeviceType();
        device.deleteDeviceType("https://stg-gateway.example/api/v1/device/types/?device=" + id, token, callback);
    }

    /**
     * Requests every device visible to the token's account.
     */
    public static void listDevices(String token, Device.OnDevicesResp callback) {
        Device device = new Device();
        device.listDevices("https://stg-gateway.example/api/v1/devices/", token, callback);
    }

    /**
     * Reports its outcome through AddDeviceResult rather than a callback nested in Device, unlike
     * the other device methods. Device id, display name and numeric type are set before the post.
     */
    public static void addDevice(String token, String deviceId,String deviceName, int type, AddDeviceResult result) {

        Device device = new Device();
        device.setDev(deviceId,deviceName, type);
        device.addDevice("https://stg-gateway.example/api/v1/devices/", token, result);
    }

    /**
     * Looks a device up by query parameter, whereas deleteDevice and updateDevice put the id in
     * the path. Keep this difference when touching these routes.
     */
    public static void queryDevice(String token, String id, Device.OnDeviceResp callback) {
        Device dev = new Device();
        dev.queryDevice("https://stg-gateway.example/api/v1/devices/?device=" + id, token, callback);
    }

    /**
     * Sends the id as a path segment followed by a slash, so id "abc" produces an address ending
     * in abc/.
     */
    public static void deleteDevice(String token, String id, Device.OnDeviceResp callback) {
        Device device = new Device();
        device.deleteDevice("https://stg-gateway.example/api/v1/devices/" + id + "/", token, callback);
    }

    /**
     * Only the name is meant to change here. The type argument of setDev is filled with 0 because
     * this method has no type to pass, and the id appears both in the setter and in the path.
     */
    public static void updateDevice(String token, String id, String name, Device.OnDeviceResp callback) {
        Device device = new Device();
        device.setDev(id, name, 0);
        device.updateDevice("https://stg-gateway.example/api/v1/devices/" + id + "/", token, callback);
    }

    /**
     * Passes the account name through the name slot of setDev, with type 0, and targets the reset
     * route with the id in the path.
     */
    public static void resetDevice(String token, String id, String accName, Device.OnDeviceResp callback) {
        Device device = new Device();
        device.setDev(id, accName, 0);
        device.resetDevice("https://stg-gateway.example/api/v1/device/reset/" + id + "/", token, callback);
    }





    /**
     * Requests all event types, with no filter.
     */
    public static void listEventTypes(String token, EventType.OnEventTypesResp callback) {
        EventType event = new EventType();
        event.listEventTypes("https://stg-gateway.example/api/v1/event/types/", token, callback);
    }

    /**
     * Filters event types by the device query parameter, using the given id as-is.
     */
    public static void queryEventType(String token, String id, EventType.OnEventTypeResp callback) {
        EventType event = new EventType();
        event.queryEventType("https://stg-gateway.example/api/v1/event/types/?device=" + id, token, callback);
    }

    /**
     * Builds the address from the device and time range, then adds no_page=1. For example, devId
     * "D1", start 100 and end 200 give the query ?device=D1&start_time=100&end_time=200&no_page=1.
     * The longs are written in decimal with no conversion, so the caller picks the units the
     * server expects.
     */
    public static void listEventRecordings(String token, String devId, long start, long end, EventRecording.OnRecordingsResp callback) {
        EventRecording event = new EventRecording();
        String url = "https://stg-gateway.example/api/v1/event/generals/?device=" + devId;
        url += "&start_time=" + start + "&end_time=" + end+"&no_page=1";
        event.listEventRecordings(url, token, callback);
    }

    /**
     * Sends the caller-supplied address unchanged, so it must be complete, with host and query. It
     * uses the same list call and callback type as listEventRecordings.
     */
    public static void pageEventRecordings(String token, String url, EventRecording.OnRecordingsResp callback) {
        EventRecording event = new EventRecording();
        event.listEventRecordings(url, token, callback);
    }
    /**
     * Passes a complete caller-given address to the full-time tag list call. It is the paging
     * counterpart of listFullTimeTags.
     */
    public static void pageFulltimesTag(String token, String url, FullTimeRecording.OnFullTimesResp callback){
        FullTimeRecording fullTimeRecording = new FullTimeRecording();
        fullTimeRecording.listFullTimeTags(url, token, callback);
    }

    /**
     * Builds the same device and time-range query as listEventRecordings, with no_page=1, against
     * the archives list. Results arrive through ArchivesList's callback.
     */
    public static void listEventArchived(String token, String devId, long start, long end, ArchivesList.OnArchivesResp callback) {
        ArchivesList event = new ArchivesList();
        String url = "https://stg-gateway.example/api/v1/event/archives/?device=" + devId;

        url += "&start_time=" + start + "&end_time=" + end+"&no_page=1";
        event.listArchivesList(url, token, callback);
    }

    /**
     * Loads device id, time, event type text and details into the helper, then posts to the
     * general events collection.
     */
    public static void addEventRecording(String token, String devId, long time, String eventTypes, String details, EventRecording.OnRecordingResp callback) {
        EventRecording event = new EventRecording();
        event.setRecording(devId, time, eventTypes, details);
        event.addEventRecording("https://stg-gateway.example/api/v1/event/generals/", token, callback);
    }

    /**
     * Finds event recordings by the device query parameter and reports them through the
     * single-recording callback.
     */
    public static void queryEventRecording(String token, String id, EventRecording.OnRecordingResp callback) {
        EventRecording event = new EventRecording();
        event.queryEventRecordings("https://stg-gateway.example/api/v1/event/generals/?device=" + id, token, callback);
    }

    /**
     * Passes an empty string as setRecording's device id, because the target device is named in
     * the query parameter instead.
     */
    public static void updateEventRecording(String token, String id, long time, String typeList, String detail, EventRecording.OnRecordingResp callback) {
        EventRecording event = new EventRecording();
        event.setRecording("", time, typeList, detail);
        event.updateEventRecordings("https://stg-gateway.example/api/v1/event/generals/?device=" + id, token, callback);
    }

    /**
     * Deletes by recording id in the path, unlike the query and update methods, which use the
     * device parameter.
     */
    public static void deleteEventRecording(String token, String id, EventRecording.OnRecordingResp callback) {
        EventRecording event = new EventRecording();
        event.deleteEventRecording("https://stg-gateway.example/api/v1/event/generals/" + id + "/", token, callback);
    }

    /* event archived recording */
    public static void listEventArchivedRecordings(String token, String devId, long start, long end, EventRecording.OnRecordingsResp callback) {
        // Builds the device and time-range query for archived events but, unlike the live list,
        // omits no_page=1.
        EventRecording event = new EventRecording();
        String url = "https://stg-gateway.example/api/v1/event/archived/generals/?device=" + devId;
        url += "&start_time=" + start + "&end_time=" + end;
        event.listEventRecordings(url, token, callback);
    }

    /**
     * Takes a complete address and lists archived recordings through the same list call used for
     * live ones.
     */
    public static void pageEventArchivedRecordings(String token, String url, EventRecording.OnRecordingsResp callback) {
        EventRecording event = new EventRecording();
        event.listEventRecordings(url, token, callback);
    }

    /**
     * Follows the same pattern as updateEventRecording, with an empty device id in the setter, but
     * sends it to the archived general events route.
     */
    public static void updateEventArchivedRecording(String token, String id, long time, String typeList, String detail, EventRecording.OnRecordingResp callback) {
        EventRecording event = new EventRecording();
        event.setRecording("", time, typeList, detail);
        event.updateEventRecordings("https://stg-gateway.example/api/v1/event/archived/generals/?device=" + id, token, callback);
    }

    /**
     * Deletes an archived recording by id in the path, with a trailing slash.
     */
    public static void deleteEventArchivedRecording(String token, String id, EventRecording.OnRecordingResp callback) {
        EventRecording event = new EventRecording();
        event.deleteEventRecording("https://stg-gateway.example/api/v1/event/archived/generals/" + id + "/", token, callback);
    }

    /**
     * Deletes one full-time tag under the archives route by id in the path, through the single
     * full-time callback.
     */
    public static void deleteArchivsFullTimeTags(String token, String id, FullTimeRecording.OnFullTimeResp callback){
        FullTimeRecording fullTimeRecording = new FullTimeRecording();
        fullTimeRecording.deleteFullTimeTag("https://stg-gateway.example/api/v1/event/archives/fulltimetags/" + id + "/", token, callback);

    }



    /**
     * Queries by device, but reports through CloudEventCallback rather than the OnRecordingsResp
     * used by the list methods. This suits callers that share one handler with queryFullTimeList.
     */
    public static void queryEventRecordingList(String token, String devId, CloudEventCallback callback) {
        EventRecording event = new EventRecording();
        event.queryRecordingList("https://stg-gateway.example/api/v1/event/generals/?device=" + devId, token, callback);
    }

    /**
     * Requests the given next address as-is and reports through the same callback type as
     * queryEventRecordingList. The address must therefore be complete.
     */
    public static void queryEventNextList(String token, String devId, String next, CloudEventCallback callback) {
        EventRecording event = new EventRecording();
        event.queryRecordingList(next, token, callback);
    }

    /**
     * Builds the full-time recordings query with device, start, end and no_page=1, in the same
     * shape as listEventRecordings.
     */
    public static void listFullTimeRecordings(String token, String devId, long start, long end, FullTimeRecording.OnFullTimesResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        String url = "https://stg-gateway.example/api/v1/event/fulltimes/?device=" + devId;
        url += "&start_time=" + start + "&end_time=" + end+"&no_page=1";
        full.listFullTimeRecordings(url, token, callback);
    }

    /**
     * Lists full-time recordings from a complete caller-supplied address.
     */
    public static void pageFullTimeRecordings(String token, String url, FullTimeRecording.OnFullTimesResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.listFullTimeRecordings(url, token, callback);
    }

    /**
     * Passes a long end time as setFullTime's third argument, then posts to the full-time
     * collection.
     */
    public static void addFullTimeRecordings(String token, String devId, long start, long end, FullTimeRecording.OnFullTimeResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.setFullTime(devId, start, end);
        full.addFullTimeRecording("https://stg-gateway.example/api/v1/event/fulltimes/", token, callback);
    }

    /**
     * Reads full-time recordings filtered by the device query parameter, reporting one result
     * through OnFullTimeResp.
     */
    public static void queryFullTimeRecordings(String token, String devId, FullTimeRecording.OnFullTimeResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.queryFullTimeRecording("https://stg-gateway.example/api/v1/event/fulltimes/?device=" + devId, token, callback);
    }

    /**
     * Deletes full-time recordings selected by the device query parameter, not by a recording id.
     */
    public static void deleteFullTimeRecordings(String token, String devId, FullTimeRecording.OnFullTimeResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.deleteFullTimeRecording("https://stg-gateway.example/api/v1/event/fulltimes/?device=" + devId, token, callback);
    }

    /**
     * Builds the tag query from device, time range and no_page=1. pageFulltimesTag accepts a
     * complete address for the same call.
     */
    public static void listFullTimeTags(String token, String devId, long start, long end, FullTimeRecording.OnFullTimesResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        String url = "https://stg-gateway.example/api/v1/event/fulltimetags/?device=" + devId;
        url += "&start_time=" + start + "&end_time=" + end+"&no_page=1";
        full.listFullTimeTags(url, token, callback);
    }

    /**
     * Passes a double duration as setFullTime's third argument, whereas addFullTimeRecordings
     * passes a long end time.
     */
    public static void addFullTimeTags(String token, String devId, long start, double duration, FullTimeRecording.OnFullTimeResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.setFullTime(devId, start, duration);
        full.addFullTimeTag("https://stg-gateway.example/api/v1/event/fulltimetags/", token, callback);
    }

    /**
     * Filters full-time tags by the device query parameter.
     */
    public static void queryFullTimeTags(String token, String devId, FullTimeRecording.OnFullTimeResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.queryFullTimeTag("https://stg-gateway.example/api/v1/event/fulltimetags/?device=" + devId, token, callback);
    }

    /**
     * Deletes a tag by id in the path. deleteArchivsFullTimeTags does the same under the archives
     * route.
     */
    public static void deleteFullTimeTags(String token, String id, FullTimeRecording.OnFullTimeResp callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.deleteFullTimeTag("https://stg-gateway.example/api/v1/event/fulltimetags/" + id + "/", token, callback);
    }

    /**
     * Reports through CloudEventCallback, matching queryEventRecordingList, so one handler can
     * take both kinds.
     */
    public static void queryFullTimeList(String token, String devId, CloudEventCallback callback) {
        FullTimeRecording full = new FullTimeRecording();
        full.queryFullTimeList("https://stg-gateway.example/api/v1/event/fulltimes/?device=" + devId, token, callback);
    }

    /**
     * Lists all product types.
     */
    public static void listProductTypes(String token, ProductType.OnProductTypesResp callback) {
        ProductType product = new ProductType();
        product.listProductTypes("https://stg-gateway.example/api/v1/product/types/", token, callback);
    }

    /**
     * Sets name and remarks on the helper, then posts to the product type collection.
     */
    public static void addProductType(String token, String name, String remarks, ProductType.OnProductTypeResp callback) {
        ProductType product = new ProductType();
        product.setType(name, remarks);
        product.addProductType("https://stg-gateway.example/api/v1/product/types/", token, callback);
    }

    /**
     * Appends the id to the product-type path with no trailing slash, unlike the product and
     * payment routes.
     */
    public static void queryProductType(String token, String id, ProductType.OnProductTypeResp callback) {
        ProductType product = new ProductType();
        product.queryProductType("https://stg-gateway.example/api/v1/product/types//" + id, token, callback);
    }

    /**
     * Loads name and remarks first, then sends the update to the same address form as
     * queryProductType.
     */
    public static void updateProductType(String token, String id, String name, String remarks, ProductType.OnProductTypeResp callback) {
        ProductType product = new ProductType();
        product.setType(name, remarks);
        product.updateProductType("https://stg-gateway.example/api/v1/product/types//" + id, token, callback);
    }

    /**
     * Uses the same id address as queryProductType. Only the helper method differs.
     */
    public static void deleteProductType(String token, String id, ProductType.OnProductTypeResp callback) {
        ProductType product = new ProductType();
        product.deleteProductType("https://stg-gateway.example/api/v1/product/types//" + id, token, callback);
    }

    /**
     * Lists all products.
     */
    public static void listProducts(String token, Product.OnProductInfosResp callback) {
        Product product = new Product();
        product.listProducts("https://stg-gateway.example/api/v1/products/", token, callback);
    }

    /**
     * Stores name, the integer value and remarks on the helper before posting to the product
     * collection.
     */
    public static void addProduct(String token, String name, int val, String remarks, Product.OnProductInfoResp callback) {
        Product product = new Product();
        product.setProductInfo(name, val, remarks);
        product.addProduct("https://stg-gateway.example/api/v1/products/", token, callback);
    }

    /**
     * Addresses one product by id followed by a trailing slash.
     */
    public static void queryProduct(String token, String id, Product.OnProductInfoResp callback) {
        Product product = new Product();
        product.queryProduct("https://stg-gateway.example/api/v1/products//" + id + "/", token, callback);
    }

    /**
     * Reloads the same three fields as addProduct, then updates the product named by the id in the
     * path.
     */
    public static void updateProduct(String token, String id, String name, int val, String remarks, Product.OnProductInfoResp callback) {
        Product product = new Product();
        product.setProductInfo(name, val, remarks);
        product.updateProduct("https://stg-gateway.example/api/v1/products//" + id + "/", token, callback);
    }

    /**
     * Deletes a product by id, using the same address form as queryProduct.
     */
    public static void deleteProduct(String token, String id, Product.OnProductInfoResp callback) {
        Product product = new Product();
        product.deleteProduct("https://stg-gateway.example/api/v1/products//" + id + "/", token, callback);
    }

    /**
     * Returns the raw response text through the generic OnHttpResp, instead of a typed callback
     * nested in the resource class.
     */
    public static void listPaymentTypes(String token, OnHttpResp callback) {
        PaymentType payment = new PaymentType();
        payment.listPaymentTypes("https://stg-gateway.example/api/v1/payment/types/", token, callback);
    }

    /**
     * Fetches one payment type by id in the path, also returning raw text through OnHttpResp.
     */
    public static void queryPaymentTypes(String token, String id, OnHttpResp callback) {
        PaymentType payment = new PaymentType();
        payment.queryPaymentType("https://stg-gateway.example/api/v1/payment/types//" + id + "/", token, callback);
    }

    /**
     * Lists all payments through Payment's plural callback.
     */
    public static void listPayments(String token, Payment.OnPaymentInfosResp callback) {
        Payment payment = new Payment();
        payment.listPayments("https://stg-gateway.example/api/v1/payments/", token, callback);
    }

    /**
     * Sets the payment type and info strings on the helper before posting to the payment
     * collection.
     */
    public static void addPayment(String token, String type, String info, Payment.OnPaymentInfoResp callback) {
        Payment payment = new Payment();
        payment.setPaymentInfo(type, info);
        payment.addPayment("https://stg-gateway.example/api/v1/payments/", token, callback);
    }

    /**
     * Addresses one payment by id and trailing slash.
     */
    public static void queryPayment(String token, String id, Payment.OnPaymentInfoResp callback) {
        Payment payment = new Payment();
        payment.queryPayment("https://stg-gateway.example/api/v1/payments//" + id + "/", token, callback);
    }

    /**
     * Loads type and info first, then updates the payment named in the path.
     */
    public static void updatePayment(String token, String id, String type, String info, Payment.OnPaymentInfoResp callback) {
        Payment payment = new Payment();
        payment.setPaymentInfo(type, info);
        payment.updatePayment("https://stg-gateway.example/api/v1/payments//" + id + "/", token, callback);
    }

    /**
     * Deletes a payment using the same address form as queryPayment.
     */
    public static void deletePayment(String token, String id, Payment.OnPaymentInfoResp callback) {
        Payment payment = new Payment();
        payment.deletePayment("https://stg-gateway.example/api/v1/payments//" + id + "/", token, callback);
    }

    /**
     * Lists the account's contracts. The method names say orders, but the helper and route are
     * contracts.
     */
    public static void listOrders(String token, Contract.OnContractsResp callback) {
        Contract orders = new Contract();
        orders.listOrders("https://stg-gateway.example/api/v1/contracts/", token, callback);
    }

    /**
     * Sends the contract id and coupon value to the contract collection, and the result arrives
     * through PrepayInfo's callback.
     */
    public static void wechatpayParams(String token, int id, int couponVal, PrepayInfo.OnPrepayResp resp) {
        Contract orders = new Contract();
        orders.postWechatpayParams("https://stg-gateway.example/api/v1/contracts/", token, id, couponVal, resp);
    }

    /**
     * Takes the same inputs as wechatpayParams but returns raw text through OnHttpResp.
     */
    public static void alipayParams(String token, int id, int couponVal, OnHttpResp resp) {
        Contract orders = new Contract();
        orders.postAlipayParams("https://stg-gateway.example/api/v1/contracts/", token, id, couponVal, resp);
    }

    /**
     * Stores the product id and coupon id on the helper, then posts a new contract.
     */
    public static void addOrder(String token, int prodId, int couponId, Contract.OnContractResp callback) {
        Contract order = new Contract();
        order.setContractInfo(prodId, couponId);
        order.addOrder("https://stg-gateway.example/api/v1/contracts/", token, callback);
    }

    /**
     * Fetches one contract by id in the path.
     */
    public static void queryOrder(String token, String id, Contract.OnContractResp callback) {
        Contract order = new Contract();
        order.queryOrder("https://stg-gateway.example/api/v1/contracts//" + id + "/", token, callback);
    }

    /**
     * Loads product and coupon ids, then updates the contract named by id in the path.
     */
    public static void updateOrder(String token, String id, int prodId, int couponId, Contract.OnContractResp callback) {
        Contract order = new Contract();
        order.setContractInfo(prodId, couponId);
        order.updateOrder("https://stg-gateway.example/api/v1/contracts//" + id + "/", token, callback);
    }

    /**
     * Lists invoices, returning raw text through OnHttpResp.
     */
    public static void listInvoices(String token, OnHttpResp callback) {
        Invoice invoice = new Invoice();
        invoice.listInvoices("https://stg-gateway.example/api/v1/invoices/", token, callback);
    }

    /**
     * Fetches one invoice by id, also returning raw text.
     */
    public static void queryInvoice(String token, String id, OnHttpResp callback) {
        Invoice invoice = new Invoice();
        invoice.queryInvoice("https://stg-gateway.example/api/v1/invoices//" + id + "/", token, callback);
    }

    /**
     * Lists contract-to-device bindings through DeviceBinding's plural callback.
     */
    public static void listDeviceBindings(String token, DeviceBinding.OnBindingInfosResp callback) {
        DeviceBinding binding = new DeviceBinding();
        binding.listDeviceBindings("https://stg-gateway.example/api/v1/contract/bindings/", token, callback);
    }

    /**
     * Stores the integer id and device id on the helper, then posts a binding. The result comes
     * back as raw text.
     */
    public static void addDeviceBinding(String token, int id, String devId, OnHttpResp callback) {
        DeviceBinding binding = new DeviceBinding();
        binding.setBindingInfo(id, devId);
        binding.addDeviceBinding("https://stg-gateway.example/api/v1/contract/bindings/", token, callback);
    }

    /**
     * Finds a binding by the device query parameter.
     */
    public static void queryDeviceBinding(String token, String devId, DeviceBinding.OnBindingInfoResp callback) {
        DeviceBinding binding = new DeviceBinding();
        binding.queryDeviceBinding("https://stg-gateway.example/api/v1/contract/bindings/?device=" + devId, token, callback);
    }

    /**
     * Puts devId in the path and loads id and accName through setBindingInfo before sending the
     * update.
     */
    public static void updateDeviceBinding(String token, String devId, int id, String accName, OnHttpResp callback) {
        DeviceBinding binding = new DeviceBinding();
        binding.setBindingInfo(id, accName);
        binding.updateDeviceBinding("https://stg-gateway.example/api/v1/contract/bindings//" + devId + "/", token, callback);
    }

    /**
     * Queries the account's vendor services route and reports through Playback's callback.
     */
    public static void queryPlaybackDomain(String token, Playback.OnPlaybackResp callback) {
        Playback playback = new Playback();
        playback.queryPlaybackDomain("https://stg-gateway.example/api/v1/account/vendorservices/", token, callback);
    }

    /**
     * Reads the shares collection. queryShared reads a separate shared collection with the same
     * callback type.
     */
    public static void queryShares(String token, Shares.OnSharesResp callback) {
        Shares shares = new Shares();
        shares.queryShares("https://stg-gateway.example/api/v1/shares/", token, callback);
    }

    /**
     * Uses the same callback type as queryShares but a different route.
     */
    public static void queryShared(String token, Shares.OnSharesResp callback) {
        Shares shares = new Shares();
        shares.queryShared("https://stg-gateway.example/api/v1/shared/", token, callback);
    }

    /**
     * Fills setShare with device id, account name, an empty third slot and remarks, then posts a
     * new share.
     */
    public static void addShares(String token, String devId, String accName, String remarks, Shares.OnShareResp callback) {
        Shares shares = new Shares();
        shares.setShare(devId, accName, "", remarks);
        shares.addShare("https://stg-gateway.example/api/v1/shares/", token, callback);
    }

    /**
     * Puts slk in the path to pick the share. The setter gets empty first and second slots, with
     * accName and devId in the third and fourth.
     */
    public static void deleteShares(String token, String devId, String accName, String slk, Shares.OnShareResp callback) {
        Shares shares = new Shares();
        shares.setShare("", "", accName, devId);
        String url = "https://stg-gateway.example/api/v1/shares/" + slk + "/";
        // Logs the full delete address, including slk, under TAG.
        Log.i(TAG, "--deleteShares--" + url);
        shares.deleteShares(url, token, callback);
    }

    /**
     * Mirrors deleteShares, but targets the shared route and calls deleteShare.
     */
    public static void deleteShare(String token, String devId, String accName, String slk, Shares.OnShareResp callback) {
        Shares shares = new Shares();
        shares.setShare("", "", accName, devId);
        String url = "https://stg-gateway.example/api/v1/shared/" + slk + "/";
        Log.i(TAG, "--deleteShare--" + url);
        shares.deleteShare(url, token, callback);
    }

    /**
     * Looks up the owner account of a device by id in the path and returns it through the
     * single-account callback.
     */
    public static void deviceOwner(String token, String id, Account.OnAccountResp callback) {
        Account account = new Account();
        account.deviceOwner("https://stg-gateway.example/api/v1/device/owner/" + id + "/", token, callback);
    }

    /**
     * Generic callback for routes without a typed result: payment types, invoices, binding add and
     * update, and the alipay call. OnResponse receives response text and OnFail receives an error
     * message. The method names start with a capital letter, so implementers must match that
     * spelling exactly.
     */
    public interface OnHttpResp {
        void OnResponse(String resp);
        void OnFail(String errMsg);
    }

}
