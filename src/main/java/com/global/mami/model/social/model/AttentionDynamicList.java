/*
 * Groups one section of feed posts with its title settings, sort position and paging sizes.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class AttentionDynamicList {
    public int is_use_title;
    public int page_count;
    public int page_size;
    public String model;
    public int sort_order;
    public String title_name;
    public List<AttentionDynamic> attention_dynamic;
}
