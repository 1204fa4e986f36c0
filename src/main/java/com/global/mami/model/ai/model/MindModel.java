/*
 * Mind-map response: a title string and the root node of the tree.
 */
package com.global.mami.model.ai.model;

import androidx.annotation.Keep;

@Keep
public class MindModel {
    public String title;
    public MindChildren root;
}
