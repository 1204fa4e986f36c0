/*
 * Holds a version check reply whose request_result carries the int flags need and force, the
 * dialog title and content, a version code, a download url, an image and further switches.
 * VersionPresenter.updateVersion passes the whole model to the view.
 */
package com.global.mami.model.home.model;

public class VersionUpdateModel {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {

        public RequestResultBean request_result;

        public static class RequestResultBean {

            public int need;
            public int force;
            public String title;
            public String content;
            public String az_ts;
            public String version_code;
            public String sha;
            public String url;
            public String image;
            public int update_open;
            public int is_gray;
            public String ios_update_ctrl;
        }
    }
}
