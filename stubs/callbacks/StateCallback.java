package callbacks;

/** Stand-in for a subscriber of a shared flow state (kind 1: wakes the collecting ViewHolderWrapper). */
public class StateCallback implements Runnable {
    public final int kind;
    public final Object target;

    public StateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
