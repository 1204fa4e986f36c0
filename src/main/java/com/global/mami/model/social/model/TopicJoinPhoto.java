/*
 * One participant of a topic: an author id and a photo.
 */
package com.global.mami.model.social.model;

public class TopicJoinPhoto {
    public int author_id;
    public String photo;
}
