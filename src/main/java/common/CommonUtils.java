package common;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.soltevik.bkgc.ui.selectfigure.SelectFigureActivity;

import java.util.List;

/**
 * View lookup for the hand-written bindings, and the routing of the app's deep links.
 */
public final class CommonUtils {
    /**
     * The app's link scheme: bkgc://category/{categoryId} opens the figures of that category.
     */
    public static final String SCHEME = "bkgc";

    /**
     * The first view with the id below one of rootView's children, or null.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Opens the screen a link names; a link of another scheme, host or without a numeric id is
     * ignored.
     */
    public static void handleDeepLink(Activity activity, Uri uri) {
        if (activity == null || uri == null || !SCHEME.equals(uri.getScheme())) {
            return;
        }
        List<String> segments = uri.getPathSegments();
        if ("category".equals(uri.getHost()) && segments.size() == 1 && segments.get(0).matches("\\d{1,18}")) {
            SelectFigureActivity.start(activity, Long.parseLong(segments.get(0)));
        }
    }
}
