/*
 * Opens an HttpURLConnection through a UrlConnectionFactory and keeps it so it can be disconnected
 * later. Connect and read timeouts come from ValueSupplier fields, and each connect() passes their
 * current values to ConnectionStats.onConnect before asking the factory for a connection.
 * openConnection replaces both suppliers and the factory with fixed values and then connects, so
 * the fields keep that setup for any later connect(). close() disconnects the stored connection
 * through disconnectQuietly.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class HttpUrlConnectionFetcher extends UrlFetcherBase {
    public ValueSupplier connectTimeoutSupplier;

    public ValueSupplier readTimeoutSupplier;

    public HttpURLConnection connection;

    public UrlConnectionFactory connectionFactory;

    /**
     * The no-argument form reports -1 for both timeouts and has no factory, so calling connect()
     * before openConnection throws NullPointerException at the factory check.
     */
    public HttpUrlConnectionFetcher() {
        this(new ValueSupplier() {
            @Override
            public final Object get() {
                return HttpUrlConnectionFetcher.defaultTimeout();
            }
        }, new ValueSupplier() {
            @Override
            public final Object get() {
                return HttpUrlConnectionFetcher.unsetTimeout();
            }
        }, null);
    }

    public HttpUrlConnectionFetcher(ValueSupplier connectTimeoutSupplier, ValueSupplier readTimeoutSupplier, UrlConnectionFactory connectionFactory) {
        this.connectTimeoutSupplier = connectTimeoutSupplier;
        this.readTimeoutSupplier = readTimeoutSupplier;
        this.connectionFactory = connectionFactory;
    }

    public static Integer unsetTimeout() {
        return -1;
    }

    public static Integer defaultTimeout() {
        return -1;
    }

    public static void disconnectQuietly(HttpURLConnection connection) {
        // ConnectionStats.onDisconnect is recorded even when there is no connection to disconnect.
        ConnectionStats.onDisconnect();
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void close() {
        disconnectQuietly(this.connection);
    }

    /**
     * Overwrites both supplier fields and the factory field before connecting, replacing whatever
     * the constructor set.
     */
    public HttpURLConnection openConnection(UrlConnectionFactory httpUrlConnector, final int connectTimeoutMs, final int readTimeoutMs) throws IOException {
        ValueSupplier connectTimeoutSupplierLambda = new ValueSupplier() {
            @Override
            public final Object get() {
                return HttpUrlConnectionFetcher.boxConnectTimeout(connectTimeoutMs);
            }
        };
        ValueSupplier readTimeoutSupplierLambda = new ValueSupplier() {
            @Override
            public final Object get() {
                return HttpUrlConnectionFetcher.boxReadTimeout(readTimeoutMs);
            }
        };
        this.connectTimeoutSupplier = connectTimeoutSupplierLambda;
        this.readTimeoutSupplier = readTimeoutSupplierLambda;
        this.connectionFactory = httpUrlConnector;
        return connect();
    }

    public static Integer boxConnectTimeout(int i) {
        return Integer.valueOf(i);
    }

    public static Integer boxReadTimeout(int i) {
        return Integer.valueOf(i);
    }

    public HttpURLConnection connect() throws IOException {
        // The suppliers are evaluated on every call, and each must yield an Integer or the cast
        // throws ClassCastException.
        ConnectionStats.onConnect((Integer) this.connectTimeoutSupplier.get(), (Integer) this.readTimeoutSupplier.get());
        UrlConnectionFactory factory = this.connectionFactory;
        factory.getClass();
        // The factory's result must be an HttpURLConnection, and it becomes the connection that
        // close() will disconnect.
        HttpURLConnection outputStreamWriter = (HttpURLConnection) factory.open();
        this.connection = outputStreamWriter;
        return outputStreamWriter;
    }
}
