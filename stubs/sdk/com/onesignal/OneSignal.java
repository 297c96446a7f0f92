// Stand-in for the OneSignal push SDK (com.onesignal), which is not rebuilt here: starting it only
// logs. No network, no notifications.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum LOG_LEVEL {
        DEBUG
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            Log.i("OneSignal", "started for " + context.getPackageName());
        }
    }
}
