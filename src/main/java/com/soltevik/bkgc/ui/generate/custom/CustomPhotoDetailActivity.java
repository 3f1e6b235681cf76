package com.soltevik.bkgc.ui.generate.custom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.CustomerPhotoDetailCGBean;
import com.soltevik.bkgc.entity.request.AddCustomIPParams;
import com.soltevik.bkgc.entity.request.CreateCustomPhotoParams;
import com.soltevik.bkgc.entity.request.GenerateSubmitParams;
import com.soltevik.bkgc.entity.response.IPBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;
import com.soltevik.bkgc.entity.response.VoiceBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import annotations.RegisterEvents;
import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.util.ToastUtil;
import audio.AudioPlayer;
import base.BaseActivity;
import billing.BillingEvent;
import common.AppUtils;
import detail.BackClickListener;
import detail.CancelSelectionListener;
import detail.CheckFinishCallback;
import detail.ClearSelectionListener;
import detail.FavoriteClickListener;
import detail.PhotoAdapter;
import detail.ResetHolder;
import detail.ResetStateCallback;
import detail.RetryPollCallback;
import detail.SaveAudioCallback;
import detail.SaveResultCallback;
import detail.ShowShareDialogListener;
import detail.ToggleSelectionListener;
import dialog.ConfirmDialog;
import dialog.DialogUtils;
import image.ImageLoader;

/**
 * The custom-photo screen: one's own custom figures (a photo from the picker is uploaded and added
 * as one), a voice (CustomAudioListFragment, event 4) and a text, an audition of them that is polled
 * every 5 s, favourite, share, and saving as a task (generate) or as a draft. Opened with the extra
 * imgUrl ("" for a new figure), and from a draft also tid, aid, aname and text.
 */
@RegisterEvents
public class CustomPhotoDetailActivity extends BaseActivity {
    /** The request code of the photo picker. */
    public static final int PICK_PHOTO_REQUEST = 1001;
    private static final int PAGE_SIZE = 20;
    /** The prefs key of the last saved voice choice (see SaveAudioCallback). */
    private static final String VOICE_KEY = "CustomerAudioDetailCGBeanV2";

    public final Handler handler = new Handler(Looper.getMainLooper());
    public PhotoAdapter adapter;
    public boolean isEditMode;
    public boolean isFavorite;
    public boolean isLoading;
    public View favoriteView;
    /** The last page of custom figures shown, from 0. */
    public int pageIndex;
    /** The whole list of custom figures of the last answer, of which the pages show a slice. */
    private List<CreateCustomPhotoParams> photos = new ArrayList<>();
    /** An audition is asked for and not answered yet. */
    public boolean isPolling;
    public boolean hasResult;
    /** The chosen voice (its id, sample url, name and platform); the audition asked for is the voice's. */
    public long audioId;
    public String audioUrl;
    public String voiceName;
    public String voicePlatform;
    /** The audition's address and its downloaded file. */
    public String resultUrl;
    public File resultFile;
    /** The chosen figure's image; "" while none is chosen. */
    public String imgUrl;
    /** The draft edited again, or null for a new task. */
    public Long taskId;

    private ImageView photoView;
    private EditText textView;
    private TextView auditionView;
    private TextView editView;
    private View editBar;
    private View addView;
    private View shareView;
    private SmartRefreshLayout refreshLayout;

    /** Whether the screen is closing, so that an answer arriving now reloads nothing. */
    public static boolean checkFinished(CustomPhotoDetailActivity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_photo_detail);
        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("imgUrl") == null ? "" : intent.getStringExtra("imgUrl");
        long tid = intent.getLongExtra("tid", 0L);
        taskId = tid > 0 ? tid : null;
        long aid = intent.getLongExtra("aid", 0L);
        if (aid > 0) {
            audioId = aid;
            voiceName = intent.getStringExtra("aname");
        } else {
            // A new figure starts with the voice SaveAudioCallback saved last time.
            String json = getSharedPreferences("cx_data", MODE_PRIVATE).getString(VOICE_KEY, "");
            CustomerPhotoDetailCGBean saved = TextUtils.isEmpty(json) ? new CustomerPhotoDetailCGBean() : new Gson().fromJson(json, CustomerPhotoDetailCGBean.class);
            audioId = saved.getAudioId();
            audioUrl = saved.getAudioUrl();
            voiceName = saved.getVoiceName();
            voicePlatform = saved.getVoicePlatform();
        }

