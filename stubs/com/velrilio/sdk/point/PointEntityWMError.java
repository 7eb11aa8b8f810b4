// Stand-in for the ad-mediation SDK's error tracking event: a tracking event with the error's event
// type, code, message and the network's own (external) code.
package com.velrilio.sdk.point;

public class PointEntityWMError extends PointEntityWind {

    public static PointEntityWMError WindError(String category, String eventType, int errorCode, String errorMessage) {
        PointEntityWMError event = new PointEntityWMError();
        event.setCategory(category);
        event.fields.put("event_type", eventType);
        event.fields.put("error_code", String.valueOf(errorCode));
        event.fields.put("error_message", errorMessage);
        return event;
    }

    public void setExternal_error_code(String externalErrorCode) {
        fields.put("external_error_code", externalErrorCode);
    }
}
