/*
 * Pairs a message content string with a role string, both set by the constructor.
 */
package com.global.mami.model.ai.model;

public class AiHistoryItem {

    public AiHistoryItem(String content, String role) {
        this.content = content;
        this.role = role;
    }

    public String content;
    public String role;
}
