package common;

import callbacks.StateCallback;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a shared flow state: it keeps its subscribers and runs them when it changes. */
public class SharedState {
    public final int capacity;
    public final List<StateCallback> subscribers = new ArrayList<>();

    public SharedState(int capacity) {
        this.capacity = capacity;
    }

    public void subscribe(StateCallback callback) {
        subscribers.add(callback);
    }

    public void changed() {
        for (StateCallback callback : new ArrayList<>(subscribers)) {
            callback.run();
        }
    }
}
