/*
 * Declares the backend HTTP endpoints as a Retrofit interface; each method returns an RxJava
 * Observable of BaseResponseBean wrapping the payload type. With the RxJava call adapter, a
 * request is only sent when the Observable is subscribed. Every path begins with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path on that URL. Most
 * endpoints are POST but carry their arguments as @Query values in the URL; only the @Body methods
 * send a serialized JSON body, and two endpoints use GET.
 */
package app.network;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.GooglePayBean;
import com.soltevik.bkgc.entity.request.AddCustomIPParams;
import com.soltevik.bkgc.entity.request.CreateCustomPhotoParams;
import com.soltevik.bkgc.entity.request.GenerateSubmitParams;
import com.soltevik.bkgc.entity.request.GetAuditionParams;
import com.soltevik.bkgc.entity.request.GoogleCheckOrderParams;
import com.soltevik.bkgc.entity.request.GoogleCreateOrderParams;
import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.entity.request.SourceParams;
import com.soltevik.bkgc.entity.response.CustomTextBean;
import com.soltevik.bkgc.entity.response.IPBean;
import com.soltevik.bkgc.entity.response.IPTypeBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.entity.response.SubmitTaskResultBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.entity.response.TextBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.entity.response.VoiceBean;
import com.soltevik.bkgc.entity.response.VoiceTypeBean;
import com.soltevik.bkgc.entity.response.WalletDetailBean;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    @POST("/ai-person/zm/voice/voiceCategory")
    Observable<BaseResponseBean<ArrayList<VoiceTypeBean>>> getVoiceCategories();

    /**
     * The order id travels as the thirdOrderId query value even though this is a POST; the payload
     * is a Boolean.
     */
    @POST("/ai-person/pay/isTestOrder")
    Observable<BaseResponseBean<Boolean>> isTestOrder(@Query("thirdOrderId") String orderId);

    /**
     * Both paging values are required primitives, so page and size always appear in the query
     * string.
     */
    @POST("/ai-person/zm/user/getWalletDetail")
    Observable<BaseResponseBean<ArrayList<WalletDetailBean>>> getWalletDetail(@Query("page") int page, @Query("size") int size);

    @POST("/ai-person/zm/ip/delCustomIp")
    Observable<BaseResponseBean<Object>> deleteCustomIp(@Query("customIpId") long id);

    @POST("/ai-person/zm/task/startTask")
    Observable<BaseResponseBean<SyntheticBean>> startTask(@Query("generateId") Long id);

    @POST("/ai-person/zm/ip/getIpByCategory")
    Observable<BaseResponseBean<IPBean>> getIpByCategory(@Query("categoryId") long id);

    @POST("/ai-person/zm/text/customTextHistory")
    Observable<BaseResponseBean<ArrayList<CustomTextBean>>> getCustomTextHistory(@Query("page") int page, @Query("size") int pageSize);

    /**
     * The order parameters are sent as the JSON body, and the reply is parsed into GooglePayBean.
     */
    @POST("/ai-person/pay/genGoogleOrder")
    Observable<BaseResponseBean<GooglePayBean>> createGoogleOrder(@Body GoogleCreateOrderParams params);

    @POST("/ai-person/zm/text/textList")
    Observable<BaseResponseBean<List<TextBean>>> getTextList(@Query("code") String code, @Query("page") int page, @Query("size") int pageSize);

    @POST("/ai-person/zm/voice/audition")
    Observable<BaseResponseBean<String>> audition(@Body GetAuditionParams params);

    @POST("/ai-person/zm/voice/getVoiceByCategoryCode")
    Observable<BaseResponseBean<ArrayList<VoiceBean>>> getVoiceByCategory(@Query("categoryCode") String categoryCode);

    @POST("/ai-person/account/login")
    Observable<BaseResponseBean<LoginBean>> login(@Body LoginParams params);

    /**
     * graft is a boxed Boolean; passing null leaves it out of the query, while true or false sends
     * it.
     */
    @POST("/ai-person/zm/task/taskList")
    Observable<BaseResponseBean<ArrayList<SyntheticBean>>> getTaskList(@Query("page") int page, @Query("size") int pageSize, @Query("graft") Boolean graft);

    /**
     * The reply list is parsed into the same parameter type that addCustomIp returns.
     */
    @POST("/ai-person/zm/ip/myCustomIpList")
    Observable<BaseResponseBean<ArrayList<CreateCustomPhotoParams>>> getMyCustomIpList();

    @POST("/ai-person/zm/user/getUserInfo")
    Observable<BaseResponseBean<VIPInfo>> getUserInfo(@Query("code") String code);

    /**
     * This path is also declared by getTask below; the same reply is parsed into
     * SubmitTaskResultBean here and into SyntheticBean there, depending on which method the caller
     * uses.
     */
    @POST("/ai-person/zm/task/getTask")
    Observable<BaseResponseBean<SubmitTaskResultBean>> getTaskResult(@Query("generateId") long id);

    @POST("/ai-person/zm/task/submit")
    Observable<BaseResponseBean<SyntheticBean>> submitTask(@Body GenerateSubmitParams params);

    /**
     * categoryId is a primitive long, so it is always sent, alongside page and size.
     */
    @POST("/ai-person/zm/ip/ipList")
    Observable<BaseResponseBean<List<IPBean>>> getIpList(@Query("page") int page, @Query("size") int pageSize, @Query("categoryId") long id);

    @POST("/ai-person/zm/ip/addCustomIp")
    Observable<BaseResponseBean<CreateCustomPhotoParams>> addCustomIp(@Body AddCustomIPParams params);

    @POST("/ai-person/zm/ip/myIpList")
    Observable<BaseResponseBean<ArrayList<IPBean>>> getMyIpList(@Query("page") int page, @Query("size") int pageSize);

    @Multipart
    @POST("/ai-person/common/oss/upload")
    Observable<BaseResponseBean<UploadResultBean>> uploadOss(@Part List<MultipartBody.Part> file);

    @POST("/ai-person/zm/ip/ipCategoryAnonymity")
    Observable<BaseResponseBean<List<IPTypeBean>>> getIpCategoryAnonymity();

    @POST("/ai-person/zm/task/delTask")
    Observable<BaseResponseBean<Object>> deleteTask(@Query("generateId") long generateId);

    /**
     * One of two GET endpoints; it takes no arguments and returns only the account section of the
     * login data.
     */
    @GET("/ai-person/account/info")
    Observable<BaseResponseBean<LoginBean.AccountBean>> getAccountInfo();

    @POST("/ai-person/zm/ip/getCustomIpCategory")
    Observable<BaseResponseBean<IPBean>> getCustomIpCategory();

    @POST("/ai-person/zm/ip/ipCategory")
    Observable<BaseResponseBean<List<IPTypeBean>>> getIpCategories();

    @POST("/ai-person/zm/task/cancelTask")
    Observable<BaseResponseBean<Object>> cancelTask(@Query("generateId") long id);

    @POST("/ai-person/zm/ip/getIp")
    Observable<BaseResponseBean<IPBean>> getIp(@Query("ipId") long id);

    /**
     * The whole list is serialized as a JSON array body.
     */
    @POST("/ai-person/zm/ip/initCustomIp")
    Observable<BaseResponseBean<Object>> initCustomIp(@Body ArrayList<AddCustomIPParams> params);

    @POST("/ai-person/zm/task/getTask")
    Observable<BaseResponseBean<SyntheticBean>> getTask(@Query("generateId") long id);

    @POST("/ai-person/account/setSource")
    Observable<BaseResponseBean<Object>> setSource(@Body SourceParams params);

    @POST("/ai-person/pay/isTestSubscription")
    Observable<BaseResponseBean<Boolean>> isTestSubscription(@Query("thirdOrderId") String orderId);

    /**
     * The reply payload is left as Object, so callers get whatever the converter produces for it.
     */
    @POST("/ai-person/pay/checkGoogleOrder")
    Observable<BaseResponseBean<Object>> checkGoogleOrder(@Body GoogleCheckOrderParams params);

    /**
     * A null ipId is omitted from the query string, as with the other boxed ids.
     */
    @POST("/ai-person/zm/ip/unlockIp")
    Observable<BaseResponseBean<Object>> unlockIp(@Query("ipId") Long ipId);

    /**
     * A GET with no parameters; account deletion rests on the request alone.
     */
    @GET("/ai-person/account/delete")
    Observable<BaseResponseBean<Object>> deleteAccount();
}
