/*
 * One click listener class serves nine list types. Each constructor records a kind tag from 0 to 8
 * together with the target, the row position and a payload. onClick switches on that tag and casts
 * the target and payload back to the types that constructor took. Kind 0 drives voice audition in
 * the generate text list, kind 1 forwards a text tap to the presenter's action listener, and kinds
 * 2 through 8 pass the payload and position to the adapter's onItemClickListener. The position is
 * captured at construction rather than read at click time.
 */
package generate;

import android.view.View;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.CustomPhotoDeftBean;
import com.soltevik.bkgc.entity.config.HotBean;
import com.soltevik.bkgc.entity.request.CreateCustomPhotoParams;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.entity.response.IPTypeBean;
import com.soltevik.bkgc.entity.response.TextBean;
import com.soltevik.bkgc.entity.response.VoiceBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GenerateTextHandler;
import com.soltevik.bkgc.ui.generate.GenerateTextPresenter;
import com.soltevik.bkgc.ui.selectaudio.SelectAudioAdapter;
import com.cangyu.elevenlabs.R;

import adapter.OnItemClickListener;
import audio.AudioPlayer;
import common.AppUtils;
import customphoto.CustomPhotoAdapter;
import customphoto.CustomPhotoParamsAdapter;
import app.home.ui.HotAdapter;
import app.home.ui.IpTypeAdapter;
import loader.MediaLoader;
import stats.Tracker;
import app.util.ToastUtil;
import voice.VoiceListAdapter;

import java.util.HashMap;

public final class GenerateItemClickListener implements View.OnClickListener {
    /**
     * Tag set by the constructor. It must match the casts in onClick, or a ClassCastException
     * follows.
     */
    public final int kind;
    /**
     * The presenter or adapter that owns the row, held as Object and cast back in onClick.
     */
    public final Object target;
    public final int position;
    /**
     * The row holder for kind 0, and the clicked item for every other kind.
     */
    public final Object payload;

    /**
     * Kind 0: audition toggle on a text row. The holder supplies the context for the vibration.
     */
    public GenerateItemClickListener(GenerateTextPresenter presenter, int position, TextItemHolder holder) {
        this.kind = 0;
        this.target = presenter;
        this.position = position;
        this.payload = holder;
    }

    /**
     * Kind 1: a plain text tap, forwarded with its bean.
     */
    public GenerateItemClickListener(GenerateTextPresenter presenter, TextBean text, int position) {
        this.kind = 1;
        this.target = presenter;
        this.payload = text;
        this.position = position;
    }

    /**
     * Kinds 2 to 8 each pair an adapter with one row item. Only the adapter type and the item type
     * differ between them.
     */
    public GenerateItemClickListener(DigitalHumanAdapter adapter, DigitalHumanImageListBean.PageDataBean.RecordsBean record, int position) {
        this.kind = 2;
        this.target = adapter;
        this.payload = record;
        this.position = position;
    }

    public GenerateItemClickListener(CustomPhotoParamsAdapter adapter, CreateCustomPhotoParams params, int position) {
        this.kind = 3;
        this.target = adapter;
        this.payload = params;
        this.position = position;
    }

    public GenerateItemClickListener(CustomPhotoAdapter adapter, CustomPhotoDeftBean.CustomPhotoInfoBean photo, int position) {
        this.kind = 4;
        this.target = adapter;
        this.payload = photo;
        this.position = position;
    }

    public GenerateItemClickListener(IpTypeAdapter adapter, IPTypeBean ipTypeBean, int position) {
        this.kind = 5;
        this.target = adapter;
        this.payload = ipTypeBean;
        this.position = position;
    }

    public GenerateItemClickListener(HotAdapter adapter, HotBean hotBean, int position) {
        this.kind = 6;
        this.target = adapter;
        this.payload = hotBean;
        this.position = position;
    }

    public GenerateItemClickListener(SelectAudioAdapter adapter, VoiceBean item, int position) {
        this.kind = 7;
        this.target = adapter;
        this.payload = item;
        this.position = position;
    }

