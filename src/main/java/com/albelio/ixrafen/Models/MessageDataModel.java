package com.albelio.ixrafen.Models;

/** The data of a push message; the field names are the keys the messaging service reads. */
public class MessageDataModel {
    public String title;
    public String UserId;
    public String body;
    public String activity;

    public MessageDataModel(String title, String UserId, String body, String activity) {
        this.title = title;
        this.UserId = UserId;
        this.body = body;
        this.activity = activity;
    }
}
