package app.consent;

/**
 * The action that runs once the user has agreed.
 */
public interface ConsentCallback {
    void onConsent();
}
