package com.soltevik.bkgc.ui.generate.custom;

import com.soltevik.bkgc.ui.selectaudio.AudioListFragment;
import com.soltevik.bkgc.ui.selectaudio.SelectAudioAdapter;

import annotations.RegisterEvents;
import app.handlers.CursorAndAppFunctions;
import voice.VoiceListAdapter;

/**
 * The voice list of the custom-photo screen: the voices of a voice code in a VoiceListAdapter; a
 * tapped voice is posted as event 4 like in AudioListFragment.
 */
@RegisterEvents
public class CustomAudioListFragment extends AudioListFragment {
    /** The chosen voice's row; -1 for none. */
    public static int requestIndex = -1;

    public static CustomAudioListFragment newInstance(String voiceCode, long voiceId) {
        return withArguments(new CustomAudioListFragment(), voiceCode, voiceId);
    }

    @Override
    protected SelectAudioAdapter createAdapter() {
        VoiceListAdapter voiceAdapter = new VoiceListAdapter();
        voiceAdapter.onItemClickListener = CursorAndAppFunctions.voiceClick;
        return voiceAdapter;
    }

    @Override
    protected void onSelected(int index) {
        requestIndex = index;
    }
}
