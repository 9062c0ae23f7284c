/*
 * Serializes and deserializes a JSON object element by delegating to a map serializer from string
 * keys to JSON elements. The nested descriptor forwards every structural query to that map
 * serializer's descriptor and differs only in its serial name, so the object is laid out as a map
 * but named as a JSON object. Both directions first check the encoder or decoder, then hand the
 * work to the map serializer; deserialize wraps the decoded map in a new element.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class JsonObjectSerializer implements ValueSerializer {
    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
    public static final Descriptor descriptor = JsonObjectDescriptor.INSTANCE;

    public static final class JsonObjectDescriptor implements Descriptor {
        public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
        public static final String serialName;
        /**
         * The delegate is built when the descriptor instance is created; since only the singleton
         * instance is created here, this map descriptor is built once.
         */
        public final Descriptor delegate = SerializerBuilders.mapSerializer(SerializerBuilders.serializerFor(StringCompanion.INSTANCE), JsonElementCodec.INSTANCE).getDescriptor();

        public final List getAnnotations() {
            return this.delegate.getAnnotations();
        }

        public final DescriptorKind getKind() {
            return this.delegate.getKind();
        }

        public final boolean isInline() {
            return this.delegate.isInline();
        }

        public final boolean isNullable() {
            return this.delegate.isNullable();
        }

        public final int getElementIndex(String str) {
            return this.delegate.getElementIndex(str);
        }

        public final int getElementsCount() {
            return this.delegate.getElementsCount();
        }

        public final String getElementName(int i) {
            return this.delegate.getElementName(i);
        }

        public final List getElementAnnotations(int i) {
            return this.delegate.getElementAnnotations(i);
        }

        public final Descriptor getElementDescriptor(int i) {
            return this.delegate.getElementDescriptor(i);
        }

        public final String getSerialName() {
            return serialName;
        }

        public final boolean isElementOptional(int i) {
            return this.delegate.isElementOptional(i);
        }

        static {
            serialName = "kotlinx.serialization.json.JsonObject";
        }
    }

    public final void serialize(ValueEncoder encoder, Object obj) {
        // Bridge for the untyped interface method; a value that is not a JSON object element fails
        // here with a ClassCastException.
        serialize(encoder, (JsonObjectElement) obj);
    }

    public final Descriptor getDescriptor() {
        return descriptor;
    }

    public final JsonObjectElement deserialize(ValueDecoder decoder) {
        JsonCodecChecks.verifyDecoder(decoder);
        // A fresh map serializer is built on each call rather than reusing the descriptor's
        // delegate.
        return new JsonObjectElement((Map) SerializerBuilders.mapSerializer(SerializerBuilders.serializerFor(StringCompanion.INSTANCE), JsonElementCodec.INSTANCE).deserialize(decoder));
    }

    public final void serialize(ValueEncoder encoder, JsonObjectElement value) {
        JsonCodecChecks.verifyEncoder(encoder);
        SerializerBuilders.mapSerializer(SerializerBuilders.serializerFor(StringCompanion.INSTANCE), JsonElementCodec.INSTANCE).serialize(encoder, value);
    }
}
