/*
 * Builds the generate screen from intent extras and loads text templates page by page through
 * repository.getTexts. It submits the figure, the voice and the chosen row through
 * repository.generate. GenerateTextPresenter holds the rows together with the chosen, loading and
 * playing positions, which GenerateTextHandler and this activity change. Events 4 and 5 swap the
 * voice or add an own text. Any step that shifts rows or swaps the voice first calls stopAudition,
 * so no loading or playing mark is left on the wrong row.
 */
package com.soltevik.bkgc.ui.generate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.GenerateSubmitParams;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.entity.response.TextBean;
import com.soltevik.bkgc.entity.response.VoiceBean;
import com.soltevik.bkgc.ui.selectaudio.AudioListFragment;

import java.util.List;

import annotations.RegisterEvents;
import app.net.callback.ApiCallback;
import app.util.ToastUtil;
import audio.AudioPlayer;
import base.BaseActivity;
import billing.BillingEvent;
import common.AppUtils;
import dialog.DialogUtils;
import generate.GenerateCustomTextClickListener;
import image.ImageLoader;
import loader.MediaLoader;

/**
 * The generate screen: a figure (p_digital_id, kept as categoryId), the voices of its voice code,
 * the texts of its text code in pages of 20, audition, a text of one's own, and submit. A chosen
 * voice arrives as event 4 (VoiceBean), a text of one's own as event 5 (String).
 */
@RegisterEvents
public class GenerateActivity extends BaseActivity {
    public static final int EVENT_VOICE = 4;
    public static final int EVENT_CUSTOM_TEXT = 5;
    private static final int PAGE_SIZE = 20;

    /**
     * Read with a default of 0 and passed on both to the adapter and as ipId in the submit body.
     */
    public Long categoryId;
    /** The chosen voice; below 0 while none is chosen. */
    public long voiceId = -1L;
    public GenerateTextPresenter textAdapter;
    /** The task edited again (a draft), or null for a new one. */
    public Long taskId;
    /**
     * The text code and the next page number to ask for; textPage starts at 1 and advances only
     * after a successful load.
     */
    public String textCode;
    public int textPage = 1;
    /**
     * The template id of a draft that should be chosen again; it is -1 when the intent has none,
     * which matches no loaded row.
     */
    private Long presetTextId;
    private SmartRefreshLayout refreshLayout;

