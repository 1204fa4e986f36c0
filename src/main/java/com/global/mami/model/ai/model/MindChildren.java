/*
 * Mind-map tree node: text plus child nodes, where children may be null.
 */
package com.global.mami.model.ai.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MindChildren{
    public String text;
    public List<MindChildren> children;
}
