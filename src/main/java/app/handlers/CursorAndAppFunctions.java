/*
 * Groups small callbacks in one class whose final kind picks what apply and describeInstaller do,
 * while onVoiceClick and createRefreshFooter behave the same for every kind. apply either reads a
 * database cursor or wraps a caught error in a DbTimeoutException, and describeInstaller reads the
 * minimum SDK or the installer package from a Context. Instances hold no state but kind, so the
 * shared constants can serve any caller.
 */
package app.handlers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;

import com.soltevik.bkgc.entity.response.VoiceBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

import base.InstallerCallback;
import billing.BillingEvent;
import events.EventBus;
import eventstore.DbHelper;
import functions.CursorMapper;
import recycler.ItemAdapter;
import synchronization.DbTimeoutException;

/* One shared function object; {@code kind} selects what each method does. */
public final class CursorAndAppFunctions implements CursorMapper, InstallerCallback, DbHelper.DbFunction, ItemAdapter.ResultFunction, DefaultRefreshFooterCreator {

    /**
     * Assigned in the static block, which runs after the initializers of the fields below, so it
     * is the last shared instance to be set.
     */
    public static final CursorAndAppFunctions hasNextRow;
    public final int kind;
    public static final CursorAndAppFunctions hasNextRowAlt = new CursorAndAppFunctions(1);
    public static final CursorAndAppFunctions openTimeout = new CursorAndAppFunctions(3);
    public static final CursorAndAppFunctions lockTimeout = new CursorAndAppFunctions(4);
    public static final CursorAndAppFunctions firstLong = new CursorAndAppFunctions(5);
    public static final CursorAndAppFunctions emptyRowCheck = new CursorAndAppFunctions(6);
    public static final CursorAndAppFunctions minSdkProbe = new CursorAndAppFunctions(7);
    public static final CursorAndAppFunctions voiceClick = new CursorAndAppFunctions(8);
    public static final CursorAndAppFunctions kindNine = new CursorAndAppFunctions(9);
    public static final CursorAndAppFunctions kindTen = new CursorAndAppFunctions(10);

    static {
        hasNextRow = new CursorAndAppFunctions(0);
    }

    @Override
    public Object apply(Object input) {
        boolean hasNext = false;
        switch (kind) {
            // Kinds 3 and 4 never return: they throw a DbTimeoutException with the input Throwable
            // as its cause, differing only in the message.
            case 3:
                Throwable openError = (Throwable) input;
                throw new DbTimeoutException("Timed out while trying to open db.", openError);
            case 4:
                Throwable lockError = (Throwable) input;
                throw new DbTimeoutException("Timed out while trying to acquire the lock.", lockError);
            case 5:
                Cursor cursor = (Cursor) input;
                // Advances one row; a cursor still before its first row yields column 0 of that
                // row as a Long, and an empty or exhausted cursor yields null.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            default:
                break;
        }
        // Every other kind, including 0 and 1, reports as a Boolean whether the cursor could
        // advance one more row.
        Cursor cursor = (Cursor) input;
        if (cursor.moveToNext()) {
            hasNext = true;
        }
        return Boolean.valueOf(hasNext);
    }

    @Override
    public void onVoiceClick(Object item, int position) {
        VoiceBean voiceBean = (VoiceBean) item;
        // Posts BillingEvent type 4 with the clicked voice on the shared bus for any kind; the
        // position is not used.
        EventBus.getInstance().post(new BillingEvent(4, voiceBean));
    }

    @Override // base.InstallerCallback
    public String describeInstaller(Object input) {
        String result = "";
        switch (kind) {
            case 7:
                ApplicationInfo applicationInfo = ((Context) input).getApplicationInfo();
                // minSdkVersion is only read on API 24 and above; older devices or a missing
                // ApplicationInfo give an empty string.
                if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                    return String.valueOf(applicationInfo.minSdkVersion);
                }
                return "";
            default:
                Context context = (Context) input;
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    // Spaces and slashes become underscores, so an installer named "a b/c" comes
                    // back as "a_b_c"; when no installer is recorded the empty string is returned.
                    result = installerPackageName.replace(' ', '_').replace('/', '_');
                }
                break;
        }
        return result;
    }

    /**
     * Kind 0 (hasNextRow) is the default refresh footer of every SmartRefreshLayout.
     */
    @Override // DefaultRefreshFooterCreator
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }

    public CursorAndAppFunctions(int kind) {
        this.kind = kind;
    }
}
