/*
 * Registers the app's generated binding mapper, so DataBindingUtil's lookups of layouts and
 * bindings are passed on to it.
 */
package androidx.databinding;

/**
 * The entry mapper DataBindingUtil loads by name (the data-binding compiler writes it): it hands
 * on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new org.altaren.android.buienalarm.DataBinderMapperImpl());
    }
}
