package common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.soltevik.bkgc.entity.TimeBean;

import java.util.Locale;

import account.DeviceIdUtils;

/**
 * The app's small helpers.
 */
public class AppUtils {

    /**
     * The short haptic tick given on a tap, ms long.
     */
    @SuppressLint("MissingPermission")
    public static void vibrate(Context context, long ms) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }

    public static String formatPrice(float price) {
        return String.format(Locale.US, "%.2f", price);
    }

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * ANDROID_ID, or a generated id kept in prefs when the device gives none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? DeviceIdUtils.generateId(context) : androidId;
    }

    /**
     * Ends a refresh and a load more; noMore marks the list as complete.
     */
    public static void finishRefresh(SmartRefreshLayout refreshLayout, boolean noMore) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        if (noMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds.
     */
    public static TimeBean toTimeBean(long seconds) {
        return new TimeBean((int) (seconds / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60));
    }

    public static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * The index of the first digit of a formatted price such as "$9.99", or -1.
     */
    public static int indexOfFirstDigit(String price) {
        for (int i = 0; i < price.length(); i++) {
            if (Character.isDigit(price.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the digits and the decimal point of a price, so "1,299.00" becomes "1299.00".
     */
    public static String normalizePrice(String price) {
        return price.replaceAll("[^0-9.]", "");
    }

    /**
     * An endless turn about the centre, one turn per duration ms.
     */
    public static Animation rotateAnimation(int duration) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
