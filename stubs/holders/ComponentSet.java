package holders;

/** Stand-in for the set of parts a Glide engine-job factory is built from. */
public class ComponentSet {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