    /**
     * This starter leaves out p_task_id, p_audio_id, p_text_id and p_custom_text, so a screen
     * opened through it starts as a new task with no voice, no preset text and no own text.
     */
    public static void start(Context context, Long id, String url, String bgUrl, String voiceCode, String textCode, Boolean canCustomText) {
        Intent intent = new Intent(context, GenerateActivity.class);
        intent.putExtra("p_digital_id", id);
        intent.putExtra("p_url_cover", url);
        intent.putExtra("p_url_cover_bg", bgUrl);
        intent.putExtra("p_voice_code", voiceCode);
        intent.putExtra("p_text_code", textCode);
        intent.putExtra("p_can_custom_text", canCustomText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);
        Intent intent = getIntent();
        categoryId = intent.getLongExtra("p_digital_id", 0L);
        // hasExtra is checked because getLongExtra cannot report absence; without the check a new
        // task would send generateId 0 instead of null.
        taskId = intent.hasExtra("p_task_id") ? intent.getLongExtra("p_task_id", 0L) : null;
        voiceId = intent.getLongExtra("p_audio_id", -1L);
        presetTextId = intent.getLongExtra("p_text_id", -1L);
        textCode = intent.getStringExtra("p_text_code");
        ImageLoader.load(findViewById(R.id.iv_bg), intent.getStringExtra("p_url_cover_bg"), 0, 0);
        ImageLoader.load(findViewById(R.id.iv_cover), intent.getStringExtra("p_url_cover"), 0, R.mipmap.ic_ip_bg_deft);

        textAdapter = new GenerateTextPresenter();
        textAdapter.categoryId = categoryId;
        textAdapter.actionListener = new GenerateTextHandler(this);
        RecyclerView textList = findViewById(R.id.rv_text);
        textList.setLayoutManager(new LinearLayoutManager(this));
        textList.setAdapter(textAdapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so new rows only ever arrive through load more, which always
        // fetches the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadTexts());

        View customText = findViewById(R.id.tv_custom_text);
        customText.setVisibility(intent.getBooleanExtra("p_can_custom_text", false) ? View.VISIBLE : View.GONE);
        customText.setOnClickListener(new GenerateCustomTextClickListener(this));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_generate).setOnClickListener(v -> generate());

        // An own text passed in the intent, such as a draft's, is put in before the first page
        // loads. Because it is already chosen at position 0, the preset-text loop in loadTexts
        // never selects a template over it.
        String ownText = intent.getStringExtra("p_custom_text");
        if (!TextUtils.isEmpty(ownText)) {
            putCustomText(ownText);
        }
        // On recreation the fragment manager restores the voice list itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_voice, AudioListFragment.newInstance(intent.getStringExtra("p_voice_code"), voiceId))
                    .commit();
        }
        // Loads page 1; every later page comes from the load-more listener.
        loadTexts();
    }

    /** Appends the next page of texts; a short page ends load more. */
    public void loadTexts() {
        repository.getTexts(textCode, textPage, new ApiCallback<BaseResponseBean<List<TextBean>>>() {
            @Override
            public void onSuccess(BaseResponseBean<List<TextBean>> bean) {
                List<TextBean> list = bean.getData();
                // A null page is counted as size 0, so it ends load more just like an empty one.
                int size = list == null ? 0 : list.size();
                // The page number advances only on success, so after a failure the next load-more
                // asks for the same page again.
                textPage++;
                textAdapter.appendData(list);
                // The text of a draft is chosen again once its row has loaded.
                for (int i = 0; textAdapter.selectedPosition < 0 && i < textAdapter.items.size(); i++) {
                    // The loop stops at the first match because the selection becomes
                    // non-negative. Rows with a null id, which are own texts, never equal the
                    // preset id.
                    if (presetTextId.equals(textAdapter.items.get(i).getId())) {
                        textAdapter.setSelectedPosition(i);
                    }
                }
                // With 20-row pages, a page of 20 leaves load more on, while a page of 13 tells
                // finishRefresh there is nothing more.
                AppUtils.finishRefresh(refreshLayout, size < PAGE_SIZE);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.showToast(GenerateActivity.this, msg);
                // false keeps load more enabled, so the user can retry the page that failed.
                AppUtils.finishRefresh(refreshLayout, false);
            }
        });
    }

    /** A text of one's own becomes the first row (replacing an earlier one) and is chosen. */
    public void putCustomText(String text) {
        // Runs first because inserting a row shifts every index by one, which would move the
        // loading and playing marks onto the wrong rows.
        stopAudition();
        List<TextBean> items = textAdapter.items;
        // A null id marks a row as an own text, and only row 0 can hold one, so this keeps at most
        // one such row. For example, with [own, A, B] a new text gives [new, A, B].
        if (!items.isEmpty() && items.get(0).getId() == null) {
            items.remove(0);
        }
        items.add(0, new TextBean(null, text));
        // This also refreshes the list after the direct changes to items above, since neither
        // remove nor add notifies the adapter.
        textAdapter.setSelectedPosition(0);
    }

    /** Stops the audition and clears its marks, since the rows or the voice have changed. */
    private void stopAudition() {
        AudioPlayer.Holder.INSTANCE.stop();
        MediaLoader.Holder.INSTANCE.cancel();
        textAdapter.playingPosition = -1;
        textAdapter.setListeningPosition(-1);
    }

    /** Sends the figure, voice and chosen text; the new task opens on the generating screen. */
    public void generate() {
        // A voice id of -1 means none is chosen yet, whether from the intent default or because no
        // event 4 has arrived.
        if (voiceId < 0L) {
            ToastUtil.showToast(this, getString(R.string.generate_voice_null));
            return;
        }
        if (textAdapter.selectedPosition < 0) {
            ToastUtil.showToast(this, getString(R.string.generate_text_null));
            return;
        }
        // selectedPosition indexes items directly, so every change to the rows must keep it
        // pointing at the intended row, as putCustomText does by setting it to 0.
        TextBean text = textAdapter.items.get(textAdapter.selectedPosition);
        GenerateSubmitParams params = new GenerateSubmitParams();
        params.setGenerateId(taskId);
        params.setIpId(categoryId);
        params.setVoiceId(voiceId);
        // An own text, which has no id, is sent as customText. A template sends both its id and
        // its text, and the other field stays null.
        if (text.getId() == null) {
            params.setCustomText(text.getText());
        } else {
            params.setTextId(text.getId());
            params.setText(text.getText());
        }
        // The loading dialog is dismissed in both callbacks, so it never stays up after the
        // request ends.
        DialogUtils.showLoading(this, null);
        repository.generate(params, new ApiCallback<BaseResponseBean<SyntheticBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<SyntheticBean> bean) {
                DialogUtils.dismissLoading();
                // Only the new task's id is handed to the generating screen, which goes on from
                // there.
                GeneratingActivity.start(GenerateActivity.this, bean.getData().getId());
            }

            @Override
            public void onFailure(String msg, int code) {
                DialogUtils.dismissLoading();
                handleError(code, msg);
            }
        });
    }

    @Override
    public void onEventMessage(BillingEvent event) {
        if (event.type == EVENT_VOICE) {
            // The new voice id replaces the old one, and the audition stops because it was for the
            // previous voice.
            voiceId = ((VoiceBean) event.data).getId();
            stopAudition();
        } else if (event.type == EVENT_CUSTOM_TEXT) {
            putCustomText((String) event.data);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any audition, so audio never keeps playing behind another
        // screen.
        stopAudition();
    }
}
