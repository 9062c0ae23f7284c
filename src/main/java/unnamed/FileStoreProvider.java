/*
 * Supplier that, on each get, pulls a File, a FileStoreFactory and a SignalStore from its three
 * providers. It then has the factory create a store from the file, the StoreMessage default and a
 * SignalStoreListener over the SignalStore.
 */
package unnamed;

import java.io.File;

public final class FileStoreProvider implements Supplier {

    public final Provider2 fileProvider;
    public final Provider2 ughProvider;
    public final Provider2 pthProvider;

    public FileStoreProvider(Provider2 fileProvider, Provider2 ughProvider, Provider2 pthProvider) {
        this.fileProvider = fileProvider;
        this.ughProvider = ughProvider;
        this.pthProvider = pthProvider;
    }

    public static FileStoreProvider create(Provider2 fileProvider, Provider2 ughProvider, Provider2 pthProvider) {
        return new FileStoreProvider(fileProvider, ughProvider, pthProvider);
    }

    @Override
    public final Object get() {
        // The providers are queried afresh on every get call.
        File file = (File) fileProvider.get();
        FileStoreFactory proto = (FileStoreFactory) ughProvider.get();
        SignalStore sharedPreferences = (SignalStore) pthProvider.get();
        return proto.create(file, StoreMessage.getDefaultInstance(), new SignalStoreListener(sharedPreferences));
    }
}
