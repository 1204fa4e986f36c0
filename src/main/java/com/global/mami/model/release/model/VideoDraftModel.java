/*
 * Serializable video-editing state kept inside a draft: source and edited paths, filter, audio and
 * trim times, plus response fields.
 */
package com.global.mami.model.release.model;

import java.io.Serializable;

public class VideoDraftModel implements Serializable {

    //视频滤镜名称
    public String filterName;
    //音频文件地址
    public String audioParh;
    //原始视频地址
    public String filePath;
    //完成编辑后的视频地址
    public String finalFilePath;
    //截取视频的开始时间
    public long mstartTime;
    //截取视频的结束时间
    public long mendTime;
    //	返回状态码
    public String code;
    //返回消息
    public String msg;

    public String status;
}
