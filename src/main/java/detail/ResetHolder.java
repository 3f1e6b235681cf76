package detail;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import app.net.callback.ScheduleTransformer;
import base.ResultCallback;

/**
 * The answer of the delete question for one custom figure: on confirm it deletes the figure, and
 * ResetCallback lists the figures again from the first page.
 */
public class ResetHolder implements ResultCallback {
    public final CustomPhotoDetailActivity activity;
    public final long photoId;

    public ResetHolder(CustomPhotoDetailActivity activity, long photoId) {
        this.activity = activity;
        this.photoId = photoId;
    }

    @Override
    public void onResult(Object result) {
        if (Boolean.TRUE.equals(result)) {
            ResetCallback callback = new ResetCallback(this);
            activity.repository.api.deleteCustomIp(photoId).compose(new ScheduleTransformer()).subscribe(callback);
            activity.repository.add(callback);
        }
    }
}
