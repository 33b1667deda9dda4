/*
 * Declares the Retrofit endpoints of the app's backend. Every method except getAppVersion is a
 * form-encoded POST to the same path, so the Java method name never reaches the server and one
 * call is told apart from another only by the fields in the map, such as method, data, sign and
 * token from BodyUtil.build. Each method returns a cold Observable, so every subscription sends a
 * new request. The declared element type tells the converter how to parse the JSON reply, usually
 * a BaseEntity holding a model, a list or a list wrapper. Callers build the map with BodyUtil,
 * apply RxSchedulers.httpCompose and subscribe a BaseObserver, which unwraps BaseEntity and
 * updates the shared token.
 */
package com.albelio.shipbao.Utils.http;

import com.albelio.shipbao.model.AccountRecord;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.CountryUrl;
import com.albelio.shipbao.model.CurrencyType;
import com.albelio.shipbao.model.DaigouDeliveryType;
import com.albelio.shipbao.model.DaigouOrder;
import com.albelio.shipbao.model.ExpressTrace;
import com.albelio.shipbao.model.GoodsStatusMenu;
import com.albelio.shipbao.model.IDCard;
import com.albelio.shipbao.model.IPMsg;
import com.albelio.shipbao.model.LocalCalculateResult;
import com.albelio.shipbao.model.LocalOrder;
import com.albelio.shipbao.model.LocalSite;
import com.albelio.shipbao.model.LocalTypeData;
import com.albelio.shipbao.model.NotificaMessage;
import com.albelio.shipbao.model.OnlineRecharge;
import com.albelio.shipbao.model.Order;
import com.albelio.shipbao.model.OrderDetailMsg;
import com.albelio.shipbao.model.PacketCategory;
import com.albelio.shipbao.model.PacketStatus;
import com.albelio.shipbao.model.PayMsg;
import com.albelio.shipbao.model.Question;
import com.albelio.shipbao.model.RechargeResult;
import com.albelio.shipbao.model.Share;
import com.albelio.shipbao.model.TransferType;
import com.albelio.shipbao.model.TransportType;
import com.albelio.shipbao.model.User;
import com.albelio.shipbao.model.UserItem;
import com.albelio.shipbao.model.UserItemdesc;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.model.httpentity.BaseSimpleListResponse;
import com.albelio.shipbao.model.httpentity.CalculateVolumeResponse;
import com.albelio.shipbao.model.httpentity.CompanyListResponse;
import com.albelio.shipbao.model.httpentity.GetWarehouseListResponse;
import com.albelio.shipbao.model.httpentity.LoginResponse;
import com.albelio.shipbao.model.httpentity.OrderCode;
import com.albelio.shipbao.model.httpentity.OrderConfirm;
import com.albelio.shipbao.model.httpentity.OrderListResponse;
import com.albelio.shipbao.model.httpentity.PacketGetWarehouseResponse;
import com.albelio.shipbao.model.httpentity.QuestionDescResponse;
import com.albelio.shipbao.model.httpentity.VersionEntity;
import com.albelio.shipbao.model.httpentity.WarehouseResponse;
import com.albelio.shipbao.ui.problemsystem.model.UserId;
import com.albelio.shipbao.ui.problemsystem.model.WoQueryRespon;
import com.albelio.shipbao.ui.problemsystem.model.WoRecord;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Http API接口
 *
 */

public interface ApiService {

    /**
     * Relative path used by all POST endpoints. Retrofit resolves it against the base URL of the
     * Retrofit instance, and the leading slash makes it replace any path on that base URL rather
     * than append to it.
     */
    String url = "/api.php";

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> test(@FieldMap Map<String, Object> map);

    ////////////////////
    //////////////////// 與登錄注冊相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<LoginResponse>> login(@FieldMap Map<String, String> map);

