package unnamed;

import dalvatia.network.remoteconfig.RemoteConfig;

import java.util.List;

public final class PromotionsList implements PromotionSource {
    public final String key;
    public final String defaultValue;
    public final RemoteConfig config;

    public PromotionsList() {
        this("promotions", "[]", RemoteConfigs.getDefault());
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
    public List load() {
        String json = this.config.g(this.key);
        json = json != null ? StringUtils.isBlank(json) ? null : json : null;
        if (json == null) {
            json = this.defaultValue;
        }
        Object result;
        try {
            result = Result.success(Json.Companion.parse(json));
        } catch (Throwable e) {
            result = Result.success(ResultKt.createFailure(e));
        }
        return (List) (Result.exceptionOrNull(result) != null ? CollectionsKt.emptyList() : result);
    }
}
