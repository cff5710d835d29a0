package callbacks;

/** Marks the screen that hosts the receiving-time selection (ApplicationFormActivity). */
public interface SelectionCallback {
}