    /**
     * Calls typed BaseEntity<String> carry no model. BaseObserver still hands msg and the string
     * data to onSuccess, and a success status also replaces UserUtil.token.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> confirmPushType(@FieldMap Map<String, String> map);

    /**
     * Posts to the same path as register and login, so only the contents of the map decide which
     * server action runs.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> getVerifyCode(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與首頁相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> confirmPaypalPay(@FieldMap Map<String, String> map);

    /**
     * The data field must be a single JSON object here, parsed into one User.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<User>> getUserMsg(@FieldMap Map<String, String> map);

    /**
     * Three warehouse calls each parse into their own response type: PacketGetWarehouseResponse
     * here, WarehouseResponse in getWarehouseMsg and GetWarehouseListResponse in
     * getCalculateWarehouseList. A reply handed to the wrong type does not parse.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<PacketGetWarehouseResponse>> getWarehouseList(@FieldMap Map<String, String> map);

    /**
     * Wrapped in BaseListResponse, while getUserItemList uses BaseSimpleListResponse. The wrapper
     * chosen must match the JSON of that reply, and a mismatch surfaces through onError.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<NotificaMessage>>> getMsgList(@FieldMap Map<String, String> map);
    ////////////////////
    //////////////////// 與"我的"頁面相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseSimpleListResponse<UserItem>>> getUserItemList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<UserItemdesc>> getUserItemDesc(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與用戶相關api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> updateReceivePwd(@FieldMap Map<String, String> map);

    /**
     * Here data is parsed directly as a JSON array into a List, with no wrapper object around it.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<TransferType>>> getTransferType(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<LocalSite>>> getLocalSiteAddress(@FieldMap Map<String, String> map);

    /**
     * Returns one WoQueryRespon object, whereas getProblemRecordList just below expects a bare
     * array of WoRecord.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<WoQueryRespon>> getProblemList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<WoRecord>>> getProblemRecordList(@FieldMap Map<String, String> map);

    /**
     * On success the reply's data is parsed into a UserId object instead of a plain string.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<UserId>> uploadProblem(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與承運商轉運類型相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<DaigouDeliveryType>>> getDaigouDeliveryTypeList(@FieldMap Map<String, String> map);

    /**
     * A bare list like getDaigouDeliveryTypeList above, so an empty array arrives as an empty
     * list.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<PayMsg>>> getPayMsg(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與包裹相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<CalculateVolumeResponse>> calculateVolume(@FieldMap Map<String, String> map);

    /**
     * Parses into WarehouseResponse, which is not the type used by getWarehouseList.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<WarehouseResponse>> getWarehouseMsg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<TransportType>>> getTransportType(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<Share>>> getShareList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<QuestionDescResponse>> getQuestionDesc(@FieldMap Map<String, String> map);

    /**
     * Sends only form fields; the part map from BodyUtil.buildMultiPart is not accepted by this
     * method's signature.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> uploadShared(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseSimpleListResponse<Question>>> getQuestionsList(@FieldMap Map<String, String> map);

    /**
     * Reuses the nested LoginResponse.BannersBean type, so a change to that class changes how both
     * login and this call parse.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseSimpleListResponse<LoginResponse.BannersBean>>> getTeachBanner(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<AccountRecord>>> getAccountRecordList(@FieldMap Map<String, String> map);

    /**
     * Paged in the same BaseListResponse wrapper as the account records above.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<PacketStatus>>> getPacketStatuList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<PacketCategory>>> getPacketCategory(@FieldMap Map<String, String> map);

    /**
     * Returns a bare array of ExpressTrace entries.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<ExpressTrace>>> queryTrack(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與物品管理相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<GetWarehouseListResponse>> getCalculateWarehouseList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<CompanyListResponse>> getCompanyList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<GoodsStatusMenu>>> getGoodsStatusMenu(@FieldMap Map<String, String> map);

    /**
     * OrderListResponse is generic; the Order type argument decides how each element of the reply
     * is parsed.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<OrderListResponse<Order>>> getOrderList(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> deletePackte(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> updateParcelMsg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> setDefaultAddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> delIdCard(@FieldMap Map<String, String> map);

    /**
     * Image-free: any card data has to travel inside the form fields of the map.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> uploadIdCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<IDCard>>> getIDCardList(@FieldMap Map<String, String> map);


    /**
     * The data object is parsed into a map of string keys to string values rather than a model
     * class.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<Map<String, String>>> updateAddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> delAddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<Address>>> getAddressList(@FieldMap Map<String, String> map);

    /**
     * One OrderDetailMsg object, not a list.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<OrderDetailMsg>> getOrderDetailMsg(@FieldMap Map<String, String> map);
    ////////////////////
    //////////////////// 與代購相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<CurrencyType>>> getCurrencyTypes(@FieldMap Map<String, String> map);

    /**
     * On success the reply's data is parsed into an OrderCode.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<OrderCode>> newDaigouOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<DaigouOrder>>> getDaigouOrderList(@FieldMap Map<String, String> map);


    /**
     * Like the other cancel calls, the result is only a string payload plus the status in
     * BaseEntity.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> cancelDaigouOrder(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與儲值相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<OnlineRecharge>> accountRechargeOnline(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> accountRecharge(@FieldMap Map<String, String> map);

    /**
     * Parses into RechargeResult, separate from the OnlineRecharge type returned by
     * accountRechargeOnline.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<RechargeResult>> queryRechargeResult(@FieldMap Map<String, String> map);

    /**
     * A bare array parsed into a list of CountryUrl.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<List<CountryUrl>>> getCountryUrls(@FieldMap Map<String, String> map);

    /**
     * The data is read as a plain string.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> getUnionPayUrl(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> addRecord(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與網路相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<IPMsg>> getIP(@FieldMap Map<String, String> map);

    ////////////////////
    //////////////////// 與本地轉運下單相關的網路請求api
    ////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<LocalTypeData>> getLocalType(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<LocalCalculateResult>> localCalculate(@FieldMap Map<String, String> map);

    /**
     * Declared with HashMap rather than Map as the data type, unlike updateAddress.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<HashMap<String, String>>> newLocalOrder(@FieldMap Map<String, String> map);

    /**
     * Paged in BaseListResponse, the same wrapper as getDaigouOrderList.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<BaseListResponse<LocalOrder>>> getLocalOrderList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> cancelLocalOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> packetReceive(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> printOrder(@FieldMap Map<String, String> map);

    //////////////////////////////////版本相關///////////////////////////

    @GET
    Observable<VersionEntity> getAppVersion(@Url String url);

    //////////////////////////////////支付相關///////////////////////////

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<OrderConfirm>> creatOrder(@FieldMap Map<String, String> map);

    /**
     * creatOrder, confirmOrder and cancelOrder all parse their data into the same OrderConfirm
     * type.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<OrderConfirm>> confirmOrder(@FieldMap Map<String, String> map);

    /**
     * The data comes back as a string, not a numeric type, so callers must parse it themselves.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> calculateMoney(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<OrderConfirm>> cancelOrder(@FieldMap Map<String, String> map);

    /**
     * Posts to the shared path like the rest; the map alone selects this action.
     */
    @FormUrlEncoded
    @POST(url)
    Observable<BaseEntity<String>> forgetPwd(@FieldMap Map<String, String> map);
}
