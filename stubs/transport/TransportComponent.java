// Stand-in for the data-transport runtime's generated component: the providers that
// AppSettingsStore.buildTransportComponent wires (each a javax.inject.Provider).
package transport;

public final class TransportComponent {
    public Object executorProvider;
    public Object contextProvider;
    public Object registryProvider;
    public Object creationProvider;
    public Object storeProvider;
    public Object runtimeProvider;
}
