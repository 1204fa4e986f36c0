package com.global.mami.model2.release.model;

import java.io.Serializable;
import java.util.List;

/**
 * A photo selection handed back on the "SelectModel" bus: content URI strings and file paths,
 * index-aligned.
 */
public class SelectModel implements Serializable {
    public List<String> selectList;
    public List<String> selectPathList;

    public SelectModel(List<String> selectList, List<String> selectPathList) {
        this.selectList = selectList;
        this.selectPathList = selectPathList;
    }
}
