package com.albelio.ixrafen.NotificationModels;

/** The push send reply. */
public class MyResponse {
    public int success;
}
