package com.global.mami.model2.release.model;

import java.util.List;

/**
 * The photo selection shared by the release screens: content URI strings and file paths,
 * index-aligned.
 */
public class SelectList {
    public static List<String> selectList;
    public static List<String> selectPathList;
}
