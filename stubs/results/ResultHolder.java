package results;

/** Stand-in for a pending result whose target is completed when the result comes. */
public class ResultHolder {
    public final Target target = new Target();

    public static class Target {
        public boolean completed;

        public void complete() {
            completed = true;
        }
    }
}
