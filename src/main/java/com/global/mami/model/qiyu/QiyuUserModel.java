/*
 * Plain key-value pair; the constructor sets both public fields, which stay mutable.
 */
package com.global.mami.model.qiyu;

public class QiyuUserModel {
    public String key;
    public String value;

    public QiyuUserModel(String key, String value) {
        this.key = key;
        this.value = value;

    }
}
