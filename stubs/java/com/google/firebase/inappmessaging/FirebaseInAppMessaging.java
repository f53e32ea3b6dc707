package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging (not served by the registry; its campaigns live on
 * Firebase's server): keeps the suppression flag; a triggered event shows no campaign.
 */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private boolean suppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void triggerEvent(String eventName) {
    }
}
