/*
 * Converts a CryptoKey to and from protobuf key-data bytes through the global
 * SerializationRegistry. Parsing falls back to a LegacyKey wrapper when the registry has no parser
 * for the key, so the type only needs to be registered for the typed result.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public abstract class KeySerialization {

    public static byte[] toByteArray(CryptoKey key) throws GeneralSecurityException {
        // Serializes the key into a ProtoSerializedKey and returns only its key-data message as
        // bytes.
        return ((ProtoSerializedKey) SerializationRegistry.globalInstance().serializeKey(key, ProtoSerializedKey.class)).getKeyData().toByteArray();
    }

    public static CryptoKey parseKey(byte[] bytes) throws GeneralSecurityException {
        KeyDataProto keyData;
        try {
            // Parsing uses an empty extension registry, and a malformed input's IOException is
            // rethrown as GeneralSecurityException with the cause kept.
            keyData = KeyDataProto.parseFrom(bytes, ExtensionRegistry.getEmptyRegistry());
        } catch (IOException e) {
            throw new GeneralSecurityException("Failed to parse proto", e);
        }
        SerializationRegistry keyManagerRegistry = SerializationRegistry.globalInstance();
        ProtoSerializedKey keyDataWrapper = ProtoSerializedKey.create(keyData);
        // A key type with no registered parser is wrapped as a LegacyKey instead of failing, so
        // any well-formed key-data proto yields a key.
        if (!keyManagerRegistry.hasParserForKey(keyDataWrapper)) {
            return new LegacyKey(keyDataWrapper);
        }
        return keyManagerRegistry.parseKey(keyDataWrapper);
    }
}
