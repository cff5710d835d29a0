// Stand-in for the provider type of the data-transport runtime's generated component
// (javax.inject.Provider under a shrunk name): it is that interface, so the served factories take it.
package v4;

public interface ValueProvider<T> extends javax.inject.Provider<T> {
}
