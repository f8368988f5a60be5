package app.callbacks;

import network.RequestError;
import network.Responses;

/**
 * Ignores request errors, so the caller gets no feedback on failure.
 */
public final class NoOpErrorListener implements Responses.ErrorCallback {

    public NoOpErrorListener() {
    }

    @Override
    public final void onErrorResponse(RequestError error) {
    }
}
