package app.dialog;

/**
 * dialog.DialogUtils under the name some screens import.
 */
public class DialogUtils extends dialog.DialogUtils {
}
