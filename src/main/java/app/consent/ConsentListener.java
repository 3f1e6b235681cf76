package app.consent;

/**
 * Told whether the user has agreed to what an action needs.
 */
public interface ConsentListener {
    void showConsentDialog(boolean agreed);
}
