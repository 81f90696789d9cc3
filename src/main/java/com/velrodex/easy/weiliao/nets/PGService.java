/*
 * Client for the backend's form-post API. Api declares each endpoint for Retrofit, which returns
 * the raw body. Each public method hands that Observable to call(), which reads the JSON envelope,
 * turns any code other than "1" into an ApiException, and decodes the payload into the requested
 * type; the flag fromData chooses between the whole data object and its info member. Requests run
 * on the RxJava io scheduler and results arrive on the Android main thread. Nothing is sent until
 * a caller subscribes, and each subscription sends a new request.
 */
package com.velrodex.easy.weiliao.nets;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.constant.Constant;
import com.velrodex.easy.weiliao.entities.AddFriendEntity;
import com.velrodex.easy.weiliao.entities.ColactionEntity;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImGroupEntivity;
import com.velrodex.easy.weiliao.entities.NewsBean;
import com.velrodex.easy.weiliao.entities.PhpStatusEntivity;
import com.velrodex.easy.weiliao.entities.RegisEntity;
import com.velrodex.easy.weiliao.entities.RequestRefereeEntity;
import com.velrodex.easy.weiliao.entities.SearchUserEntity;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.entities.VersionEntivity;
import com.velrodex.easy.weiliao.entities.WalletDetailsEntity;
import com.yuyh.library.nets.exceptions.ApiException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/** The backend calls: each posts a form to api/{method} and unwraps the {"code","data"} reply. */
public class PGService {
    /**
     * Created lazily by getInstance; the Retrofit client lives as long as this one object does.
     */
    private static PGService instance;
    /**
     * Built once, when the instance is made, so Constant.BASE_URL is read only at that moment, and
     * Retrofit rejects a base URL that does not end in "/". No converter factory is added, so the
     * endpoints return the raw ResponseBody, which call() parses.
     */
    private final Api api = new Retrofit.Builder().baseUrl(Constant.BASE_URL)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(Api.class);

    /**
     * synchronized, so two threads making the first call at the same time cannot build two
     * clients.
     */
    public static synchronized PGService getInstance() {
        if (instance == null) {
            instance = new PGService();
        }
        return instance;
    }

