package engine;

/** Stand-in for the listener of a Glide engine job. */
public interface JobListener {
}
