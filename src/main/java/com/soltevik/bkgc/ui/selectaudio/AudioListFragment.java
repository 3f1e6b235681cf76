/*
 * Lists the voices of the voice code in the arguments in a horizontal list and marks one as
 * chosen. onViewCreated builds the adapter through createAdapter, fetches the voices, and marks
 * the row whose id matches the p_audio_id argument. Later, a BillingEvent of type
 * GenerateActivity.EVENT_VOICE marks the row holding that event's voice. select keeps the chosen
 * row both in the static selectIndex, through onSelected, and in the adapter's selectedPosition.
 * Subclasses can override createAdapter and onSelected, and reuse withArguments.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.VoiceBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import java.util.ArrayList;

import annotations.RegisterEvents;
import app.handlers.DeviceAndDbFunctions;
import app.net.callback.ApiCallback;
import app.util.ToastUtil;
import billing.BillingEvent;

/**
 * The voices of a voice code (getVoiceByCategory). A tapped voice is posted as event 4 with the
 * VoiceBean; the list marks the voice that event names.
 */
@RegisterEvents
public class AudioListFragment extends BaseFragment {
    /** The chosen voice's row; -1 for none. */
    public static int selectIndex = -1;

    /**
     * Null until onViewCreated; onEvent checks this so events arriving earlier are ignored.
     */
    public SelectAudioAdapter adapter;

    public static AudioListFragment newInstance(String voiceCode, long voiceId) {
        return withArguments(new AudioListFragment(), voiceCode, voiceId);
    }

    /**
     * The generic return type lets a subclass factory store the same argument keys and get its own
     * type back.
     */
    protected static <F extends AudioListFragment> F withArguments(F fragment, String voiceCode, long voiceId) {
        Bundle args = new Bundle();
        args.putString("p_voice_code", voiceCode);
        args.putLong("p_audio_id", voiceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_list;
    }

    /** The list adapter, with the click that posts the voice. */
    protected SelectAudioAdapter createAdapter() {
        SelectAudioAdapter selectAdapter = new SelectAudioAdapter();
        selectAdapter.onItemClickListener = DeviceAndDbFunctions.voiceClick;
        return selectAdapter;
    }

    /** Keeps the chosen row. */
    protected void onSelected(int index) {
        selectIndex = index;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = createAdapter();
        RecyclerView list = view.findViewById(R.id.rv_voice);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        // A missing id becomes -1, which matches no row unless a voice really has id -1.
        long voiceId = requireArguments().getLong("p_audio_id", -1L);
        disposable.getVoices(requireArguments().getString("p_voice_code"), new ApiCallback<BaseResponseBean<ArrayList<VoiceBean>>>() {
            @Override
            public void onSuccess(BaseResponseBean<ArrayList<VoiceBean>> bean) {
                // Null data becomes an empty list, so the loop below runs zero times and
                // select(-1) leaves no row marked.
                adapter.items = bean.getData() == null ? new ArrayList<>() : bean.getData();
                int index = -1;
                // The loop does not break, so with duplicate ids the last match wins: ids [3, 7,
                // 3] and voiceId 3 give index 2.
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).getId() == voiceId) {
                        index = i;
                    }
                }
                select(index);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old mark as well as drawing the new
     * one.
     */
    private void select(int index) {
        onSelected(index);
        adapter.selectedPosition = index;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(BillingEvent event) {
        if (event.type == GenerateActivity.EVENT_VOICE && adapter != null) {
            // indexOf relies on VoiceBean equality; a voice not in this list gives -1 and clears
            // the mark.
            select(adapter.items.indexOf(event.data));
        }
    }
}
