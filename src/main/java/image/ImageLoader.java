package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image URL into a view with Glide; 0 means no placeholder or error image.
 */
public class ImageLoader {

    public static void load(ImageView view, String url, int placeholderRes, int errorRes) {
        if (view == null) {
            return;
        }
        RequestBuilder<?> request = Glide.with(view).load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            request = request.error(errorRes);
        }
        request.into(view);
    }
}
