package app.image;

/**
 * image.ImageLoader under the name the home adapters import.
 */
public class ImageLoader extends image.ImageLoader {
}
