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

import web.MultipartPayload;

import java.util.ArrayList;
import java.util.List;

import reactive.Stream;

import request.BodyParam;
import request.Get;
import request.MultipartRequest;
import request.PartParam;
import request.Post;
import request.QueryParam;

/**
 * Nearly every endpoint uses POST, including reads, with arguments sent as query parameters. Only
 * getAccountInfo and deleteAccount use GET.
 */
public interface ApiService {

    @Post("/ai-person/zm/voice/voiceCategory")
    Stream<BaseResponseBean<ArrayList<VoiceTypeBean>>> getVoiceCategories();

    @Post("/ai-person/pay/isTestOrder")
    Stream<BaseResponseBean<Boolean>> isTestOrder(@QueryParam("thirdOrderId") String orderId);

    @Post("/ai-person/zm/user/getWalletDetail")
    Stream<BaseResponseBean<ArrayList<WalletDetailBean>>> getWalletDetail(@QueryParam("page") int page, @QueryParam("size") int size);

    @Post("/ai-person/zm/ip/delCustomIp")
    Stream<BaseResponseBean<Object>> deleteCustomIp(@QueryParam("customIpId") long id);

    /**
     * Takes a boxed Long, unlike the other task calls, which take long.
     */
    @Post("/ai-person/zm/task/startTask")
    Stream<BaseResponseBean<SyntheticBean>> startTask(@QueryParam("generateId") Long id);

    @Post("/ai-person/zm/ip/getIpByCategory")
    Stream<BaseResponseBean<IPBean>> getIpByCategory(@QueryParam("categoryId") long id);

    @Post("/ai-person/zm/text/customTextHistory")
    Stream<BaseResponseBean<ArrayList<CustomTextBean>>> getCustomTextHistory(@QueryParam("page") int page, @QueryParam("size") int pageSize);

    @Post("/ai-person/pay/genGoogleOrder")
    Stream<BaseResponseBean<GooglePayBean>> createGoogleOrder(@BodyParam GoogleCreateOrderParams params);

    /**
     * page and size go as query parameters. SynthesisService sends size 20.
     */
    @Post("/ai-person/zm/text/textList")
    Stream<BaseResponseBean<List<TextBean>>> getTextList(@QueryParam("code") String code, @QueryParam("page") int page, @QueryParam("size") int pageSize);

    @Post("/ai-person/zm/voice/audition")
    Stream<BaseResponseBean<String>> audition(@BodyParam GetAuditionParams params);

    @Post("/ai-person/zm/voice/getVoiceByCategoryCode")
    Stream<BaseResponseBean<ArrayList<VoiceBean>>> getVoiceByCategory(@QueryParam("categoryCode") String categoryCode);

    @Post("/ai-person/account/login")
    Stream<BaseResponseBean<LoginBean>> login(@BodyParam LoginParams params);

    /**
     * graft is a boxed Boolean, so it may be passed as null.
     */
    @Post("/ai-person/zm/task/taskList")
    Stream<BaseResponseBean<ArrayList<SyntheticBean>>> getTaskList(@QueryParam("page") int page, @QueryParam("size") int pageSize, @QueryParam("graft") Boolean graft);

    @Post("/ai-person/zm/ip/myCustomIpList")
    Stream<BaseResponseBean<ArrayList<CreateCustomPhotoParams>>> getMyCustomIpList();

    @Post("/ai-person/zm/user/getUserInfo")
    Stream<BaseResponseBean<VIPInfo>> getUserInfo(@QueryParam("code") String code);

    /**
     * Same path as getTask. The two methods differ only in the response type they parse into.
     */
    @Post("/ai-person/zm/task/getTask")
    Stream<BaseResponseBean<SubmitTaskResultBean>> getTaskResult(@QueryParam("generateId") long id);

    @Post("/ai-person/zm/task/submit")
    Stream<BaseResponseBean<SyntheticBean>> submitTask(@BodyParam GenerateSubmitParams params);

    @Post("/ai-person/zm/ip/ipList")
    Stream<BaseResponseBean<List<IPBean>>> getIpList(@QueryParam("page") int page, @QueryParam("size") int pageSize, @QueryParam("categoryId") long id);

    @Post("/ai-person/zm/ip/addCustomIp")
    Stream<BaseResponseBean<CreateCustomPhotoParams>> addCustomIp(@BodyParam AddCustomIPParams params);

    @Post("/ai-person/zm/ip/myIpList")
    Stream<BaseResponseBean<ArrayList<IPBean>>> getMyIpList(@QueryParam("page") int page, @QueryParam("size") int pageSize);

    /**
     * Parts are sent as given. SynthesisService builds a single "media" part.
     */
    @MultipartRequest
    @Post("/ai-person/common/oss/upload")
    Stream<BaseResponseBean<UploadResultBean>> uploadOss(@PartParam List<MultipartPayload.Part> file);

    @Post("/ai-person/zm/ip/ipCategoryAnonymity")
    Stream<BaseResponseBean<List<IPTypeBean>>> getIpCategoryAnonymity();

    @Post("/ai-person/zm/task/delTask")
    Stream<BaseResponseBean<Object>> deleteTask(@QueryParam("generateId") long generateId);

    @Get("/ai-person/account/info")
    Stream<BaseResponseBean<LoginBean.AccountBean>> getAccountInfo();

    @Post("/ai-person/zm/ip/getCustomIpCategory")
    Stream<BaseResponseBean<IPBean>> getCustomIpCategory();

    @Post("/ai-person/zm/ip/ipCategory")
    Stream<BaseResponseBean<List<IPTypeBean>>> getIpCategories();

    @Post("/ai-person/zm/task/cancelTask")
    Stream<BaseResponseBean<Object>> cancelTask(@QueryParam("generateId") long id);

    @Post("/ai-person/zm/ip/getIp")
    Stream<BaseResponseBean<IPBean>> getIp(@QueryParam("ipId") long id);

    /**
     * The body is a list of the same params that addCustomIp takes one at a time.
     */
    @Post("/ai-person/zm/ip/initCustomIp")
    Stream<BaseResponseBean<Object>> initCustomIp(@BodyParam ArrayList<AddCustomIPParams> params);

    /**
     * Shares its path with getTaskResult.
     */
    @Post("/ai-person/zm/task/getTask")
    Stream<BaseResponseBean<SyntheticBean>> getTask(@QueryParam("generateId") long id);

    @Post("/ai-person/account/setSource")
    Stream<BaseResponseBean<Object>> setSource(@BodyParam SourceParams params);

    /**
     * Uses the same query name as isTestOrder. The two differ only by path.
     */
    @Post("/ai-person/pay/isTestSubscription")
    Stream<BaseResponseBean<Boolean>> isTestSubscription(@QueryParam("thirdOrderId") String orderId);

    @Post("/ai-person/pay/checkGoogleOrder")
    Stream<BaseResponseBean<Object>> checkGoogleOrder(@BodyParam GoogleCheckOrderParams params);

    /**
     * Boxed Long, like startTask.
     */
    @Post("/ai-person/zm/ip/unlockIp")
    Stream<BaseResponseBean<Object>> unlockIp(@QueryParam("ipId") Long ipId);

    /**
     * Deletes the account through a GET request with no parameters.
     */
    @Get("/ai-person/account/delete")
    Stream<BaseResponseBean<Object>> deleteAccount();
}