        photoView = findViewById(R.id.iv_photo);
        textView = findViewById(R.id.et_text);
        textView.setText(intent.getStringExtra("text"));
        auditionView = findViewById(R.id.tv_audition);
        editView = findViewById(R.id.tv_edit);
        editBar = findViewById(R.id.ll_edit);
        addView = findViewById(R.id.tv_add);
        shareView = findViewById(R.id.tv_share);
        favoriteView = findViewById(R.id.iv_favorite);
        refreshLayout = findViewById(R.id.refresh_layout);

        adapter = new PhotoAdapter();
        adapter.onItemClickListener = (item, position) -> onPhotoClick((CreateCustomPhotoParams) item);
        RecyclerView list = findViewById(R.id.rv_photo);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadData(true));

        findViewById(R.id.tv_back).setOnClickListener(new BackClickListener(this));
        favoriteView.setOnClickListener(new FavoriteClickListener(this));
        shareView.setOnClickListener(new ShowShareDialogListener(this));
        editView.setOnClickListener(new ToggleSelectionListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelSelectionListener(this));
        photoView.setOnClickListener(new ClearSelectionListener(this));
        findViewById(R.id.tv_delete).setOnClickListener(v -> deleteChosen());
        addView.setOnClickListener(v -> pickPhoto());
        auditionView.setOnClickListener(v -> audition());
        findViewById(R.id.tv_save).setOnClickListener(v -> save(true));
        findViewById(R.id.tv_generate).setOnClickListener(v -> save(false));

        showPhoto();
        updateEditViews();
        updateGenerateState(0);
        if (savedInstanceState == null) {
            loadVoices();
        }
        loadData(false);
    }

    /** The voices are those of the custom category's voice code. */
    private void loadVoices() {
        ApiCallback<BaseResponseBean<IPBean>> callback = new ApiCallback<BaseResponseBean<IPBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<IPBean> bean) {
                if (bean.getData() != null && !isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_voice, CustomAudioListFragment.newInstance(bean.getData().getVoiceCode(), audioId))
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                handleError(code, msg);
            }
        };
        repository.api.getCustomIpCategory().compose(new ScheduleTransformer()).subscribe(callback);
        repository.add(callback);
    }

    /**
     * Shows the custom figures page by page: the next page when loadMore, else the first. The server
     * answers the whole list, so a page is a longer slice of it.
     */
    public void loadData(boolean loadMore) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        int page = loadMore ? pageIndex + 1 : 0;
        ApiCallback<BaseResponseBean<ArrayList<CreateCustomPhotoParams>>> callback = new ApiCallback<BaseResponseBean<ArrayList<CreateCustomPhotoParams>>>() {
            @Override
            public void onSuccess(BaseResponseBean<ArrayList<CreateCustomPhotoParams>> bean) {
                isLoading = false;
                DialogUtils.dismissLoading();
                List<CreateCustomPhotoParams> all = bean.getData() == null ? new ArrayList<>() : bean.getData();
                int end = Math.min(all.size(), (page + 1) * PAGE_SIZE);
                pageIndex = page;
                photos = all;
                adapter.items = new ArrayList<>(all.subList(0, end));
                adapter.chosenUrl = imgUrl;
                adapter.notifyDataSetChanged();
                AppUtils.finishRefresh(refreshLayout, end == all.size());
            }

            @Override
            public void onFailure(String msg, int code) {
                isLoading = false;
                DialogUtils.dismissLoading();
                AppUtils.finishRefresh(refreshLayout, false);
                handleError(code, msg);
            }
        };
        repository.api.getMyCustomIpList().compose(new ScheduleTransformer()).subscribe(callback);
        repository.add(callback);
    }

    /** A tap chooses the figure; in edit mode it asks whether to delete it. */
    private void onPhotoClick(CreateCustomPhotoParams photo) {
        if (isEditMode) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setContent(getString(R.string.photo_delete_confirm), null, getString(R.string.cancel), getString(R.string.confirm));
            dialog.listener = new ResetHolder(this, photo.getId());
            dialog.show();
            return;
        }
        imgUrl = photo.getUrl();
        showPhoto();
        adapter.chosenUrl = imgUrl;
        adapter.notifyDataSetChanged();
    }

    /** Deletes the chosen figure (the one shown) and lists the figures again from the first page. */
    private void deleteChosen() {
        CreateCustomPhotoParams chosen = chosenPhoto();
        if (chosen == null) {
            ToastUtil.showToast(this, getString(R.string.photo_null));
            return;
        }
        DialogUtils.showLoading(this, null);
        imgUrl = "";
        showPhoto();
        ResetStateCallback callback = new ResetStateCallback(this);
        repository.api.deleteCustomIp(chosen.getId()).compose(new ScheduleTransformer()).subscribe(callback);
        repository.add(callback);
    }

    private CreateCustomPhotoParams chosenPhoto() {
        for (CreateCustomPhotoParams photo : photos) {
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(photo.getUrl())) {
                return photo;
            }
        }
        return null;
    }

    private void showPhoto() {
        ImageLoader.load(photoView, imgUrl, 0, R.mipmap.ic_ip_bg_deft);
    }

    /** Shows the edit bar in edit mode, the add button otherwise. */
    public void updateEditViews() {
        editBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        addView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        editView.setText(isEditMode ? R.string.photo_edit_done : R.string.photo_edit);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    /** Copies the picked photo to the cache, uploads it and adds it as a custom figure, which is then chosen. */
    private void uploadPhoto(Uri uri) {
        File file = new File(getCacheDir(), "custom_photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ToastUtil.showToast(this, getString(R.string.photo_read_fail));
            return;
        }
        DialogUtils.showLoading(this, null);
        repository.uploadFile(file, new ApiCallback<BaseResponseBean<UploadResultBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<UploadResultBean> bean) {
                imgUrl = bean.getData().getUrl();
                showPhoto();
                AddCustomIPParams params = new AddCustomIPParams();
                params.setUrl(imgUrl);
                params.setName(file.getName());
                CheckFinishCallback callback = new CheckFinishCallback(CustomPhotoDetailActivity.this);
                repository.api.addCustomIp(params).compose(new ScheduleTransformer()).subscribe(callback);
                repository.add(callback);
            }

            @Override
            public void onFailure(String msg, int code) {
                DialogUtils.dismissLoading();
                handleError(code, msg);
            }
        });
    }

    /** Asks for the audition of the chosen voice and text; RetryPollCallback polls until it is made. */
    private void audition() {
        String text = textView.getText().toString().trim();
        if (audioId <= 0) {
            ToastUtil.showToast(this, getString(R.string.photo_voice_null));
            return;
        }
        if (text.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.photo_text_null));
            return;
        }
        if (isPolling) {
            return;
        }
        isPolling = true;
        hasResult = false;
        resultUrl = null;
        resultFile = null;
        updateGenerateState(1);
        repository.fetchAudition(audioId, text, new RetryPollCallback(this, audioId, System.currentTimeMillis(), text));
    }

    /** 0: no audition, 1: asked for, 2: made (it can be played again and shared). */
    public void updateGenerateState(int state) {
        auditionView.setText(state == 1 ? R.string.photo_auditioning : state == 2 ? R.string.photo_audition_again : R.string.photo_audition);
        shareView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    /** Submits the chosen figure, voice and text as a task, or saves them as a draft. */
    private void save(boolean draft) {
        CreateCustomPhotoParams chosen = chosenPhoto();
        String text = textView.getText().toString().trim();
        if (chosen == null) {
            ToastUtil.showToast(this, getString(R.string.photo_null));
            return;
        }
        if (audioId <= 0) {
            ToastUtil.showToast(this, getString(R.string.photo_voice_null));
            return;
        }
        if (text.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.photo_text_null));
            return;
        }
        GenerateSubmitParams params = new GenerateSubmitParams();
        params.setGenerateId(taskId);
        params.setIpId(chosen.getId());
        params.setVoiceId(audioId);
        params.setCustomText(text);
        DialogUtils.showLoading(this, null);
        if (draft) {
            params.setGraft(Boolean.TRUE);
            repository.generate(params, new SaveResultCallback(this));
        } else {
            repository.generate(params, new SaveAudioCallback(this));
        }
    }

    public void goBack() {
        finish();
    }

    /** A chosen voice ends the audition of the voice before. */
    @Override
    public void onEventMessage(BillingEvent event) {
        if (event.type == GenerateActivity.EVENT_VOICE && event.data instanceof VoiceBean) {
            VoiceBean voice = (VoiceBean) event.data;
            audioId = voice.getId();
            audioUrl = voice.getUrl();
            voiceName = voice.getName();
            voicePlatform = voice.getPlatform();
            handler.removeCallbacksAndMessages(null);
            AudioPlayer.Holder.INSTANCE.stop();
            isPolling = false;
            hasResult = false;
            resultUrl = null;
            resultFile = null;
            updateGenerateState(0);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        AudioPlayer.Holder.INSTANCE.stop();
        super.onDestroy();
    }
}
