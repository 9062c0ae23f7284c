/*
 * Loads promotions by reading a JSON string from remote config under a key, falling back to a
 * default string when the value is missing or blank, and decoding it as a list of Promotion.
 */
package unnamed;

import dalvatia.network.remoteconfig.RemoteConfig;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class PromotionsList implements PromotionSource {
    public final String key;
    public final String defaultValue;
    public final RemoteConfig config;

    public PromotionsList() {
        // The defaults are the key "promotions" and an empty JSON array, so a missing config value
        // decodes to no promotions.
        this("promotions", "[]", RemoteConfigsKt.getRemoteConfig());
    }

    public PromotionsList(
            String key,
            String defaultValue,
            RemoteConfig config
    ) {
        key.getClass();
        defaultValue.getClass();
        config.getClass();
        this.key = key;
        this.defaultValue = defaultValue;
        this.config = config;
    }

    @Override // unnamed.PromotionSource
    public List<Promotion> load() {
        String json = this.config.getString(this.key);
        // Null and blank values both become null, so the default applies to either.
        json = json != null ? StringsKt.isBlank(json) ? null : json : null;
        if (json == null) {
            json = this.defaultValue;
        }
        // A value that does not parse gives no promotions.
        try {
            return Json.Default.decodeFromString(
                    BuiltinSerializersKt.ListSerializer(Promotion.Companion.serializer()), json);
        } catch (Throwable e) {
            return CollectionsKt.emptyList();
        }
    }
}
