package loader;

/**
 * image.ImageLoader under the name the generate lists use.
 */
public class ImageLoader extends image.ImageLoader {
}
