/*
 * Groups event-store, device and UI callbacks in one class whose final kind picks what apply and
 * describeInstaller do; the other methods ignore kind. In apply, kind 4 queries transport contexts
 * and hands the cursor to the kind 6 instance, which builds TransportContext objects, while other
 * kinds return a first row id, a non-empty flag or all blobs joined into one array.
 * describeInstaller reports either the target SDK or the device form factor from a Context.
 */
package app.handlers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;

import com.soltevik.bkgc.entity.response.VoiceBean;
import com.google.firebase.components.ComponentRegistrar;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import app.priority.PriorityMapping;

import eventstore.DbHelper;

import home.HomeFlagReader;

import java.util.ArrayList;
import java.util.List;

import billing.BillingEvent;
import events.EventBus;

import transport.AutoValue_TransportContext;
import transport.TransportContext;

import components.ComponentCollector;
import functions.TypedMapper;
import base.InstallerCallback;
import recycler.ItemAdapter;

/* One shared function object; {@code kind} selects what each method does. */
public final class DeviceAndDbFunctions implements TypedMapper, ComponentCollector, InstallerCallback, DbHelper.DbFunction, ItemAdapter.ResultFunction, HomeFlagReader, DefaultRefreshHeaderCreator {

    public static final DeviceAndDbFunctions blobMapper;
    public final int kind;
    public static final DeviceAndDbFunctions tvSelector = new DeviceAndDbFunctions(1);
    public static final DeviceAndDbFunctions componentMapper = new DeviceAndDbFunctions(2);
    public static final DeviceAndDbFunctions blobConcatenator = new DeviceAndDbFunctions(3);
    public static final DeviceAndDbFunctions transportContextQuery = new DeviceAndDbFunctions(4);
    public static final DeviceAndDbFunctions firstRowId = new DeviceAndDbFunctions(5);
    public static final DeviceAndDbFunctions transportContextMapper = new DeviceAndDbFunctions(6);
    public static final DeviceAndDbFunctions hasRows = new DeviceAndDbFunctions(7);
    public static final DeviceAndDbFunctions voiceClick = new DeviceAndDbFunctions(8);
    public static final DeviceAndDbFunctions targetSdkReader = new DeviceAndDbFunctions(9);
    public static final DeviceAndDbFunctions kindTen = new DeviceAndDbFunctions(10);
    public static final DeviceAndDbFunctions kindEleven = new DeviceAndDbFunctions(11);
    public static final DeviceAndDbFunctions kindTwelve = new DeviceAndDbFunctions(12);

    static {
        blobMapper = new DeviceAndDbFunctions(0);
    }

    @Override
    public Object apply(Object input) {
        boolean result = true;
        switch (kind) {
            case 4:
                // Only contexts joined to at least one events row come back, each once because of
                // DISTINCT; the columns feed transportContextMapper by position: 0 _id, 1
                // backend_name, 2 priority, 3 extras.
                return DbHelper.mapCursor(((SQLiteDatabase) input).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), transportContextMapper);
            case 5:
                Cursor cursor = (Cursor) input;
                // Returns column 0 of the next row boxed as a Long, or 0L when the cursor has no
                // further row.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            case 6:
                Cursor contextCursor = (Cursor) input;
                ArrayList contexts = new ArrayList();
                // Each remaining row becomes one context; column 0 (_id) is selected by the query
                // but not read here.
                while (contextCursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(contextCursor.getString(1));
                    // The stored integer is mapped back to the builder's priority by
                    // PriorityMapping.fromValue.
                    builder.setPriority(PriorityMapping.fromValue(contextCursor.getInt(2)));
                    String extrasString = contextCursor.getString(3);
                    // Extras are stored as Base64 text; a null column stays null rather than
                    // becoming an empty array, and malformed text makes Base64.decode throw
                    // IllegalArgumentException.
                    byte[] extras = extrasString == null ? null : Base64.decode(extrasString, Base64.DEFAULT);
                    // The cast relies on TransportContext.builder() returning the AutoValue
                    // builder, whose extras field is then set directly.
                    AutoValue_TransportContext.Builder autoValueBuilder = (AutoValue_TransportContext.Builder) builder;
                    autoValueBuilder.extras = extras;
                    contexts.add(autoValueBuilder.build());
                }
                return contexts;
            case 7:
                Cursor countCursor = (Cursor) input;
                // Uses getCount rather than moving the cursor, so its position is left unchanged;
                // a count of 0 gives false.
                if (countCursor.getCount() <= 0) {
                    result = false;
                }
                return Boolean.valueOf(result);
            default:
                // Kind 0 and every kind not handled above concatenate the column 0 blobs of all
                // rows in cursor order.
                Cursor blobCursor = (Cursor) input;
                ArrayList chunks = new ArrayList();
                int totalLength = 0;
                while (blobCursor.moveToNext()) {
                    byte[] blob = blobCursor.getBlob(0);
                    chunks.add(blob);
                    totalLength += blob.length;
                }
                // The first pass summed the lengths so one array of exact size is allocated here.
                // Rows of 3 and 5 bytes give 8 bytes, the second copied at offset 3; no rows give
                // an empty array.
                byte[] merged = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < chunks.size(); index++) {
                    byte[] chunk = (byte[]) chunks.get(index);
                    System.arraycopy(chunk, 0, merged, offset, chunk.length);
                    offset += chunk.length;
                }
                return merged;
        }
    }

    @Override // home.HomeFlagReader
    public void applyHomePage() {
    }

    @Override // components.ComponentCollector
    public List collectComponents(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's own component list for any kind.
        return componentRegistrar.getComponents();
    }

    @Override // base.InstallerCallback
    public String describeInstaller(Object input) {
        String deviceType;
        String result = "";
        switch (kind) {
            case 9:
                // Kind 9 returns targetSdkVersion as text, or an empty string when the Context has
                // no ApplicationInfo.
                ApplicationInfo applicationInfo = ((Context) input).getApplicationInfo();
                if (applicationInfo != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return "";
            default:
                Context context = (Context) input;
                int sdkInt = Build.VERSION.SDK_INT;
                // Checks run in this order and the first match wins, so a device reporting both
                // television and watch features is "tv"; automotive is checked only from API 23
                // and embedded only from API 26.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    deviceType = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    deviceType = "watch";
                } else if (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    deviceType = "auto";
                } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    deviceType = "embedded";
                } else {
                    deviceType = "";
                }
                // No matching feature leaves the result as the empty string.
                if (!deviceType.isEmpty()) {
                    result = deviceType;
                }
                break;
        }
        return result;
    }

    @Override
    public void onVoiceClick(Object item, int position) {
        VoiceBean voiceBean = (VoiceBean) item;
        // Posts BillingEvent type 4 with the clicked voice for any kind; the position is ignored.
        EventBus.getInstance().post(new BillingEvent(4, voiceBean));
    }

    /**
     * Kind 0 (blobMapper) is the default refresh header of every SmartRefreshLayout.
     */
    @Override // DefaultRefreshHeaderCreator
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }

    public DeviceAndDbFunctions(int kind) {
        this.kind = kind;
    }
}