    public GenerateItemClickListener(VoiceListAdapter adapter, VoiceBean item, int position) {
        this.kind = 8;
        this.target = adapter;
        this.payload = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends with break, so no kind falls through to the next.
        switch (this.kind) {
            case 0: {
                GenerateTextPresenter presenter = (GenerateTextPresenter) this.target;
                int clickedPosition = this.position;
                TextItemHolder holder = (TextItemHolder) this.payload;
                // Without an action listener, the only effect of the click is the vibration at the
                // end.
                GenerateTextPresenter.OnTextActionListener actionListener = presenter.actionListener;
                if (actionListener != null) {
                    // The listener is cast to GenerateTextHandler, whose activity holds the voice
                    // id and the text adapter.
                    GenerateTextHandler handler = (GenerateTextHandler) actionListener;
                    GenerateActivity activity = handler.activity;
                    // A negative voice id means no voice is chosen. The user gets a toast and no
                    // playback state changes.
                    if (activity.voiceId < 0L) {
                        String message = activity.getString(R.string.generate_voice_null);
                        ToastUtil.showToast(App.instance, message);
                    } else {
                        GenerateTextPresenter textAdapter = activity.textAdapter;
                        int previousPosition = textAdapter.playingPosition;
                        // The clicked position picks one of three outcomes. Tapping the playing
                        // row resets both positions to -1 without stopping audio; e.g. playing 2,
                        // tap 2 gives playing -1 and listening -1.
                        if (previousPosition == clickedPosition) {
                            textAdapter.setListeningPosition(-1);
                            handler.activity.textAdapter.setPlayingPosition(-1);
                        } else if (clickedPosition == textAdapter.listeningPosition) {
                            // Tapping the row that is listening clears both positions, stops the
                            // player and cancels any pending media load.
                            textAdapter.setPlayingPosition(-1);
                            handler.activity.textAdapter.setListeningPosition(-1);
                            AudioPlayer.Holder.INSTANCE.stop();
                            MediaLoader.Holder.INSTANCE.cancel();
                        } else {
                            textAdapter.setListeningPosition(-1);
                            handler.activity.textAdapter.setPlayingPosition(clickedPosition);
                            AudioPlayer.Holder.INSTANCE.stop();
                            MediaLoader.Holder.INSTANCE.cancel();
                            // The voice check runs again on the activity, read afresh from the
                            // handler.
                            GenerateActivity current = handler.activity;
                            long voiceId = current.voiceId;
                            if (voiceId < 0L) {
                                String message = current.getString(R.string.generate_voice_null);
                                ToastUtil.showToast(App.instance, message);
                            } else {
                                GenerateTextPresenter currentAdapter = current.textAdapter;
                                // Reads back the playing position just set, so the fetch uses the
                                // index the adapter now holds. A negative value skips the request.
                                int playing = currentAdapter.playingPosition;
                                if (playing >= 0) {
                                    String text = currentAdapter.items.get(playing).getText();
                                    // The callback gets the row index, voice id and text, so the
                                    // result can be tied to this request.
                                    current.repository.fetchAudition(current.voiceId, text, new VoiceSynthesizeCallback(current, playing, voiceId, text));
                                }
                            }
                            // The event reports the clicked row's id and text while that index
                            // lies inside the list.
                            if (clickedPosition < handler.activity.textAdapter.items.size()) {
                                TextBean bean = handler.activity.textAdapter.items.get(clickedPosition);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("categoryId", handler.activity.categoryId);
                                map.put("voiceId", handler.activity.voiceId);
                                map.put("textId", bean.getId());
                                map.put("text", bean.getText());
                                Tracker.Holder.INSTANCE.logEvent("generate_voice_play_click", map);
                            }
                        }
                    }
                }
                // Runs for every kind-0 click, even when no action listener is set or no voice is
                // chosen.
                AppUtils.vibrate(holder.context, 20L);
                break;
            }
            case 1: {
                GenerateTextPresenter presenter = (GenerateTextPresenter) this.target;
                TextBean text = (TextBean) this.payload;
                GenerateTextPresenter.OnTextActionListener actionListener = presenter.actionListener;
                // With a listener set, it is cast to GenerateTextHandler and given the bean and
                // position. Otherwise the tap does nothing.
                if (actionListener != null) {
                    ((GenerateTextHandler) actionListener).onTextClick(text, this.position);
                }
                break;
            }
            case 2: {
                DigitalHumanAdapter adapter = (DigitalHumanAdapter) this.target;
                DigitalHumanImageListBean.PageDataBean.RecordsBean record = (DigitalHumanImageListBean.PageDataBean.RecordsBean) this.payload;
                // Cases 2 through 8 share this shape: when onItemClickListener is unset, the tap
                // does nothing.
                OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(record, this.position);
                }
                break;
            }
            case 3: {
                CustomPhotoParamsAdapter adapter = (CustomPhotoParamsAdapter) this.target;
                CreateCustomPhotoParams params = (CreateCustomPhotoParams) this.payload;
                OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(params, this.position);
                }
                break;
            }
            case 4: {
                CustomPhotoAdapter adapter = (CustomPhotoAdapter) this.target;
                CustomPhotoDeftBean.CustomPhotoInfoBean photo = (CustomPhotoDeftBean.CustomPhotoInfoBean) this.payload;
                OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(photo, this.position);
                }
                break;
            }
            case 5: {
                IpTypeAdapter adapter = (IpTypeAdapter) this.target;
                IPTypeBean ipTypeBean = (IPTypeBean) this.payload;
                OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(ipTypeBean, this.position);
                }
                break;
            }
            case 6: {
                HotAdapter adapter = (HotAdapter) this.target;
                HotBean hotBean = (HotBean) this.payload;
                OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(hotBean, this.position);
                }
                break;
            }
            case 7: {
                SelectAudioAdapter adapter = (SelectAudioAdapter) this.target;
                VoiceBean item = (VoiceBean) this.payload;
                OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(item, this.position);
                }
                break;
            }
            case 8: {
                VoiceListAdapter adapter = (VoiceListAdapter) this.target;
                VoiceBean item = (VoiceBean) this.payload;
                OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(item, this.position);
                }
                break;
            }
        }
    }
}
