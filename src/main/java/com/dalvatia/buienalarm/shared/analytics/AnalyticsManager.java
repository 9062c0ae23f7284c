package com.dalvatia.buienalarm.shared.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AnalyticsConfig;
import unnamed.AnalyticsProperty;
import unnamed.Assertions;
import unnamed.EventProperties;

public interface AnalyticsManager {
    void setConfig(AnalyticsConfig config);

    void setProperty(String key, String value);

    /**
     * Convenience that splits a property into its key and value and passes them to setProperty.
     */
    default void setPropertyEntry(AnalyticsProperty entry) {
        this.setProperty(entry.getKey(), entry.getValue());
    }

    void logEvent(String name, Function1<? super EventProperties, Unit> builder);

    /**
     * logEvent with the default builder, for callers that log a bare event name.
     */
    default void logEvent(String name) {
        this.logEvent(name, AnalyticsManager::defaultHandler);
    }

    // Calls logEvent, using the default builder when bit 2 of the mask is set.
    static void logEvent$default(AnalyticsManager manager, String name, Function1 builder, int mask,
            Object defaultMarker) {
        // Bridge for a default argument. A non-null marker signals a super call with defaults,
        // which is rejected instead of logged.
        if (defaultMarker == null) {
            // Bit 2 marks the builder as omitted. For example, mask 2 replaces whatever builder
            // was passed with defaultHandler, while mask 0 keeps the given one.
            if ((mask & 2) != 0) {
                builder = (Function1<EventProperties, Unit>) evt -> AnalyticsManager.defaultHandler(evt);
            }
            manager.logEvent(name, builder);
        } else {
            Assertions.unsupportedOperation(
                    "Super calls with default arguments not supported in this target, function: logEvent");
        }
    }

    void setUserId(String userId);

    /**
     * Default handler for the event's parameters; adds nothing to the event.
     */
    static Unit defaultHandler(EventProperties evt) {
        return Unit.INSTANCE;
    }
}
