/*
 * Wraps a subset of ApiService calls for callers. Each method builds or forwards the request,
 * applies ScheduleTransformer, subscribes the caller's ApiCallback and then registers that
 * callback through the inherited add(). The api proxy is created once per instance from
 * RetrofitClient.instance(). uploadFile alone does extra work, turning a File into a multipart
 * part.
 */
package app.network;

import client.RetrofitClient;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.GenerateSubmitParams;
import com.soltevik.bkgc.entity.request.GetAuditionParams;
import com.soltevik.bkgc.entity.response.IPBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.entity.response.TextBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.entity.response.VoiceBean;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import common.AppUtils;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import base.Disposable;

public class SynthesisService extends Disposable {

    public final ApiService api = RetrofitClient.instance().create(ApiService.class);

    /**
     * The callback is subscribed first and then registered through add(), the same order every
     * method here follows.
     */
    public void generate(GenerateSubmitParams params, ApiCallback<BaseResponseBean<SyntheticBean>> callback) {
        api.submitTask(params).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }

    public void getVipInfo(String code, ApiCallback<BaseResponseBean<VIPInfo>> callback) {
        api.getUserInfo(code).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }

    public void fetchAudition(long voiceId, String text, ApiCallback<BaseResponseBean<String>> callback) {
        GetAuditionParams params = new GetAuditionParams();
        params.setText(text);
        params.setVoiceId(voiceId);
        // The app id is read from App.instance, so the application object must be set before this
        // call.
        params.setAppId(AppUtils.getAppId(App.instance));
        api.audition(params).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }

    public void getIpInfo(long id, ApiCallback<BaseResponseBean<IPBean>> callback) {
        api.getIpByCategory(id).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }

    public void getVoices(String id, ApiCallback<BaseResponseBean<ArrayList<VoiceBean>>> callback) {
        api.getVoiceByCategory(id).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }

    public void getTexts(String id, int page, ApiCallback<BaseResponseBean<List<TextBean>>> callback) {
        // The page size is fixed at 20, and the id is sent as the code query value.
        api.getTextList(id, page, 20).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }

    // Builds the multipart body by hand: a random boundary and a single "media" part holding the file.
    public void uploadFile(File file, ApiCallback<BaseResponseBean<UploadResultBean>> callback) {
        MediaType type = MediaType.parse("multipart/form-data");
        // A null file throws NullPointerException here, before any part is built.
        Objects.requireNonNull(file, "file == null");
        // The part body's content type is multipart/form-data; the file contents are passed by
        // reference, not read at this point.
        RequestBody fileBody = RequestBody.create(type, file);
        String boundary = UUID.randomUUID().toString();
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        String name = file.getName();
        StringBuilder disposition = new StringBuilder("form-data; name=\"media\"");
        // Double quotes in the name become %22 so the quoted filename stays one header token; for
        // example, a"b.jpg is sent as a%22b.jpg.
        if (name != null) {
            disposition.append("; filename=");
            disposition.append('"').append(name.replace("\"", "%22")).append('"');
        }
        Headers.Builder headers = new Headers.Builder();
        String dispositionValue = disposition.toString();
        // addUnsafeNonAscii lets a filename with non-ASCII characters pass into the header, where
        // the plain add would reject it.
        headers.addUnsafeNonAscii("Content-Disposition", dispositionValue.trim());
        parts.add(MultipartBody.Part.create(headers.build(), fileBody));
        MediaType formType = MultipartBody.FORM;
        Objects.requireNonNull(formType, "type == null");
        // MultipartBody.FORM is multipart/form-data, so this check and the empty-list check below
        // do not throw for the single part built above.
        if (!formType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody body = new MultipartBody.Builder(boundary).setType(formType).addPart(parts.get(0)).build();

        // Retrofit receives the part list, not the assembled body, and builds the request body
        // from those parts.
        api.uploadOss(body.parts()).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }
}