    /** Parses the reply: code "1" gives T from data (fromData) or data.info; any other code fails with data.info (or
     * data) as the message and the raw body as the display message. */
    private <T> Observable<T> call(Observable<ResponseBody> o, final Type t, final boolean fromData) {
        // flatMap lets the parse step emit either a value or an error Observable instead of
        // throwing.
        return o.flatMap(new Func1<ResponseBody, Observable<T>>() {
            @Override
            public Observable<T> call(ResponseBody body) {
                String text;
                try {
                    // string() reads and closes the one-shot body; an IOException here becomes an
                    // error, which the handler below maps to the network message.
                    text = body.string();
                } catch (IOException e) {
                    return Observable.error(e);
                }
                // A body that is not a JSON object throws here, and that exception reaches the
                // subscriber unchanged, because it is not an IOException.
                JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                // The code is read as text, so both "1" and the number 1 in the reply count as
                // success.
                String code = json.get("code").getAsString();
                JsonElement data = json.get("data");
                // Failure path: {"code":"0","data":{"info":"wrong code"}} gives an ApiException
                // with code 0 and message "wrong code", and {"code":"3","data":"busy"} gives code
                // 3 and message "busy".
                if (!"1".equals(code)) {
                    JsonElement info = data.isJsonObject() ? data.getAsJsonObject().get("info") : data;
                    // Integer.parseInt needs a numeric code, so a non-numeric code other than "1"
                    // ends in NumberFormatException instead; an info that is an object or array
                    // becomes its JSON text.
                    return Observable.error(new ApiException(Integer.parseInt(code),
                            info.isJsonPrimitive() ? info.getAsString() : info.toString(), text));
                }
                // With fromData false the payload is data.info, so
                // {"code":"1","data":{"info":{"id":"7"}}} decodes to a RegisEntity with id "7".
                // With fromData true the whole data object is decoded, which suits classes that
                // have their own info field.
                if (!fromData) {
                    data = data.getAsJsonObject().get("info");
                }
                // Strings skip Gson: a primitive gives its text, so {"info":"12.50"} yields
                // "12.50", and an object or array gives its JSON text.
                if (t == String.class) {
                    return Observable.just((T) (data.isJsonPrimitive() ? data.getAsString() : data.toString()));
                }
                // Gson returns null for a missing info member, so in that case the subscriber
                // receives null rather than an error.
                return Observable.just((T) new Gson().fromJson(data, t));
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(Throwable e) {
                // Only IOExceptions, whether from the network or from reading the body, are
                // replaced by ApiException code 0 with the localized net_visit_exception text;
                // ApiExceptions from the code check and all other errors pass through as they are.
                return Observable.error(e instanceof IOException
                        ? new ApiException(0, App.getInstance().getString(R.string.net_visit_exception)) : e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Decodes data.info as a raw JsonObject and leaves its fields for the caller to read.
     */
    public Observable<JsonObject> login(String mobile, String password) {
        return call(api.login(mobile, password), JsonObject.class, false);
    }

    /**
     * The TypeToken subclass keeps the List element type, so Gson builds WalletDetailsEntity items
     * instead of maps.
     */
    public Observable<List<WalletDetailsEntity>> getWalletHistory(String userId) {
        return call(api.getWalletHistory(userId), new TypeToken<List<WalletDetailsEntity>>() {
        }.getType(), false);
    }

    /**
     * fromData true: the whole data object maps onto ValidateEntivity, whose info field takes
     * data.info, and the same holds for every ValidateEntivity call below.
     */
    public Observable<ValidateEntivity> getValidateNum(String phoneNumber) {
        return call(api.getValidateNum(phoneNumber), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> getconmment(String userId, String replyId, String feedId, String content) {
        return call(api.getconmment(userId, replyId, feedId, content), ValidateEntivity.class, true);
    }

    /**
     * The paging values are sent as text form fields.
     */
    public Observable<NewsBean> getTongzhi(String pageSize, String pageNo) {
        return call(api.getTongzhi(pageSize, pageNo), NewsBean.class, false);
    }

    /**
     * Returns data.info as text, even when the reply holds a number.
     */
    public Observable<String> getBalance(String userId) {
        return call(api.getBalance(userId), String.class, false);
    }

    /**
     * A refusal, reported by any code other than "1", reaches the subscriber as an ApiException
     * and not as a value.
     */
    public Observable<String> validatePayPwd(String payPsd, String userId) {
        return call(api.validatePayPwd(payPsd, userId), String.class, false);
    }

    public Observable<ColactionEntity> getcolaction(String pageNo, String userId) {
        return call(api.getcolaction(pageNo, userId), ColactionEntity.class, false);
    }

    public Observable<ValidateEntivity> deletelaction(String favoriteId, String userId) {
        return call(api.deletelaction(favoriteId, userId), ValidateEntivity.class, true);
    }

    /**
     * fromData true, because PhpStatusEntivity mirrors the data object and holds info itself.
     */
    public Observable<PhpStatusEntivity> authcheck(String userId) {
        return call(api.authcheck(userId), PhpStatusEntivity.class, true);
    }

    public Observable<ValidateEntivity> updatePrivateSetting(String needAuth, String newNotification, String searchMobile, String userId) {
        return call(api.updatePrivateSetting(needAuth, newNotification, searchMobile, userId), ValidateEntivity.class, true);
    }

    /**
     * findPwd, getValidateNums, the two group status updates and getfirstredpacket all return
     * data.info as text.
     */
    public Observable<String> findPwd(String mobile, String pwd, String authCode) {
        return call(api.findPwd(mobile, pwd, authCode), String.class, false);
    }

    public Observable<ValidateEntivity> updateAuth(String name, String authCode, String userId, String idCard, String mobile) {
        return call(api.updateAuth(name, authCode, userId, idCard, mobile), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> setPayPwd(String payPsd, String userId, String authCode) {
        return call(api.setPayPwd(payPsd, userId, authCode), ValidateEntivity.class, true);
    }

    public Observable<String> getValidateNums(String phone) {
        return call(api.getValidateNums(phone), String.class, false);
    }

    /**
     * fromData true: RequestRefereeEntity mirrors data and reads the id from data.info.id.
     */
    public Observable<RequestRefereeEntity> getrefer(String mobile) {
        return call(api.getrefer(mobile), RequestRefereeEntity.class, true);
    }

    /**
     * The arguments are passed to Api.register by position, so swapping two of them sends each
     * value under the other's field name without any error.
     */
    public Observable<RegisEntity> register(String headUrl, String mobile, String pwd, String account, String validateNum,
                                            String recommandUserId, String preriod, String sex) {
        return call(api.register(headUrl, mobile, pwd, account, validateNum, recommandUserId, preriod, sex), RegisEntity.class, false);
    }

    /**
     * fromData false: the contact is decoded from data.info, and this call does not save it to the
     * database.
     */
    public Observable<ImFriendEntivity> getUserById(String userId, String destId) {
        return call(api.getUserById(userId, destId), ImFriendEntivity.class, false);
    }

    /**
     * fromData true, so the info list of SearchUserEntity takes data.info.
     */
    public Observable<SearchUserEntity> getGroupMember(String groupId, String userId) {
        return call(api.getGroupMember(groupId, userId), SearchUserEntity.class, true);
    }

    public Observable<String> upDataGroupVerifyStatus(String groupId, String userId, String status) {
        return call(api.upDataGroupVerifyStatus(groupId, userId, status), String.class, false);
    }

    public Observable<String> upDataGroupChatStatus(String groupId, String userId, String status) {
        return call(api.upDataGroupChatStatus(groupId, userId, status), String.class, false);
    }

    public Observable<ValidateEntivity> updateGroupMemberMark(String groupId, String userId, String markName) {
        return call(api.updateGroupMemberMark(groupId, userId, markName), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> updateGroup(String groupName, String groupId, String userId) {
        return call(api.updateGroup(groupName, groupId, userId), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> setIgonre(String destId, String destType, String receiveTip, String userId) {
        return call(api.setIgonre(destId, destType, receiveTip, userId), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> cancleTop(String destId, String destType, String userId) {
        return call(api.cancleTop(destId, destType, userId), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> setTop(String destId, String destType, String userId) {
        return call(api.setTop(destId, destType, userId), ValidateEntivity.class, true);
    }

    /**
     * uids is a single text field, so the caller must pack any list of ids into it.
     */
    public Observable<ValidateEntivity> addGroupMember(String groupId, String uids, String userId) {
        return call(api.addGroupMember(groupId, uids, userId), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> deleteGroup(String groupId, String userId) {
        return call(api.deleteGroup(groupId, userId), ValidateEntivity.class, true);
    }

    public Observable<ValidateEntivity> quitGroup(String groupId, String userId) {
        return call(api.quitGroup(groupId, userId), ValidateEntivity.class, true);
    }

    public Observable<VersionEntivity> getVersion(String type) {
        return call(api.getVersion(type), VersionEntivity.class, false);
    }

    /**
     * The group is decoded from data.info and is not saved here.
     */
    public Observable<ImGroupEntivity> getGroupById(String groupId, String userId) {
        return call(api.getGroupById(groupId, userId), ImGroupEntivity.class, false);
    }

    /**
     * AddFriendEntity has no fields, so only success or failure matters; the raw body of a refusal
     * stays on the ApiException for callers that parse it, for example into
     * AddFriendResultEntivity.
     */
    public Observable<AddFriendEntity> requestFriend(String type, String destId, String userId) {
        return call(api.requestFriend(type, destId, userId), AddFriendEntity.class, false);
    }

    /**
     * The coordinates are sent as text.
     */
    public Observable<ValidateEntivity> uplocation(String lat, String lng, String userId) {
        return call(api.uplocation(lat, lng, userId), ValidateEntivity.class, true);
    }

    public Observable<String> getfirstredpacket(String amount, String userId) {
        return call(api.getfirstredpacket(amount, userId), String.class, false);
    }

    /** The form posts; a null field is left out. */
    interface Api {
        /**
         * Each path is relative and has no leading slash, so Retrofit appends it after the
         * trailing slash of the base URL.
         */
        @FormUrlEncoded @POST("api/login")
        Observable<ResponseBody> login(@Field("mobile") String mobile, @Field("password") String password);

        @FormUrlEncoded @POST("api/getWalletHistory")
        Observable<ResponseBody> getWalletHistory(@Field("userId") String userId);

        @FormUrlEncoded @POST("api/getValidateNum")
        Observable<ResponseBody> getValidateNum(@Field("phoneNumber") String phoneNumber);

        @FormUrlEncoded @POST("api/getconmment")
        Observable<ResponseBody> getconmment(@Field("userId") String userId, @Field("replyId") String replyId,
                                             @Field("feedId") String feedId, @Field("content") String content);

        @FormUrlEncoded @POST("api/getTongzhi")
        Observable<ResponseBody> getTongzhi(@Field("pageSize") String pageSize, @Field("pageNo") String pageNo);

        @FormUrlEncoded @POST("api/getBalance")
        Observable<ResponseBody> getBalance(@Field("userId") String userId);

        @FormUrlEncoded @POST("api/validatePayPwd")
        Observable<ResponseBody> validatePayPwd(@Field("payPsd") String payPsd, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/getcolaction")
        Observable<ResponseBody> getcolaction(@Field("pageNo") String pageNo, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/deletelaction")
        Observable<ResponseBody> deletelaction(@Field("favoriteId") String favoriteId, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/authcheck")
        Observable<ResponseBody> authcheck(@Field("userId") String userId);

        @FormUrlEncoded @POST("api/updatePrivateSetting")
        Observable<ResponseBody> updatePrivateSetting(@Field("needAuth") String needAuth, @Field("newNotification") String newNotification,
                                                      @Field("searchMobile") String searchMobile, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/findPwd")
        Observable<ResponseBody> findPwd(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("authCode") String authCode);

        @FormUrlEncoded @POST("api/updateAuth")
        Observable<ResponseBody> updateAuth(@Field("name") String name, @Field("authCode") String authCode, @Field("userId") String userId,
                                            @Field("idCard") String idCard, @Field("mobile") String mobile);

        @FormUrlEncoded @POST("api/setPayPwd")
        Observable<ResponseBody> setPayPwd(@Field("payPsd") String payPsd, @Field("userId") String userId, @Field("authCode") String authCode);

        @FormUrlEncoded @POST("api/getValidateNums")
        Observable<ResponseBody> getValidateNums(@Field("phone") String phone);

        @FormUrlEncoded @POST("api/getrefer")
        Observable<ResponseBody> getrefer(@Field("mobile") String mobile);

        /**
         * Field names such as recommandUserId and preriod are the server's form keys and must keep
         * this exact spelling.
         */
        @FormUrlEncoded @POST("api/register")
        Observable<ResponseBody> register(@Field("headUrl") String headUrl, @Field("mobile") String mobile, @Field("pwd") String pwd,
                                          @Field("account") String account, @Field("validateNum") String validateNum,
                                          @Field("recommandUserId") String recommandUserId, @Field("preriod") String preriod,
                                          @Field("sex") String sex);

        @FormUrlEncoded @POST("api/getUserById")
        Observable<ResponseBody> getUserById(@Field("userId") String userId, @Field("destId") String destId);

        @FormUrlEncoded @POST("api/getGroupMember")
        Observable<ResponseBody> getGroupMember(@Field("groupId") String groupId, @Field("userId") String userId);

        /**
         * The two group status calls differ only in their path; status is sent as text.
         */
        @FormUrlEncoded @POST("api/upDataGroupVerifyStatus")
        Observable<ResponseBody> upDataGroupVerifyStatus(@Field("groupId") String groupId, @Field("userId") String userId,
                                                         @Field("status") String status);

        @FormUrlEncoded @POST("api/upDataGroupChatStatus")
        Observable<ResponseBody> upDataGroupChatStatus(@Field("groupId") String groupId, @Field("userId") String userId,
                                                       @Field("status") String status);

        @FormUrlEncoded @POST("api/updateGroupMemberMark")
        Observable<ResponseBody> updateGroupMemberMark(@Field("groupId") String groupId, @Field("userId") String userId,
                                                       @Field("markName") String markName);

        @FormUrlEncoded @POST("api/updateGroup")
        Observable<ResponseBody> updateGroup(@Field("groupName") String groupName, @Field("groupId") String groupId,
                                             @Field("userId") String userId);

        @FormUrlEncoded @POST("api/setIgonre")
        Observable<ResponseBody> setIgonre(@Field("destId") String destId, @Field("destType") String destType,
                                           @Field("receiveTip") String receiveTip, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/cancleTop")
        Observable<ResponseBody> cancleTop(@Field("destId") String destId, @Field("destType") String destType, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/setTop")
        Observable<ResponseBody> setTop(@Field("destId") String destId, @Field("destType") String destType, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/addGroupMember")
        Observable<ResponseBody> addGroupMember(@Field("groupId") String groupId, @Field("uids") String uids, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/deleteGroup")
        Observable<ResponseBody> deleteGroup(@Field("groupId") String groupId, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/quitGroup")
        Observable<ResponseBody> quitGroup(@Field("groupId") String groupId, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/getVersion")
        Observable<ResponseBody> getVersion(@Field("type") String type);

        @FormUrlEncoded @POST("api/getGroupById")
        Observable<ResponseBody> getGroupById(@Field("groupId") String groupId, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/requestFriend")
        Observable<ResponseBody> requestFriend(@Field("type") String type, @Field("destId") String destId, @Field("userId") String userId);

        @FormUrlEncoded @POST("api/uplocation")
        Observable<ResponseBody> uplocation(@Field("lat") String lat, @Field("lng") String lng, @Field("userId") String userId);

        /**
         * amount is sent as text, so its formatting, decimal places included, is whatever the
         * caller passes.
         */
        @FormUrlEncoded @POST("api/getfirstredpacket")
        Observable<ResponseBody> getfirstredpacket(@Field("amount") String amount, @Field("userId") String userId);
    }
}
