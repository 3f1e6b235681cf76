package voice;

import android.view.View;

import com.soltevik.bkgc.entity.response.VoiceBean;
import com.soltevik.bkgc.ui.selectaudio.SelectAudioAdapter;

import generate.GenerateItemClickListener;

/**
 * The voice list of CustomAudioListFragment: the same rows as SelectAudioAdapter, with its own
 * click kind.
 */
public class VoiceListAdapter extends SelectAudioAdapter {

    @Override
    protected View.OnClickListener clickListener(VoiceBean voice, int position) {
        return new GenerateItemClickListener(this, voice, position);
    }
}
