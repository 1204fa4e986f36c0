/*
 * Serializable response wrapper: code, msg and time sit at the top, while the hint's title,
 * content and button name are two levels down under data.data.
 */
package com.global.mami.model.release.model;

import java.io.Serializable;

public class ReleaseNoteModel  implements Serializable {

    public DataBeanX data;
    public int code;
    public String msg;
    public String time;

    public static class DataBeanX  implements Serializable {

        public DataBean data;

        public static class DataBean  implements Serializable {

            public String button_name;
            public String content;
            public String title;
        }
    }
}
