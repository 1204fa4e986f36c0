/*
 * Response holder for adding a topic: message, the returned topic_id and status.
 */
package com.global.mami.model.release.model;

public class AddTopicModel  {
    public String message;
    public int topic_id;
    public String status;
}
