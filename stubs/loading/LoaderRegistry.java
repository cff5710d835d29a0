package loading;

/** Stand-in for the registry that model-loader factories build from. */
public class LoaderRegistry {
}
