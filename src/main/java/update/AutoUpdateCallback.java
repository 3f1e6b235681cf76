/*
 * Reacts to the UPDATE_AUTO settings key becoming ready. It takes the first entry and compares its
 * versionCode with the installed one. When the entry is newer and has an APK url, it downloads
 * that url on an asynchronous OkHttp call into a file in the files dir. After the file is fully
 * written, it posts a BillingEvent of type 7 with the file's absolute path on the EventBus.
 * Nothing is posted for a failed call, an unsuccessful reply or a version that is not newer.
 */
package update;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import com.soltevik.bkgc.entity.config.UpdateBean;
import com.soltevik.bkgc.ui.home.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.config.ConfigListener;
import billing.BillingEvent;
import events.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import task.TaskType;

/**
 * Handles the UPDATE_AUTO setting: when it names a newer versionCode than the app's, the APK is
 * downloaded into the app's files dir and its path posted as event 7, which HomeActivity installs.
 */
public final class AutoUpdateCallback implements ConfigListener {
    public final HomeActivity activity;

    public AutoUpdateCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigReady() {
        // Only the first entry is used. A single JSON object under the key also arrives as a
        // one-item list.
        List<UpdateBean> list = activity.bus.getList(TaskType.UPDATE_AUTO);
        if (list.isEmpty() || TextUtils.isEmpty(list.get(0).getApkUrl())) {
            return;
        }
        UpdateBean update = list.get(0);
        long current;
        try {
            // The installed version is read as a 64-bit value, which joins the major and minor
            // version codes, so it compares on the same scale as the entry's.
            current = PackageInfoCompat.getLongVersionCode(
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Equal or older versions stop here; an entry of 41 against an installed 41 downloads
        // nothing.
        if (update.getVersionCode() <= current) {
            return;
        }
        // The file is named after the version, for example update_42.apk, so downloading the same
        // version again overwrites the same file.
        File apk = new File(activity.getFilesDir(), "update_" + update.getVersionCode() + ".apk");
        Request request = new Request.Builder().url(update.getApkUrl()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on the early return as well as after
                // writing.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        return;
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                        sink.writeAll(r.body().source());
                    }
                }
                // Runs on OkHttp's callback thread, and only after the sink is closed, so the path
                // points to a complete file.
                EventBus.getInstance().post(new BillingEvent(7, apk.getAbsolutePath()));
            }
        });
    }
}
