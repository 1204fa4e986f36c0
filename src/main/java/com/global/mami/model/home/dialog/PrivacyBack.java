package com.global.mami.model.home.dialog;

/**
 * Answers of the privacy notice: accepted, a link tapped, or declined twice.
 */
public interface PrivacyBack {

    void confirm();

    void openUrl(String url);

    void doubleFalse();
}
