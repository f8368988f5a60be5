package com.albelio.ixrafen.NotificationModels;

import com.albelio.ixrafen.Models.MessageDataModel;

/** The push send body: the target topic and the data. */
public class Sender {
    public String to;
    public MessageDataModel data;

    public void setToken(String to) {
        this.to = to;
    }

    public void setData(MessageDataModel data) {
        this.data = data;
    }
}
