package common;

import app.model.User;

/** Holds the user who signed in last. */
public final class FavoriteToggler {
    public static User currentUser;
}
