/*
 * Callback contract with one method asking the implementing view to scroll to its bottom.
 */
package com.global.mami.model.ai.view;

public interface AIChatView {

    void autoScrollToBottom();
}
