package requests;

/** Stand-in for the pool of Glide engine jobs. */
public class ObjectPool {
}
