package payment;

/** A WeChat payment ended: 0 paid, 1 failed, 2 cancelled. */
public class PayResultEvent {
    public final int result;

    public PayResultEvent(int result) {
        this.result = result;
    }
}
