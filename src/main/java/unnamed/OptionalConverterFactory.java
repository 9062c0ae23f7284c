/*
 * Converter factory for response types declared as Optional<T>. It asks the client for the
 * converter of T and wraps it, so each converted body comes back as Optional.ofNullable of the
 * delegate's result. Any other raw type gets null from this factory.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

public final class OptionalConverterFactory extends BodyConverter.Factory {
    @Override
    public BodyConverter responseBodyConverter(Type type, Annotation[] annotations, RetrofitClient retrofit) {
        if (BodyConverter.Factory.getRawType(type) != Optional.class)
            return null;
        ParameterizedType paramType = (ParameterizedType) type;
        // Index 0 is Optional's only type argument; its upper bound is the type whose converter is
        // looked up.
        Type containedType = BodyConverter.Factory.getParameterUpperBound(0, paramType);
        BodyConverter converter = retrofit.responseBodyConverter(containedType, annotations);
        return new OptionalResponseBodyConverter(converter);
    }

    public static final class OptionalResponseBodyConverter implements BodyConverter {
        public final BodyConverter delegate;

        public OptionalResponseBodyConverter(BodyConverter delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return convertToOptional((ResponseData) value);
        }

        public Optional convertToOptional(ResponseData value) throws IOException {
            // A null from the delegate becomes an empty Optional rather than a null result.
            return Optional.ofNullable(this.delegate.convert(value));
        }
    }
}
