/*
 * Contract for an analytics backend: logging and publishing events with Bundle parameters per
 * origin, ending sessions, reading and setting user and conditional user properties, and reading
 * app instance, app and screen identifiers.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {

    void logEvent(String origin, String name, Bundle params);

    void endSession(String origin);

    Map getUserProperties(String origin, String name, boolean includeInternalPreferences);

    void publishEvent(String origin, String name, Bundle params);

    int getMaxUserProperties(String origin);

    List getConditionalUserProperties(String origin, String name);

    void setConditionalUserProperty(Bundle config);

    String getAppInstanceId();

    String getGmpAppId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    long generateEventId();

    void setUserId(String id);
}
