package common;

import app.model.User;

/** Holds the user who signed in last. */
public final class UserSession {
    public static User currentUser;
}
