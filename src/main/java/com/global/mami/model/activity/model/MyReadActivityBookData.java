/*
 * Payload of MyReadActivityBookModel: a rule link plus the user's activity books.
 */
package com.global.mami.model.activity.model;

import java.util.List;

public class MyReadActivityBookData {
    public String rule_link;
    public List<MyReadActivityBookInfo> list;
}
