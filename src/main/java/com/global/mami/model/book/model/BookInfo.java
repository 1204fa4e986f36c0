/*
 * Details of one book, delivered as BookData.info: titles and text, media and mind-map strings,
 * status flags stored as ints, and client-side fields for download and playback progress.
 */
package com.global.mami.model.book.model;

public class BookInfo {
    public int book_id;
    public String book_title;
    public String book_name;
    public String book_desc;
    public String summary;
    public String image;
    public String author_information;
    public String author_img;
    public String author;
    public String guide_text_tip;
    public String link;
    public String video_cover;
    public String video;
    public String audio;
    public String mind_map1;
    public String mind_map2;
    /**
     * The play count is kept as text, not as a number.
     */
    public String play_count;
    public String mind_map_tip;
    //任务id
    public int task_id;
    public String play_button;
    public String default_play;
    public String play_author;
    public String timeline_interpret;
    public String mind_map1_size;
    public String mind_map2_size;
    public String mind_tip;
    public String open_prime_tips;
    public String prime_tips;
    public int guide_mind;
    /**
     * The flags from here to is_in_reading_plan are ints, not booleans.
     */
    public int is_collect;
    public int is_audio;
    public int is_prime;
    public int is_in_reading_plan;
    public int comment_count;
    public int collect_count;
    public int total_time;//免费时间，秒
    public int trial_time;//试读时间 秒
    //是否缓存了视频
    public boolean is_video_download;
    // 口袋课堂
    public String book_content_wap;
    /**
     * The download tag, progress and byte total for video and audio are ints, so totals above
     * Integer.MAX_VALUE bytes don't fit.
     */
    public int video_download_tag;
    public int video_download_progress;
    public int video_totalBytes;
    public int audio_download_tag;
    public int audio_download_progress;
    public int audio_totalBytes;
    //播放时长 （秒）
    public long playDuration;
    //总时长
    public long totalDuration;
    public String book_goods_url;

}
