package app.network;

import client.RetrofitClient;

import com.soltevik.bkgc.App;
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
import app.util.AppUtils;

import web.ContentType;
import web.FileBody;
import web.HeaderList;
import web.MultipartPayload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import bytes.ByteSequence;

import base.Disposable;

/**
 * Wraps ApiService calls. Each callback is subscribed and then added to this Disposable, so it is
 * held with the others.
 */
public class SynthesisService extends Disposable {

    public final ApiService api = RetrofitClient.instance().create(ApiService.class);

    public void generate(GenerateSubmitParams params, ApiCallback<SyntheticBean> c) {
        api.submitTask(params).compose(new ScheduleTransformer())
                .subscribe(c);
        add(c);
    }

    public void getVipInfo(String code, ApiCallback<VIPInfo> callback) {
        api.getUserInfo(code).compose(new ScheduleTransformer())
                .subscribe(callback);
        add(callback);
    }

    public void fetchAudition(long voiceId, String text, ApiCallback<String> c) {
        GetAuditionParams params = new GetAuditionParams();
        params.setText(text);
        params.setVoiceId(voiceId);
        // The app id is read from the application instance at call time.
        params.setAppId(AppUtils.getAppId(App.instance));
        api.audition(params).compose(new ScheduleTransformer())
                .subscribe(c);
        add(c);
    }

    public void getIpInfo(long id, ApiCallback<IPBean> c) {
        api.getIpByCategory(id).compose(new ScheduleTransformer())
                .subscribe(c);
        add(c);
    }

    public void getVoices(String id, ApiCallback<ArrayList<VoiceBean>> c) {
        api.getVoiceByCategory(id).compose(new ScheduleTransformer())
                .subscribe(c);
        add(c);
    }

    public void getTexts(String id, int page, ApiCallback<List<TextBean>> c) {
        // Page size is fixed at 20 per request.
        api.getTextList(id, page, 20).compose(new ScheduleTransformer())
                .subscribe(c);
        add(c);
    }

    // Builds the multipart body by hand: a random boundary and a single "media" part holding the file.
    public void uploadFile(File file, ApiCallback<UploadResultBean> c) {
        // This type is given to the file part's body, not to the whole request.
        ContentType type = ContentType.parse("multipart/form-data");
        // Throws NullPointerException before any part is built when file is null.
        Objects.requireNonNull(file, "file == null");
        FileBody fileBody = new FileBody(type, file);
        // A fresh random boundary is used for each upload.
        String boundary = UUID.randomUUID().toString();
        ContentType defaultType = MultipartPayload.DEFAULT_TYPE;
        ArrayList<MultipartPayload.Part> parts = new ArrayList<>();
        ByteSequence boundaryBytes = ByteSequence.encodeUtf8(boundary);
        String name = file.getName();
        StringBuilder disposition = new StringBuilder("form-data; name=");
        MultipartPayload.appendQuoted(disposition, "media");
        // Without a file name the part carries only name="media".
        if (name != null) {
            disposition.append("; filename=");
            MultipartPayload.appendQuoted(disposition, name);
        }
        HeaderList.Builder headers = new HeaderList.Builder();
        String dispositionValue = disposition.toString();
        HeaderList.checkName("Content-Disposition");
        headers.entries.add("Content-Disposition");
        // Name and value go into the builder's list as consecutive entries, name first. The
        // pairing order must be kept.
        headers.entries.add(dispositionValue.trim());
        parts.add(MultipartPayload.Part.create(new HeaderList(headers), fileBody));
        ContentType formType = MultipartPayload.FORM_TYPE;
        Objects.requireNonNull(formType, "type == null");
        if (!formType.type.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartPayload body = new MultipartPayload(boundaryBytes, formType, parts);

        // Only the part list is passed on. ApiService marks the request as multipart.
        api.uploadOss(body.parts).compose(new ScheduleTransformer())
                .subscribe(c);
        add(c);
    }

    public SynthesisService() {
        super(1);
    }
}
