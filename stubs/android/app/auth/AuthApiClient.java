// Stand-in for a Firebase Auth internal (the client of the Firebase Auth back end, which is not rebuilt: it records each request and answers nothing); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import java.util.ArrayList;
import java.util.List;

public class AuthApiClient {
    /** Each request as {method name, request, callback}; a test answers through the callback. */
    public final List<Object[]> calls = new ArrayList<>();

    public void getAccountInfo(Object request, Object callback) { calls.add(new Object[]{"getAccountInfo", request, callback}); }

    public void setAccountInfo(Object request, Object callback) { calls.add(new Object[]{"setAccountInfo", request, callback}); }

    public void refreshToken(Object request, Object callback) { calls.add(new Object[]{"refreshToken", request, callback}); }

    public void submitRequest(Object request, Object callback) { calls.add(new Object[]{"submitRequest", request, callback}); }

    public void submitVerification(Object request, Object callback) { calls.add(new Object[]{"submitVerification", request, callback}); }
}
