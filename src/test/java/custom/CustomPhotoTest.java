/*
 * Robolectric tests of the custom-photo detail screen against ApiServer at a local address, with
 * media under MEDIA. Each test starts the server and signs in an account. A test may seed custom
 * figures or set how many audition polls the server needs, and resetPolls puts that back to 1. The
 * helpers open the screen the way the home banner does or the way a draft does. They then advance
 * the main looper in 200 ms steps until the list, flags or files match. Some tests call the
 * screen's callbacks directly with hand-built envelopes to reach error codes and late replies.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.google.gson.Gson;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import detail.RetryPollCallback;
import detail.SaveAudioCallback;
import detail.SaveResultCallback;
import server.ApiServer;
import testutil.TestServer;

/** The custom-photo screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CustomPhotoTest {
    private static final String MEDIA = "http://127.0.0.1:8931/media/";
    /**
     * Used to build intents and to read started activities and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ApiServer.Account account;

    @Before
    public void signIn() {
        server = TestServer.start();
        account = TestServer.signIn(server);
    }

    @After
    public void resetPolls() {
        synchronized (server.store) {
            // Restored to 1 for the next test, because several tests change it.
            server.store.auditionPolls = 1;
        }
    }

    private static void waitFor(BooleanSupplier condition, String what) {
        TestServer.await(() -> {
            // Each check first advances the main looper 200 ms, so posted and delayed callbacks
            // such as polls run while await retries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, what);
    }

    /** Gives the account n custom figures (ids 70000…, image cover1.png?n=…). */
    private void seed(int n) {
        synchronized (server.store) {
            for (int i = 0; i < n; i++) {
                ApiServer.CustomIp ip = new ApiServer.CustomIp();
                // Ids count up from 70000, so seed(3) gives 70000, 70001 and 70002; the n query
                // keeps every url different.
                ip.id = 70000 + i;
                ip.url = MEDIA + "cover1.png?n=" + i;
                account.customIps.add(ip);
            }
        }
    }

    /** Opens the screen as the home banner does (imgUrl ""), or as a draft with voice Emma and a text. */
    private CustomPhotoDetailActivity open(String imgUrl, Long tid, boolean withVoice, int rows) {
        // An empty imgUrl opens the screen with no figure chosen.
        Intent intent = new Intent(app, CustomPhotoDetailActivity.class).putExtra("imgUrl", imgUrl);
        if (withVoice) {
            // Draft extras: tid, which may be null, voice 1 named Emma, and a text made unique
            // with a random UUID.
            intent.putExtra("tid", tid).putExtra("aid", Long.valueOf(1)).putExtra("aname", "Emma").putExtra("text", "Hi " + UUID.randomUUID());
        }
        CustomPhotoDetailActivity activity = Robolectric.buildActivity(CustomPhotoDetailActivity.class, intent).setup().get();
        // Waits until loading has finished and the list holds exactly rows items. One page holds
        // at most 20, so seed(25) first shows 20.
        waitFor(() -> activity.adapter.getItemCount() == rows && !activity.isLoading, rows + " figures");
        return activity;
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        // Returns null when the row is not laid out, which the waitFor conditions rely on.
        return holder == null ? null : holder.itemView;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs only what is already due on the main looper, not delayed posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the text of the latest toast's view, taken to be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static BaseResponseBean<?> envelope(String json) {
        // Parsed as a raw BaseResponseBean, so data holds whatever Gson makes of the JSON value.
        return new Gson().fromJson(json, BaseResponseBean.class);
    }

    /** Asks for the audition and waits through the 5 s polls until its audio is fetched. */
    private void audition(CustomPhotoDetailActivity activity) {
        click(activity, R.id.tv_audition);
        // While polling, the label changes at once to auditioning.
        assertEquals(activity.getString(R.string.photo_auditioning), text(activity, R.id.tv_audition));
        // Polls come 5 s apart; the 200 ms steps of waitFor move time on until the audio file is
        // fetched.
        waitFor(() -> activity.resultFile != null, "the audition file");
        assertEquals(MEDIA + "voice.mp3", activity.resultUrl);
        assertTrue(activity.hasResult);
        assertFalse(activity.isPolling);
        assertEquals(activity.getString(R.string.photo_audition_again), text(activity, R.id.tv_audition));
        // The share button appears only once there is a result.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    public void aPickedPhotoIsUploadedAddedListedAndChosen() throws Exception {
        CustomPhotoDetailActivity activity = open("", null, false, 0);
        click(activity, R.id.tv_add);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The add button opens a GET_CONTENT picker for any image type.
        assertEquals("image/*", pick.getType());

        File photo = File.createTempFile("photo", ".jpg");
        // Four known bytes, so the size of the upload can be checked exactly at the server.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> activity.adapter.getItemCount() == 1, "the new figure listed");
        ApiServer.CustomIp ip = account.customIps.get(0);
        assertTrue(ip.url.contains("/upload/"));
        // The server keeps uploads keyed by the url's path from /upload/ on.
        assertEquals(4, server.store.uploads.get(ip.url.substring(ip.url.indexOf("/upload/"))).bytes.length);
        assertEquals(ip.url, activity.imgUrl);
        // The new figure becomes imgUrl and also the selected first row.
        waitFor(() -> row(activity, R.id.rv_photo, 0) != null && row(activity, R.id.rv_photo, 0).isSelected(), "the new figure chosen");
    }

    @Test
    public void figuresAreListedInPages() {
        seed(25);
        CustomPhotoDetailActivity activity = open("", null, false, 20);
        // pageIndex counts from 0: page 0 holds 20 figures and page 1 the other 5.
        assertEquals(0, activity.pageIndex);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Loading more appends the second page to the first.
        waitFor(() -> activity.adapter.getItemCount() == 25, "the second page");
        assertEquals(1, activity.pageIndex);
    }

    @Test
    public void editModeDeletesFiguresAndReloads() {
        seed(3);
        CustomPhotoDetailActivity activity = open("", null, false, 3);
        click(activity, R.id.tv_edit);
        assertTrue(activity.isEditMode && activity.adapter.editMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(activity.getString(R.string.photo_edit_done), text(activity, R.id.tv_edit));
        waitFor(() -> row(activity, R.id.rv_photo, 0).findViewById(R.id.tv_delete_mark).getVisibility() == View.VISIBLE, "delete marks");

        // A row asks first, then deletes (ResetHolder, ResetCallback).
        row(activity, R.id.rv_photo, 0).performClick();
        // In edit mode, tapping a row shows a confirm dialog, and its confirm deletes that figure.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 2, "the list without the deleted figure");
        // The server's list also lost the figure.
        assertEquals(2, account.customIps.size());

        // Cancel and a tap on the photo both leave edit mode.
        click(activity, R.id.tv_cancel);
        assertFalse(activity.isEditMode || activity.adapter.editMode);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit).getVisibility());
        click(activity, R.id.tv_edit);
        click(activity, R.id.iv_photo);
        assertFalse(activity.isEditMode || activity.adapter.editMode);

        // The chosen figure goes with the edit bar's delete (ResetStateCallback).
        row(activity, R.id.rv_photo, 1).performClick();
        // After the first of three figures is deleted, row 1 is the figure seeded with n=2, id
        // 70002.
        assertEquals(MEDIA + "cover1.png?n=2", activity.imgUrl);
        click(activity, R.id.tv_edit);
        click(activity, R.id.tv_delete);
        waitFor(() -> activity.adapter.getItemCount() == 1, "the list without the chosen figure");
        // Only 70001 is left, so the chosen figure was deleted and the other one kept.
        assertEquals(70001L, account.customIps.get(0).id);
        // Deleting reloads the list from page 0.
        assertEquals(0, activity.pageIndex);
    }

    @Test
    public void favouriteToggles() {
        CustomPhotoDetailActivity activity = open("", null, false, 0);
        click(activity, R.id.iv_favorite);
        // The state flag and the view's selection change together.
        assertTrue(activity.isFavorite && activity.favoriteView.isSelected());
        click(activity, R.id.iv_favorite);
        assertFalse(activity.isFavorite || activity.favoriteView.isSelected());
    }

    @Test
    public void auditionIsPolledUntilItsAudioIsFetched() {
        synchronized (server.store) {
            // The audio is ready only after two polls.
            server.store.auditionPolls = 2;
        }
        CustomPhotoDetailActivity activity = open("", null, true, 0);
        // Share is hidden before any audition.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_share).getVisibility());
        audition(activity);
        // The fetched audio file is not empty.
        assertTrue(activity.resultFile.length() > 0);
    }

    @Test
    public void saveKeepsADraftAndGenerateOpensTheProgress() {
        // The saved figure is one past the first page of 20.
        seed(21);
        // Seeded index 20 is id 70020, beyond the first page of 20 that open waits for.
        String url = MEDIA + "cover1.png?n=20";
        CustomPhotoDetailActivity draft = open(url, null, true, 20);
        click(draft, R.id.tv_save);
        waitFor(draft::isFinishing, "the draft saved");
        ApiServer.Task task = account.tasks.get(0);
        // Saving creates a DRAFT task that holds the figure's id.
        assertEquals("DRAFT", task.status);
        assertEquals(70020L, task.ipId);

        // Opened again from the draft in Creations (OpenCustomPhotoCallback's extras).
        CustomPhotoDetailActivity activity = open(url, task.id, true, 20);
        // Generate is tapped on the screen reopened from the draft with its task id.
        click(activity, R.id.tv_generate);
        waitFor(activity::isFinishing, "the task submitted");
        // Generate reuses the draft task: there is still one task, now with status SUBMIT.
        assertEquals(1, account.tasks.size());
        assertEquals("SUBMIT", task.status);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneratingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(task.id, next.getLongExtra("p_task_id", 0));
        // The chosen voice is stored as JSON under this key in the cx_data preferences.
        String saved = app.getSharedPreferences("cx_data", 0).getString("CustomerAudioDetailCGBeanV2", "");
        assertTrue(saved, saved.contains("\"audioId\":1") && saved.contains("Emma"));

        // A new figure starts with the voice saved last.
        assertEquals(1L, open("", null, false, 20).audioId);
    }

    @Test
    public void shareSendsTheAuditionFileOrLink() {
        CustomPhotoDetailActivity activity = open("", null, true, 0);
        audition(activity);
        click(activity, R.id.tv_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_share_link).performClick();
        // Sharing goes through a chooser, and its EXTRA_INTENT is the send intent itself.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing the link sends the audition url as text.
        assertEquals(MEDIA + "voice.mp3", send.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, R.id.tv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_audio).performClick();
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        // Sharing the audio attaches the fetched file as a stream.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backCloses() {
        CustomPhotoDetailActivity activity = open("", null, false, 0);
        click(activity, R.id.tv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staleOrLateAuditionAnswersAreIgnored() {
        synchronized (server.store) {
            // This test uses 0 polls; resetPolls puts the count back to 1 afterwards.
            server.store.auditionPolls = 0;
        }
        CustomPhotoDetailActivity activity = open("", null, true, 0);
        // Voice row 1 must be laid out before it can be tapped.
        waitFor(() -> row(activity, R.id.rv_voice, 1) != null, "the voices");
        // Another voice is chosen before the answer for Emma arrives.
        activity.findViewById(R.id.tv_audition).performClick();
        // Tapped without idling the looper, so the voice changes while the audition for voice 1 is
        // still pending.
        row(activity, R.id.rv_voice, 1).performClick();
        waitFor(() -> activity.audioId == 2L, "Liam chosen");
        // Six seconds cover one 5 s poll interval. The late answer must neither set resultUrl nor
        // change the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(activity.resultUrl);
        assertEquals(activity.getString(R.string.photo_audition), text(activity, R.id.tv_audition));

        // An answer reaching a closing screen starts nothing more.
        activity.finish();
        // A successful reply that arrives after finish() must leave resultUrl null.
        new RetryPollCallback(activity, 2L, 0L, "Hi").onSuccess(envelope("{\"code\":200,\"data\":\"" + MEDIA + "voice.mp3\"}"));
        assertNull(activity.resultUrl);
    }

    @Test
    public void saveFailureToastsAndPaywallCodesRoute() {
        CustomPhotoDetailActivity activity = open("", null, true, 0);
        // A 200 envelope with no data counts as a failed save: a toast shows and the screen stays
        // open.
        new SaveResultCallback(activity).onSuccess(envelope("{\"code\":200}"));
        assertEquals(activity.getString(R.string.save_fail), toast());
        assertFalse(activity.isFinishing());

        activity.isPolling = true;
        // Error code 22 stops polling and opens BuyActivity.
        new RetryPollCallback(activity, 1L, 0L, "Hi").onError("not enough credits", 22);
        assertFalse(activity.isPolling);
        assertEquals(BuyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Code 24 from saving the audio opens SubscriptionActivity instead, and neither error
        // closes the screen.
        new SaveAudioCallback(activity).onError("subscribe", 24);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
