package viewcompat;

/** Stand-in for the target of a differential motion fling (a scrolling view). */
public interface FlingTarget {
    boolean scrollBy(float velocity);

    void stopFling();

    float getVerticalScrollFactor();
}
