package com.global.mami.model.me.model;

import java.util.List;

/**
 * experience is a string total. list pages through the records, bounded by pagecount.
 */
public class VipExperienceData {
    public String experience; //用户可用体验值
    public List<VipExperienceInfo> list;
    public int pagecount;
}
