/*
 * Exercises the path from a figure to a finished video in Robolectric, talking to a local API
 * server started before each test. It covers the generate screen's text and voice lists,
 * auditions, own texts, submission, the progress screen's polling and cancel, the paywall answers,
 * figure selection and the video picker. Tests open screens from a bare host activity, then take
 * the intent the previous screen sent and build the next activity from it with startNext.
 * Asynchronous results are awaited with waitFor, which advances the main looper clock between
 * checks. The server-side account is read to check what was submitted, and is edited directly to
 * move tasks between states.
 */
package generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.request.GenerateSubmitParams;
import com.soltevik.bkgc.ui.diytxt.CustomTxtActivity;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.SelectVideoActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.selectaudio.AudioListFragment;
import com.soltevik.bkgc.ui.selectfigure.SelectFigureActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network.SynthesisService;
import server.ApiServer;
import testutil.TestServer;
import xyz.doikki.videoplayer.player.BaseVideoView;

/** The generate flow against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GenerateTest {
    /**
     * Media paths in the server's answers begin with this prefix. The player metadata registered
     * in signIn and the URL assertions are keyed on it plus a file name, so a different host or
     * port would make them miss.
     */
    private static final String MEDIA = "http://127.0.0.1:8931/media/";
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ApiServer.Account account;
    /** The screen the tested screens are opened from. */
    private Activity host;

    @Before
    public void signIn() {
        // A fresh server and sign-in for each test, so the account's task list starts empty and
        // tasks.get(0) is the first task the test submits.
        server = TestServer.start();
        account = TestServer.signIn(server);
        // The host is only a Context for the static start helpers; setup() drives it to the
        // resumed state.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String media : new String[] {"voice.mp3", "video.mp4"}) {
            // Robolectric's shadow player refuses a data source it has no info for. Each file is
            // given a 60 000 ms duration and no preparation delay, so playing the audition and the
            // video can succeed.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + media), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    /** Idles the main looper with its clock running until the condition holds. */
    private static void waitFor(BooleanSupplier condition, String what) {
        // Each attempt first runs 200 ms of virtual looper time, so delayed posts and callbacks
        // that network threads posted to the main thread can fire before the condition is checked.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, what);
    }

    private <T extends Activity> T startNext(Class<T> type) {
        // This takes the intent off Robolectric's queue, so a second call sees the next one. The
        // call needs an activity to have been started since the last call, or intent is null and
        // the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the screen its extras, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the generate screen of figure Anna (voice code en, text code news). */
    private GenerateActivity openAnna() {
        GenerateActivity.start(host, 101L, MEDIA + "cover1.png", MEDIA + "bg.png", "en", "news", true);
        GenerateActivity activity = startNext(GenerateActivity.class);
        // Text row 2 and voice row 1 existing means at least three texts and two voices are loaded
        // and laid out. Asserting before this would find null rows.
        waitFor(() -> row(activity, R.id.rv_text, 2) != null && row(activity, R.id.rv_voice, 1) != null, "texts and voices");
        return activity;
    }

    private static View row(Activity activity, int list, int position) {
        // Returns null while the list has no adapter data or the position is not laid out. Callers
        // that dereference it directly rely on an earlier wait.
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void tap(Activity activity, int list, int position, int view) {
        row(activity, list, position).findViewById(view).performClick();
        // Idling runs what the click handler posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Expects a toast whose view is a TextView. If no toast was shown, getLatestToast gives
        // null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private void chooseVoice(GenerateActivity activity, int position) {
        row(activity, R.id.rv_voice, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits a task of figure Anna with voice Emma through the API, as the generate button does. */
    private long submit() {
        GenerateSubmitParams params = new GenerateSubmitParams();
        params.setIpId(101L);
        params.setVoiceId(1L);
        params.setTextId(1L);
        params.setText("Good evening");
        // blockingFirst waits on the call's observable on the test thread, so the task exists on
        // the server before the method returns. Only a successful answer with data is handled.
        return new SynthesisService().api.submitTask(params).blockingFirst().getData().getId();
    }

    @Test
    public void showsFigureVoicesAndTextsAndTakesTheChosenVoice() {
        GenerateActivity activity = openAnna();
        assertEquals(Long.valueOf(101), activity.categoryId);
        assertEquals("Good evening, here are today's headlines.", text(row(activity, R.id.rv_text, 0), R.id.tv_text));
        assertEquals("Liam", text(row(activity, R.id.rv_voice, 1), R.id.tv_name));
        // -1 means no voice chosen yet. The auto-selection of a draft in
        // submitRulesAndPaywallCodes comes only from intent extras.
        assertEquals(-1L, activity.voiceId);

        chooseVoice(activity, 1);
        // Voice row 1 carries voice id 2, so the position and the id differ by one here.
        assertEquals(2L, activity.voiceId);
        // The shared static index in AudioListFragment follows the choice as well as the activity
        // field.
        assertEquals(1, AudioListFragment.selectIndex);
        // The selected state shows only after the adapter rebinds, hence the wait rather than a
        // direct assertion.
        waitFor(() -> row(activity, R.id.rv_voice, 1).isSelected(), "the chosen voice marked");
        assertFalse(row(activity, R.id.rv_voice, 0).isSelected());
    }

    @Test
    public void auditionNeedsAVoiceThenPlaysAndStops() {
        GenerateActivity activity = openAnna();
        tap(activity, R.id.rv_text, 0, R.id.tv_listen);
        assertEquals(activity.getString(R.string.generate_voice_null), toast());
        // playingPosition stays -1 because the click is refused before any request.
        assertEquals(-1, activity.textAdapter.playingPosition);

        chooseVoice(activity, 0);
        // While the server has not made the audition it answers no URL, and the row keeps loading.
        int polls = server.store.auditionPolls;
        // The old count is kept so it can be restored at the end of the test.
        server.store.auditionPolls = Integer.MAX_VALUE;
        tap(activity, R.id.rv_text, 0, R.id.tv_listen);
        waitFor(() -> row(activity, R.id.rv_text, 0).findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE, "the loading mark");
        // playingPosition marks the row whose audition is being fetched, not one that plays.
        assertEquals(0, activity.textAdapter.playingPosition);
        server.store.auditionPolls = 0;
        waitFor(() -> activity.textAdapter.listeningPosition == 0, "the audition playing");
        server.store.auditionPolls = polls;
        assertEquals(-1, activity.textAdapter.playingPosition);
        waitFor(() -> text(row(activity, R.id.rv_text, 0), R.id.tv_listen).equals(activity.getString(R.string.generate_stop)), "the stop label");

        tap(activity, R.id.rv_text, 0, R.id.tv_listen);
        // A tap on the row that is playing stops it at once. Only the label change needs
        // rebinding, so only that is awaited.
        assertEquals(-1, activity.textAdapter.listeningPosition);
        waitFor(() -> text(row(activity, R.id.rv_text, 0), R.id.tv_listen).equals(activity.getString(R.string.generate_listen)), "the listen label");
    }

    @Test
    public void textsAreChosenCopiedAndWrittenByOneself() {
        GenerateActivity activity = openAnna();
        row(activity, R.id.rv_text, 1).performClick();
        waitFor(() -> row(activity, R.id.rv_text, 1).isSelected(), "the chosen text");

        // Copying works on any row, not only the chosen one; row 1 stays selected while row 2 is
        // copied.
        tap(activity, R.id.rv_text, 2, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Thank you for watching, see you tomorrow.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.tv_custom_text).performClick();
        CustomTxtActivity custom = startNext(CustomTxtActivity.class);
        // The figure id travels to the own-text screen as digitalId.
        assertEquals(101L, custom.digitalId);
        custom.findViewById(R.id.tv_confirm).performClick();
        // An empty confirm only shows a toast, and the screen stays open.
        assertEquals(activity.getString(R.string.custom_text_empty), toast());
        ((EditText) custom.findViewById(R.id.et_text)).setText("My own words");
        custom.findViewById(R.id.tv_confirm).performClick();
        assertTrue(custom.isFinishing());

        // The own text is inserted at position 0 and selected, and only that row shows the
        // iv_custom mark. The former rows shift down and keep it hidden.
        waitFor(() -> "My own words".equals(text(row(activity, R.id.rv_text, 0), R.id.tv_text)), "the own text");
        assertTrue(row(activity, R.id.rv_text, 0).isSelected());
        assertEquals(View.VISIBLE, row(activity, R.id.rv_text, 0).findViewById(R.id.iv_custom).getVisibility());
        assertEquals(View.GONE, row(activity, R.id.rv_text, 1).findViewById(R.id.iv_custom).getVisibility());
    }

    @Test
    public void generateSubmitsTheChoiceAndOpensTheProgress() {
        GenerateActivity activity = openAnna();
        chooseVoice(activity, 1);
        // Voice row 1 and text row 2 are expected on the server as voice id 2 and text id 3.
        row(activity, R.id.rv_text, 2).performClick();
        activity.findViewById(R.id.tv_generate).performClick();
        // The generate click waits for the submit answer before it starts the progress screen, so
        // the intent is awaited rather than taken at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, "the generating screen");
        GeneratingActivity generating = startNext(GeneratingActivity.class);
        ApiServer.Task task = account.tasks.get(0);
        assertEquals(task.id, generating.taskId);
        assertEquals(101L, task.ipId);
        assertEquals(Long.valueOf(2), task.voiceId);
        assertEquals(Long.valueOf(3), task.textId);
    }

    @Test
    public void generatingPollsUntilTheVideoThenPlaysIt() {
        long id = submit();
        GeneratingActivity.start(host, id);
        GeneratingActivity generating = startNext(GeneratingActivity.class);
        // The first poll moves the task to GENERATING on the server. The screen keeps polling
        // until the task is reported finished, then finishes itself and opens the video detail.
        waitFor(() -> "GENERATING".equals(account.tasks.get(0).status), "the first poll");
        waitFor(generating::isFinishing, "the finished task");

        VideoDetailActivity detail = startNext(VideoDetailActivity.class);
        // The detail screen shows the text submitted in submit().
        assertEquals("Good evening", ((TextView) detail.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(MEDIA + "video.mp4", videoUrl(detail.videoView));
    }

    private static String videoUrl(BaseVideoView<?> view) {
        try {
            Field url = BaseVideoView.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            // Reads the player's private mUrl field. A reflection failure becomes an
            // AssertionError, so callers need no throws clause.
            return (String) url.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void confirmCancel(GeneratingActivity generating) {
        generating.findViewById(R.id.tv_cancel).performClick();
        // The confirm button is looked up in the most recent dialog, so the cancel click must open
        // it first. Nothing is idled here; callers wait afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void cancelAsksThenCancelsAndAFinishedTaskOpensItsVideo() {
        GeneratingActivity.start(host, submit());
        GeneratingActivity generating = startNext(GeneratingActivity.class);
        confirmCancel(generating);
        waitFor(generating::isFinishing, "the cancelled task");
        // Confirming cancel marks the task CANCEL on the server and shows the save-cache toast.
        assertEquals("CANCEL", account.tasks.get(0).status);
        assertEquals(app.getString(R.string.canncel_save_cache), toast());

        // Code 8998: the task finished meanwhile, so polling stops and the page at once shows the
        // video.
        GeneratingActivity.start(host, submit());
        GeneratingActivity again = startNext(GeneratingActivity.class);
        // The second task sits at index 1 because the cancelled one stays in the account's list.
        ApiServer.Task task = account.tasks.get(1);
        TestServer.await(() -> "GENERATING".equals(task.status), "the first poll");
        // Marking the task done with a final URL before cancel makes the server answer cancel with
        // the finished-task code. The toast carries the server's message, and the screen opens the
        // video detail.
        task.status = "SUCCESS";
        task.finalUrl = MEDIA + "video.mp4";
        confirmCancel(again);
        TestServer.await(again::isFinishing, "the refreshed page");
        assertEquals("task already finished", toast());
        startNext(VideoDetailActivity.class);
    }

    @Test
    public void submitRulesAndPaywallCodes() {
        GenerateActivity activity = openAnna();
        activity.findViewById(R.id.tv_generate).performClick();
        // Without a voice the voice check fires first, so the text check is only reached after a
        // voice is chosen.
        assertEquals(activity.getString(R.string.generate_voice_null), toast());
        chooseVoice(activity, 0);
        activity.findViewById(R.id.tv_generate).performClick();
        assertEquals(activity.getString(R.string.generate_text_null), toast());

        // Figure 401 needs VIP (24), figure 301 costs credits (22).
        String[][] cases = {{"401", "SubscriptionActivity"}, {"301", "BuyActivity"}};
        for (String[] c : cases) {
            Intent intent = new Intent(app, GenerateActivity.class).putExtra("p_digital_id", Long.parseLong(c[0]))
                    .putExtra("p_voice_code", "en").putExtra("p_text_code", "news").putExtra("p_audio_id", 1L).putExtra("p_text_id", 1L);
            GenerateActivity paid = Robolectric.buildActivity(GenerateActivity.class, intent).setup().get();
            waitFor(() -> paid.textAdapter.selectedPosition == 0, "the draft's text chosen again");
            paid.findViewById(R.id.tv_generate).performClick();
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, "the paywall");
            // Only the ending of the class name is compared, because the paywall screens live in
            // packages these tests do not import.
            assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(c[1]));
        }
        // Neither paywall answer creates a task.
        assertTrue(account.tasks.isEmpty());
    }

    @Test
    public void selectFigureListsTheCategoryAndOpensGenerate() {
        SelectFigureActivity.start(host, 2L);
        SelectFigureActivity activity = startNext(SelectFigureActivity.class);
        // Row 1 existing means at least two figures of category 2 are laid out.
        waitFor(() -> row(activity, R.id.rv_figure, 1) != null, "the figures");
        assertEquals("Ben", text(row(activity, R.id.rv_figure, 0), R.id.tv_name));
        row(activity, R.id.rv_figure, 1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The tapped figure's id, text code and own-text flag go out as extras.
        assertEquals(202L, intent.getLongExtra("p_digital_id", 0));
        assertEquals("class", intent.getStringExtra("p_text_code"));
        assertTrue(intent.getBooleanExtra("p_can_custom_text", false));
    }

    @Test
    public void selectVideoThenMakeAndPreviewIt() {
        long id = submit();
        // Only a task marked SUCCESS with a final URL is expected to appear in the video list.
        account.tasks.get(0).status = "SUCCESS";
        account.tasks.get(0).finalUrl = MEDIA + "video.mp4";
        SelectVideoActivity.start(host, MEDIA + "bg.png");
        SelectVideoActivity select = startNext(SelectVideoActivity.class);
        waitFor(() -> row(select, R.id.rv_video, 0) != null, "the videos");
        // Another batch: there is none after the first, so the first shows again.
        select.findViewById(R.id.ll_change).performClick();
        // The change click counts up at once. Since no second batch exists, the first batch is
        // loaded again and the count returns to 0.
        assertEquals(1, select.clickCount);
        waitFor(() -> select.clickCount == 0 && row(select, R.id.rv_video, 0) != null, "the first batch again");
        row(select, R.id.rv_video, 0).findViewById(R.id.iv_cover).performClick();

        VideoMusicGenerateActivity music = startNext(VideoMusicGenerateActivity.class);
        // The music screen gets the id of the task behind the tapped cover.
        assertEquals(id, music.taskId);
        waitFor(() -> music.videoUrl != null, "the video");
        assertEquals(MEDIA + "video.mp4", videoUrl(music.videoView));
        // With the video URL loaded, no message is shown.
        assertEquals(View.GONE, music.messageView.getVisibility());
        // Tapping the playing video pauses it and shows the cover; tapping the cover hides it and
        // plays again.
        music.videoView.performClick();
        assertEquals(View.VISIBLE, music.coverView.getVisibility());
        assertFalse(music.isPlaying);
        music.coverView.performClick();
        assertEquals(View.GONE, music.coverView.getVisibility());
        assertTrue(music.isPlaying);
        music.findViewById(R.id.tv_back).performClick();
        assertTrue(music.isFinishing());
    }
}
