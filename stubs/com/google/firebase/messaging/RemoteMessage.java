/*
 * Stand-in for a Firebase Cloud Messaging message (no Firebase on these machines), made from
 * the extras of the intent that delivers it: "from", "message_type", an optional notification
 * body under "gcm.notification.body", and every other string extra as the message's data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public String getMessageType() {
        return extras.getString("message_type");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // A "collapse_key" extra stays in the data here, whereas FCM leaves it out, as it does
            // "from" and "message_type".
            if (value instanceof String && !key.equals("from") && !key.equals("message_type")
                    && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        String body = extras.getString("gcm.notification.body");
        return body != null ? new Notification(body) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
