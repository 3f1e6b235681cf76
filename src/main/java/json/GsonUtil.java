package json;

/**
 * app.util.GsonHolder under the name the works adapter creates.
 */
public class GsonUtil extends app.util.GsonHolder {
}
