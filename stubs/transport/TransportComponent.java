// Stand-in for the data-transport runtime's generated component: the providers that
// AppSettingsStore.buildTransportComponent wires (each a javax.inject.Provider).
package transport;

import javax.inject.Provider;

public final class TransportComponent {
    public Provider executorProvider;
    public Provider contextProvider;
    public Provider registryProvider;
    public Provider creationProvider;
    public Provider storeProvider;
    public Provider runtimeProvider;
}
