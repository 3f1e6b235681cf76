package utils;

/**
 * common.AppUtils under the name the home screens import.
 */
public class AppUtils extends common.AppUtils {
}
