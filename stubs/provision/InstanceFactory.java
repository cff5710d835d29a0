package provision;

/** Stand-in for a factory of pooled instances (Glide's FactoryPools.Factory). */
public interface InstanceFactory {
    Object provide();
}
