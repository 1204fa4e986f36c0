// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves: there is no
// customer-service chat here. It keeps the user info, options and unread listeners it is given;
// openServiceActivity opens nothing, no message ever arrives (the unread count stays 0, so listeners are never
// called) and queryLastMessage finds none.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Unicorn {
    private static final Set<UnreadCountChangeListener> sUnreadListeners = new LinkedHashSet<>();
    private static boolean sInitialized;
    private static YSFUserInfo sUserInfo;
    private static YSFOptions sOptions;

    private Unicorn() {
    }

    public static void initSdk() {
        sInitialized = true;
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public static void updateOptions(YSFOptions options) {
        sOptions = options;
    }

    /** there is no chat screen: nothing opens */
    public static void openServiceActivity(android.content.Context context, String title, ConsultSource source) {
    }

    /** add = true registers the listener, false removes it */
    public static synchronized void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) {
            return;
        }
        if (add) {
            sUnreadListeners.add(listener);
        } else {
            sUnreadListeners.remove(listener);
        }
    }

    public static void logout() {
        sUserInfo = null;
    }

    /** no message has ever been received */
    public static IMMessage queryLastMessage() {
        return null;
    }
}
