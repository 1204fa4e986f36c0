// Stand-in for NCalendar (com.necer), which no registry serves: the library's R as the app reads it (only id.image,
// which is the app's own id of that name).
package com.necer;

public final class R {
    public static final class id {
        public static final int image = com.garrinex.app.R.id.image;
    }
}
