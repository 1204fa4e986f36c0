package com.global.mami.model.release.model;

import java.io.Serializable;

/**
 * One special piece of a draft's text (a #topic# or an @mention): its marker rule, the text shown
 * and the id it stands for. Kept in DraftModel.rObjectList so a reopened draft restores them.
 */
public class RObject implements Serializable {
    public String objectRule;
    public String objectText;
    public String id;
}
