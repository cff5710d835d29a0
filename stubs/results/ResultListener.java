package results;

/** Stand-in for a listener of a task's void result. */
public interface ResultListener {
    void onVoidResult(Object result);
}
