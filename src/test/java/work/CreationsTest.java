/*
 * Drives HomeActivity's Creations tab under Robolectric against the local test server: the works
 * and drafts lists, paging, what tapping a work opens, cancel and delete, copying text, and the
 * empty and no-network panels. Tests seed tasks on a signed-in server account, open the tab with
 * openCreations, which waits until the first list has items or shows its panel, then find rows by
 * task id with row(), which scrolls each into view and waits for it to bind. TestServer.await
 * waits for conditions, while awaitRunning first advances main-looper time for delayed list work.
 * setUp saves an empty LoginBean, so a test that never calls signIn runs signed out.
 */
package work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.work.MyWorkFragment;
import com.soltevik.bkgc.ui.home.work.WorkChannelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import account.AccountManager;
import app.network.SynthesisService;
import client.RetrofitClient;
import retrofit2.Retrofit;
import app.work.callback.WorkViewHolder;
import server.ApiServer;
import testutil.TestServer;

/** The Creations tab's works and drafts lists and the actions on a work. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ApiServer.Account account;
    /**
     * Set by openCreations and read by settled and list, so those helpers need openCreations
     * first.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        server = TestServer.start();
        // An empty login leaves the app signed out until signIn replaces it.
        AccountManager.getInstance().saveLogin(new LoginBean());
    }

    /** Signs a new account in through the server's login and stores it as the app's login. */
    private void signIn() {
        // Keeps the server account so seed can add tasks to it.
        account = TestServer.signIn(server);
    }

    /** Adds a task to the account; the list shows the last one added first. */
    private ApiServer.Task seed(long id, String status, long ipId, boolean custom) {
        // createTime is id whole days after the epoch, for example id 21 gives 86,400,000 × 21 =
        // 1,814,400,000 ms, which the date assertion formats the same way.
        ApiServer.Task t = new ApiServer.Task();
        t.id = id;
        t.status = status;
        t.ipId = ipId;
        t.customIp = custom;
        t.text = "text " + id;
        t.voiceId = 1L;
        t.voiceName = "Emma";
        t.createTime = 86_400_000L * id;
        // Only SUCCESS tasks get a video URL; every other status has none.
        t.finalUrl = "SUCCESS".equals(status) ? "http://127.0.0.1:8931/media/video.mp4" : null;
        synchronized (server.store) {
            account.tasks.add(t);
        }
        return t;
    }

    /** Starts HomeActivity, opens its Creations tab and waits for the first list to settle. */
    private MyWorkFragment openCreations() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab 1 of the home screen is the Creations tab, whose first list is works.
        home.tabLayout.getTabAt(1).select();
        TestServer.await(() -> settled(0), "the works list");
        return list(0);
    }

    /** True once the list of this tab shows works or its panel. */
    private boolean settled(int tab) {
        // The channel fragment's channels and the list's adapter are null until those fragments
        // are created, which counts as not settled.
        WorkChannelFragment channel = (WorkChannelFragment) home.tabs.get(1).fragment;
        if (channel.channels == null || list(tab).adapter == null) return false;
        MyWorkFragment works = list(tab);
        // A list counts as settled once it holds any item or shows its error panel, so empty and
        // failed loads also end the wait.
        return works.adapter.getItemCount() > 0 || works.errorLayout.getVisibility() == View.VISIBLE;
    }

    private MyWorkFragment list(int tab) {
        return (MyWorkFragment) ((WorkChannelFragment) home.tabs.get(1).fragment).channels.get(tab).fragment;
    }

    /** The bound row of the task with this id. */
    private static WorkViewHolder row(MyWorkFragment works, long id) {
        RecyclerView rv = works.getView().findViewById(R.id.recyclerview);
        int position = -1;
        // Looks the id up in the adapter's items; if an id appeared twice, the last position would
        // be used.
        for (int i = 0; i < works.adapter.items.size(); i++) {
            if (((SyntheticBean) works.adapter.items.get(i)).getId() == id) position = i;
        }
        assertTrue("task " + id + " listed", position >= 0);
        // Scrolling first makes the RecyclerView bind that position, since only bound rows have a
        // view holder.
        rv.scrollToPosition(position);
        // An effectively final copy of the position for the lambda below.
        int p = position;
        TestServer.await(() -> rv.findViewHolderForAdapterPosition(p) != null, "row " + id);
        return (WorkViewHolder) rv.findViewHolderForAdapterPosition(p);
    }

    private static void awaitRunning(BooleanSupplier condition, String what) {
        // Up to 100 rounds of 100 ms, 10 s of looper time, stopping as soon as the condition
        // holds; the final await then waits more and fails with the given description.
        for (int round = 0; round < 100 && !condition.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TestServer.await(condition, what);
    }

    private Intent awaitStarted(String activity) {
        // A one-slot array lets the lambda keep the intent it took, since getNextStartedActivity
        // removes it from the queue.
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, activity);
        // Strips the package from the class name, so "a.b.VideoDetailActivity" compares as
        // "VideoDetailActivity".
        assertEquals(activity, next[0].getComponent().getClassName().replaceAll(".*\\.", ""));
        return next[0];
    }

    private static void confirm() {
        // Answers the latest dialog's question with yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void creationsPageWorksByStatusAndDraftsTabListsDrafts() {
        signIn();
        // One draft plus 21 works: 17 SUCCESS, then CANCEL, FAIL, GENERATING and SUBMIT with ids
        // 18 to 21.
        seed(100, "DRAFT", 101, false);
        for (long id = 1; id <= 17; id++) seed(id, "SUCCESS", 101, false);
        seed(18, "CANCEL", 101, false);
        seed(19, "FAIL", 101, false);
        seed(20, "GENERATING", 101, false);
        seed(21, "SUBMIT", 101, false);
        MyWorkFragment works = openCreations();
        WorkChannelFragment channel = (WorkChannelFragment) home.tabs.get(1).fragment;
        TextView firstTab = channel.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
        TextView secondTab = channel.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
        // The tab sizes are in sp, so they are scaled by the display's scaledDensity: the selected
        // tab is 25 sp and the other 20 sp.
        float sp = app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(25f * sp, firstTab.getTextSize(), 0.1f);
        assertEquals(20f * sp, secondTab.getTextSize(), 0.1f);
        // The first page holds 20 of the 21 works; the draft is not among them.
        assertEquals(20, works.adapter.getItemCount());

        WorkViewHolder submit = row(works, 21);
        // A submitted work shows the dimmed cover with the queuing text and hides its more button.
        assertEquals(View.VISIBLE, submit.viewBg.getVisibility());
        assertEquals(app.getString(R.string.queuing), submit.generatingText.getText().toString());
        assertEquals(View.GONE, submit.moreIcon.getVisibility());
        // The date row uses MM/dd/yyyy HH:mm:ss in the default time zone, the same one this
        // formatter uses.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(86_400_000L * 21)),
                submit.dateText.getText().toString());
        // Failed and cancelled works show the status as their title instead of their text.
        assertEquals(app.getString(R.string.fail), row(works, 19).titleText.getText().toString());
        assertEquals(app.getString(R.string.cancel), row(works, 18).titleText.getText().toString());
        WorkViewHolder done = row(works, 5);
        assertEquals("text 5", done.titleText.getText().toString());
        assertEquals(View.VISIBLE, done.moreIcon.getVisibility());
        assertEquals(View.GONE, done.viewBg.getVisibility());

        // Load more: page 2 holds the 21st work, fewer than 20, so loading ends.
        SmartRefreshLayout refresh = works.refreshLayout;
        // autoLoadMore returns true when it starts loading more; after the last page it returns
        // false.
        assertTrue(refresh.autoLoadMore());
        awaitRunning(() -> works.adapter.getItemCount() == 21 && !refresh.isLoading(), "page 2");
        assertFalse(refresh.autoLoadMore());

        // Selecting the drafts tab swaps the 25 sp and 20 sp sizes between the two tab labels.
        channel.tabLayout.getTabAt(1).select();
        MyWorkFragment drafts = list(1);
        TestServer.await(() -> drafts.adapter.getItemCount() == 1, "the drafts list");
        // draftShowPending is false once the drafts list has been shown.
        assertFalse(channel.draftShowPending);
        assertEquals(25f * sp, secondTab.getTextSize(), 0.1f);
        assertEquals(20f * sp, firstTab.getTextSize(), 0.1f);
        WorkViewHolder draft = row(drafts, 100);
        assertEquals(View.GONE, draft.copyIcon.getVisibility());
        draft.titleText.performClick();
        // A draft's title does not copy its text: the clipboard, empty in this fresh app, still
        // has no primary clip.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void openingWorkGoesByStatus() {
        signIn();
        // Ids are seeded in reverse, so the list reads 1, 2, 3, 4 from the top.
        seed(4, "FAIL", 101, false);
        seed(3, "CANCEL", 900, true);
        seed(2, "GENERATING", 101, false);
        seed(1, "SUCCESS", 101, false);
        MyWorkFragment works = openCreations();

        row(works, 1).itemView.performClick();
        Intent video = awaitStarted("VideoDetailActivity");
        // The video screen gets the work's text under some extra, whatever its key.
        assertTrue(video.getExtras().keySet().stream().anyMatch(k -> "text 1".equals(String.valueOf(video.getExtras().get(k)))));
        row(works, 2).itemView.performClick();
        awaitStarted("GeneratingActivity");

        row(works, 3).itemView.performClick();
        // A cancelled work on a custom figure opens CustomPhotoDetailActivity with task id 3,
        // voice id 1, voice name and text as extras.
        Intent custom = awaitStarted("CustomPhotoDetailActivity");
        assertEquals(3L, custom.getLongExtra("tid", 0));
        assertEquals(1L, custom.getLongExtra("aid", 0));
        assertEquals("Emma", custom.getStringExtra("aname"));
        assertEquals("text 3", custom.getStringExtra("text"));

        row(works, 4).itemView.performClick();
        // A failed work reopens the generator with its task id, figure id 101, the codes "en" and
        // "news" and its text.
        Intent generate = awaitStarted("GenerateActivity");
        assertEquals(4L, generate.getLongExtra("p_task_id", 0));
        assertEquals(101L, generate.getLongExtra("p_digital_id", 0));
        assertEquals("en", generate.getStringExtra("p_voice_code"));
        assertEquals("news", generate.getStringExtra("p_text_code"));
        assertEquals("text 4", generate.getStringExtra("p_text"));
    }

    @Test
    public void reopeningPaidFigureRoutesToSubscription() {
        signIn();
        // A failed work on figure 401 leads to SubscriptionActivity rather than the generator.
        seed(1, "FAIL", 401, false);
        MyWorkFragment works = openCreations();
        row(works, 1).itemView.performClick();
        awaitStarted("SubscriptionActivity");
    }

    @Test
    public void moreButtonCancelsRunningAndDeletesFinished() {
        signIn();
        ApiServer.Task finished = seed(2, "SUCCESS", 101, false);
        ApiServer.Task running = seed(1, "SUBMIT", 101, false);
        MyWorkFragment works = openCreations();

        // A running card hides its more button; the listener bound to it offers cancelling.
        row(works, 1).moreIcon.performClick();
        // The running work's dialog asks to cancel, not delete.
        assertEquals(app.getString(R.string.task_cancel),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirm();
        TestServer.await(() -> works.adapter.getItemCount() == 1, "the cancelled work to leave");
        // The server marked the task CANCEL and the list dropped it.
        assertEquals("CANCEL", running.status);

        row(works, 2).moreIcon.performClick();
        // A finished work's dialog asks to delete instead.
        assertEquals(app.getString(R.string.task_delete),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirm();
        TestServer.await(() -> works.adapter.getItemCount() == 0, "the deleted work to leave");
        // The delete removed the task from the server account and left the empty panel with the
        // no-works text and a success toast.
        assertFalse(account.tasks.contains(finished));
        assertEquals(View.VISIBLE, works.errorLayout.getVisibility());
        assertEquals(app.getString(R.string.myip_no_title), works.errorText.getText().toString());
        assertEquals(app.getString(R.string.success), toastText());
    }

    /** A cancel or delete confirmed after the list shifted removes that work alone. */
    @Test
    public void cancelAndDeleteAfterTheListShiftedRemoveTheirOwnWork() {
        signIn();
        seed(3, "SUCCESS", 101, false);
        seed(2, "SUBMIT", 101, false);
        MyWorkFragment works = openCreations();
        // Opens the cancel question for task 2 while the list is [2, 3].
        row(works, 2).moreIcon.performClick();
        seed(4, "SUCCESS", 101, false);
        // Reloads the list after a new task 4 is added, so it becomes [4, 2, 3] before the
        // question is answered.
        works.fetchWorks(true, false);
        TestServer.await(() -> works.adapter.getItemCount() == 3, "the refreshed list");
        confirm();
        TestServer.await(() -> works.adapter.getItemCount() == 2, "the cancelled work to leave");
        // The cancel still reaches task 2, not the work now first in the list.
        assertEquals("[4, 3]", ids(works));

        row(works, 3).moreIcon.performClick();
        seed(5, "SUCCESS", 101, false);
        // The refresh after adding task 5 lists [5, 4, 3, 2]; task 2 comes back as a cancelled
        // work.
        works.fetchWorks(true, false);
        TestServer.await(() -> works.adapter.getItemCount() == 4, "the refreshed list");
        confirm();
        TestServer.await(() -> works.adapter.getItemCount() == 3, "the deleted work to leave");
        // Only task 3 is deleted, leaving [5, 4, 2].
        assertEquals("[5, 4, 2]", ids(works));
    }

    private static String ids(MyWorkFragment works) {
        // Writes the adapter's ids in list order, for example "[4, 3]".
        return String.valueOf(((java.util.List<?>) works.adapter.items).stream()
                .map(item -> ((SyntheticBean) item).getId()).collect(java.util.stream.Collectors.toList()));
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        // The toast's view is either the TextView itself or a layout holding one with id tv_text.
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(R.id.tv_text);
        return text.getText().toString();
    }

    @Test
    public void cancellingTaskThatFinishedMeanwhileKeepsIt() {
        signIn();
        ApiServer.Task task = seed(1, "GENERATING", 101, false);
        MyWorkFragment works = openCreations();
        row(works, 1).moreIcon.performClick();
        // The server marks the task finished after the question opens but before it is answered.
        task.status = "SUCCESS";
        confirm();
        TestServer.await(() -> ShadowToast.getLatestToast() != null, "the error toast");
        // The server refuses the cancel with "task already finished", which is shown as a toast;
        // the work stays listed and finished.
        assertEquals("task already finished", toastText());
        assertEquals(1, works.adapter.getItemCount());
        assertEquals("SUCCESS", task.status);
    }

    @Test
    public void copyIconTitleAndDateCopyTextAndRunningWorkSpins() {
        signIn();
        seed(2, "SUCCESS", 101, false);
        seed(1, "GENERATING", 101, false);
        MyWorkFragment works = openCreations();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        WorkViewHolder done = row(works, 2);
        for (View target : new View[]{done.copyIcon, done.titleText, done.dateText}) {
            // Emptying the clipboard before each tap shows that each of the three views copies the
            // text on its own.
            clipboard.setText("");
            target.performClick();
            assertEquals("text 2", clipboard.getText().toString());
        }
        assertEquals(app.getString(R.string.copy_success), toastText());
        assertEquals(View.GONE, done.loadingIcon.getVisibility());
        WorkViewHolder running = row(works, 1);
        assertEquals(View.VISIBLE, running.loadingIcon.getVisibility());
        // A running work shows its loading icon with an animation attached; a finished one hides
        // the icon.
        assertNotNull(running.loadingIcon.getAnimation());
    }

    @Test
    public void signedOutShowsEmptyPanelAndCreateGoesHome() {
        // Signed out, the list loads nothing and shows its panel with a create button.
        MyWorkFragment works = openCreations();
        assertEquals(0, works.adapter.getItemCount());
        assertEquals(View.VISIBLE, works.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, works.createText.getVisibility());
        // The home pager is on page 1, the Creations tab; tapping create returns it to page 0.
        assertEquals(1, home.viewPager.getCurrentItem());
        works.createText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void networkFailureShowsNoNetPanelAndTappingRetries() throws Exception {
        signIn();
        seed(1, "SUCCESS", 101, false);
        // No network: the app's Retrofit points at a closed port while the screen starts.
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        RetrofitClient offline = RetrofitClient.instance();
        int closedPort;
        // Binding port 0 gets a free port; closing the socket at the end of the try leaves nothing
        // listening there, so connections fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Gives the existing client a Retrofit rebuilt from its own builder with only the base URL
        // changed.
        retrofit.set(offline, ((Retrofit) retrofit.get(offline)).newBuilder()
                .baseUrl("http://127.0.0.1:" + closedPort + "/").build());
        MyWorkFragment works;
        try {
            works = openCreations();
        } finally {
            // Nulls the static instance even if opening fails, so the offline client is not handed
            // out after the screen has started.
            instance.set(null, null);
        }
        assertEquals(app.getString(R.string.network_error), works.errorText.getText().toString());
        // With a network failure, the panel shows the network error and the create button is
        // INVISIBLE.
        assertEquals(View.INVISIBLE, works.createText.getVisibility());

        // The network is back for the fragment's next requests; tapping the panel reloads.
        works.disposable = new SynthesisService();
        // Waits for the refresh to return to RefreshState.None before the panel is tapped.
        awaitRunning(() -> works.refreshLayout.getState() == RefreshState.None, "the refresh to settle");
        works.errorLayout.performClick();
        awaitRunning(() -> works.adapter.getItemCount() == 1, "the list after retrying");
        // Retrying loads the seeded work and hides the panel.
        assertEquals(View.GONE, works.errorLayout.getVisibility());
    }
}
