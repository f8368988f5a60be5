package app.callbacks;

import network.RequestError;
import network.Responses;

/**
 * Discards request errors with no feedback and no logging.
 */
public final class EmptyErrorListener implements Responses.ErrorCallback {

    public EmptyErrorListener() {
    }

    @Override
    public final void onErrorResponse(RequestError error) {
    }
}
