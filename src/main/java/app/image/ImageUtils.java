package app.image;

import android.widget.ImageView;

/**
 * image.ImageLoader under the name and method name the plan cards use.
 */
public class ImageUtils extends image.ImageLoader {

    public static void loadImage(ImageView view, String url, int placeholderRes, int errorRes) {
        load(view, url, placeholderRes, errorRes);
    }
}
