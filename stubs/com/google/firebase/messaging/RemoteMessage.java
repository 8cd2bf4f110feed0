/*
 * Stand-in for Firebase Cloud Messaging. The registry serves com.google.firebase:firebase-messaging,
 * but it cannot run here: it needs a Google project (FirebaseApp options) to get a token and reach
 * the push servers, and it brings Play services and AndroidX versions newer than the build links
 * against. This plain service only hands a message or a token to the subclass; the messages
 * themselves are its input.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
