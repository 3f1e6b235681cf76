package dialog;

/**
 * DialogUtils under the name the subscription screen uses.
 */
public class LoadingDialog extends DialogUtils {
}
