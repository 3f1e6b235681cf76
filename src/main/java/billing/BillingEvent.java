package billing;

/**
 * A bus message: 1 login, 4 a voice chosen (data: the VoiceBean), 6 back to the Home tab, 7 an
 * update APK downloaded (data: its path), 13 a purchase confirmed.
 */
public class BillingEvent {
    public int type;
    public Object data;

    public BillingEvent(int type) {
        this.type = type;
    }

    public BillingEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
