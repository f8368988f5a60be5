/*
 * Wraps one untyped delegate whose meaning depends on the integer type, so one class serves as an
 * auth request client, a sign-in callback, a remote call, a JSON body holding an ID token, a Tink
 * keyset editor and a keyset writer. The static flow methods and sendTokenRequest use the delegate
 * as an AuthApiClient and pass the reply to a callback object that continues the chain. onSuccess
 * and onFailure route token results by type 5 or any other type. accept sends one of several
 * service calls chosen by type, after wiring a TaskCompletionSource bridge. The keyset methods
 * share a Keyset.Builder delegate and synchronize on the instance.
 */
package app.auth;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Splitter;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor used fixes which cast each method may apply to delegate. Calling a method whose
 * cast does not match the stored object throws ClassCastException.
 */
public final class CredentialClient implements AuthCallback, RemoteCall, JsonSerializable {
    /**
     * Picks the branch in onSuccess, onFailure and accept. Types 5 and 8 to 12 have their own
     * branches, and all other values fall to default. The constructors set 7 for a request client
     * and 16 for an ID token body; the two-argument form takes any value.
     */
    public final int type;
    public final Object delegate;

    /**
     * Builds a type 7 request client. The static flows, sendTokenRequest, submitRequest and
     * submitVerification all cast delegate to AuthApiClient.
     */
    public CredentialClient(AuthApiClient requestClient) {
        this.type = 7;
        this.delegate = requestClient;
    }

    /**
     * A response that needs confirmation or carries an error message is reported as a failure,
     * together with its credential, email and tenant. Any other response is turned into a Bearer
     * AccessToken and sent on to the account info lookup.
     */
    public static void deliverSignInResult(CredentialClient client, AssertionResponse response, StatusCallback statusCallback, AuthCallback callback) {
        if (response.needsConfirmation || !TextUtils.isEmpty(response.errorMessage)) {
            credentials.ProviderCredential credential = response.getCredential();
            String email = response.email;
            String tenantId = response.tenantId;
            // Confirmation wins over an error message. A response with both yields status 17012
            // rather than the mapped message.
            Status status = response.needsConfirmation ? new Status(17012, null) : errors.StatusMapper.toStatus(response.errorMessage);
            CredentialFailure failure = new CredentialFailure(status, credential, email, tenantId);
            try {
                statusCallback.remote.onFailureWithCredential(failure);
            } catch (RemoteException e) {
                // The RemoteException is only logged. On this path callback is never invoked, so
                // the failure goes no further.
                statusCallback.log.e("RemoteException when sending failure result with credential", e);
            }
            return;
        }
        // providerId, rawUserInfo, isNewUser and the credential pass through unchanged so the
        // account info callback can build the result.
        client.sendTokenRequest(new AccessToken(response.refreshToken, response.idToken, Long.valueOf(response.expiresIn), "Bearer"), response.providerId, response.rawUserInfo, response.isNewUser, response.getCredential(), statusCallback, callback);
    }

    /**
     * Looks up account info for the token's ID token, then ProfileUpdateFlow continues with the
     * profile update. Unlike sendAuthorizationRequest, this method does not null-check
     * profileUpdate.
     */
    public static void exchangeToken(CredentialClient client, StatusCallback statusCallback, AccessToken token, ProfileUpdate profileUpdate, AuthCallback callback) {
        Objects.requireNonNull(statusCallback, "null reference");
        Objects.requireNonNull(token, "null reference");
        Objects.requireNonNull(callback, "null reference");
        String idToken = token.idToken;
        // Builds a type 16 body for the ID token. The constructor rejects an empty token before
        // any request is sent.
        CredentialClient request = new CredentialClient(idToken);
        ((AuthApiClient) client.delegate).getAccountInfo(request, new flows.ProfileUpdateFlow(client, callback, statusCallback, token, profileUpdate));
    }

    /**
     * The result is a type 0 instance wrapping a Keyset.Builder. The builder is merged with the
     * existing keyset so that edits start from its current keys.
     */
    public static CredentialClient fromKeyset(KeysetHandle handle) {
        Keyset keyset = CleartextKeysetHandle.getKeyset(handle);
        Keyset.Builder builder = Keyset.newBuilder();
        builder.mergeFrom(keyset);
        // Type 0 marks the builder form. addNewKey, setPrimary, createKey, hasKeyId and getKeyset
        // all cast delegate to Keyset.Builder.
        return new CredentialClient(builder, 0);
    }

    /**
     * All five inputs must be non-null. setAccountInfo sends the profile update, and
     * AccountUpdateStep carries the user record and token to the next step.
     */
    public static void sendAuthorizationRequest(CredentialClient client, StatusCallback statusCallback, AccessToken token, UserRecord userRecord, ProfileUpdate profileUpdate, AuthCallback callback) {
        Objects.requireNonNull(statusCallback, "null reference");
        Objects.requireNonNull(token, "null reference");
        Objects.requireNonNull(userRecord, "null reference");
        Objects.requireNonNull(profileUpdate, "null reference");
        Objects.requireNonNull(callback, "null reference");
        ((AuthApiClient) client.delegate).setAccountInfo(profileUpdate, new AccountUpdateStep(client, profileUpdate, userRecord, statusCallback, token, callback));
    }

    @Override
    public final void onSuccess(Object result) {
        // Type 5 holds a PendingSignIn, and other types hold a Pair. Both branches turn a
        // TokenPair into a Bearer AccessToken and pass this object as the AuthCallback for the
        // account info step.
        switch (type) {
            case 5: {
                TokenPair reply = (TokenPair) result;
                // Both tokens must be non-empty. If either is missing, the pending callback gets
                // the INTERNAL_SUCCESS_SIGN_OUT status and no request is sent.
                if (!TextUtils.isEmpty(reply.idToken) && !TextUtils.isEmpty(reply.refreshToken)) {
                    // Expiry is derived from the ID token itself, not taken from the reply.
                    long expiresIn = tokens.TokenTimes.secondsUntilExpiry(reply.idToken);
                    AccessToken token = new AccessToken(reply.refreshToken, reply.idToken, Long.valueOf(expiresIn), "Bearer");
                    PendingSignIn pending = (PendingSignIn) this.delegate;
                    // sendLoginRequest sends null rawUserInfo, null provider and null credential,
                    // with isNewUser false.
                    sendLoginRequest(pending.client, token, null, Boolean.FALSE, pending.callback, this);
                } else {
                    ((PendingSignIn) this.delegate).callback.onFailure(errors.StatusMapper.toStatus("INTERNAL_SUCCESS_SIGN_OUT"));
                }
                return;
            }
            default: {
                // Unlike type 5, this branch does not check for empty tokens. delegate must be an
                // Pair with the StatusCallback first and the CredentialClient second.
                TokenPair grant = (TokenPair) result;
                long expiresIn = tokens.TokenTimes.secondsUntilExpiry(grant.idToken);
                AccessToken token = new AccessToken(grant.refreshToken, grant.idToken, Long.valueOf(expiresIn), "Bearer");
                Pair state = (Pair) this.delegate;
                sendLoginRequest((CredentialClient) state.second, token, null, Boolean.FALSE, (StatusCallback) state.first, this);
                return;
            }
        }
    }

    /**
     * tokenJson must be non-empty. A token that parses as valid goes straight to the callback with
     * no network call.
     */
    public final void ensureValidToken(String tokenJson, AuthCallback callback) {
        Preconditions.checkNotEmpty(tokenJson);
        AccessToken token = AccessToken.fromJson(tokenJson);
        if (token.isValid()) {
            callback.onSuccess(token);
            return;
        }
        // The stored token is no longer valid: request a new one with its refresh token.
        String refreshToken = token.refreshToken;
        RefreshTokenRequest request = new RefreshTokenRequest(refreshToken);
        ((AuthApiClient) delegate).refreshToken(request, new relay.TokenRefreshCallback(callback));
    }

    @Override
    public final void onFailure(String message) {
        // Both branches map the message to a Status. Only the receiver differs: the pending
        // sign-in's callback for type 5, and the StatusCallback in Pair.first otherwise.
        switch (type) {
            case 5: {
                Status status = errors.StatusMapper.toStatus(message);
                ((PendingSignIn) delegate).callback.onFailure(status);
                return;
            }
            default: {
                Status status = errors.StatusMapper.toStatus(message);
                ((StatusCallback) ((Pair) delegate).first).onFailure(status);
                return;
            }
        }
    }

    /**
     * Wraps this client and the StatusCallback in a ResultRelay, so the reply comes back to them.
     */
    public final void submitRequest(AuthRequest request, StatusCallback statusCallback) {
        Objects.requireNonNull(statusCallback, "null reference");
        ((AuthApiClient) delegate).submitRequest(request, new ResultRelay(this, statusCallback, 1));
    }

    /**
     * Fetches account info for token.idToken, and AccountInfoCallback receives all remaining
     * arguments to build the final result. The token's ID token must be non-empty, or the type 16
     * constructor throws before the request.
     */
    public final void sendTokenRequest(AccessToken token, String providerId, String rawUserInfo, Boolean isNewUser, credentials.ProviderCredential credential, StatusCallback statusCallback, AuthCallback callback) {
        Objects.requireNonNull(callback, "null reference");
        Objects.requireNonNull(statusCallback, "null reference");
        String idToken = token.idToken;
        CredentialClient request = new CredentialClient(idToken);
        ((AuthApiClient) this.delegate).getAccountInfo(request, new AccountInfoCallback(callback, rawUserInfo, providerId, isNewUser, credential, statusCallback, token));
    }

    @Override
    public final void accept(Object first, Object second) {
        // Every branch follows the same order. It casts delegate to its call object, installs a
        // TaskResultBridge over the TaskCompletionSource as resultCallback, and only then sends
        // through the client's service with the call's callbacks. This ensures the bridge is in
        // place when those callbacks report back.
        switch (type) {
            case 8: {
                EmailSignInOperation call = (EmailSignInOperation) this.delegate;
                AuthClient client = (AuthClient) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                EmailCredential credential = call.credentials;
                // The tenant is read from the app when the request is sent, not from the
                // credential.
                client.getService().signInWithEmail(new EmailSignInRequest(credential.email, credential.password, call.app.getTenantId()), call.callbacks);
                return;
            }
            case 9: {
                TenantQueryCall call = (TenantQueryCall) this.delegate;
                AuthClient client = (AuthClient) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendTenantRequest(new TenantQueryRequest(call.app.getTenantId(), call.payload), call.callbacks);
                return;
            }
            case 10: {
                PayloadCall call = (PayloadCall) this.delegate;
                AuthClient client = (AuthClient) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendPayload(call.payload, call.callbacks);
                return;
            }
            case 11: {
                CommandCall call = (CommandCall) this.delegate;
                AuthClient client = (AuthClient) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendCommand(call.payload, call.callbacks);
                return;
            }
            case 12: {
                SecondPayloadCall call = (SecondPayloadCall) this.delegate;
                AuthClient client = (AuthClient) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                // Types 10 and 12 both call sendPayload and differ only in the call class they
                // cast to.
                client.getService().sendPayload(call.payload, call.callbacks);
                return;
            }
            // Any type without its own branch lands here, including 0, 5, 7 and 16, and must then
            // hold a QueryCall.
            default: {
                QueryCall call = (QueryCall) this.delegate;
                AuthClient client = (AuthClient) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendQuery(call.payload, call.callbacks);
                return;
            }
        }
    }

    @Deprecated
    public final synchronized int addNewKey(KeyTemplate format) throws GeneralSecurityException {
        Keyset.Key key = createKey(Registry.newKeyData(format), format.getOutputPrefixType());
        Keyset.Builder builder = (Keyset.Builder) this.delegate;
        builder.addKey(key);
        return key.getKeyId();
    }

    public final void write(Keyset keyset) throws IOException {
        try {
            OutputStream stream = (OutputStream) this.delegate;
            int size = keyset.getSerializedSize();
            // Caps the encoder buffer at 4096 bytes, and smaller keysets get a buffer of exactly
            // their size. For example, a 300-byte keyset gets a 300-byte buffer, while a
            // 10000-byte one gets 4096.
            int bufferSize = Math.min(size, 4096);
            CodedOutputStream encoder = CodedOutputStream.newInstance(stream, bufferSize);
            keyset.writeTo(encoder);
            // flush pushes the buffered bytes into the stream before the finally block closes it.
            // The stream is closed even when writing throws, so the delegate is spent after one
            // call.
            encoder.flush();
        } finally {
            ((OutputStream) this.delegate).close();
        }
    }

    /**
     * Scans the keys linearly by id and returns this so calls can be chained.
     */
    public final synchronized CredentialClient setPrimary(int keyId) throws GeneralSecurityException {
        for (int index = 0; index < ((Keyset.Builder) this.delegate).getKeyCount(); index++) {
            Keyset.Key key = ((Keyset.Builder) this.delegate).getKey(index);
            if (key.getKeyId() == keyId) {
                // Only an ENABLED key is accepted; any other status throws before
                // anything is changed.
                if (key.getStatus() != KeyStatusType.ENABLED) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + keyId);
                }
                Keyset.Builder builder = (Keyset.Builder) this.delegate;
                builder.setPrimaryKeyId(keyId);
                return this;
            }
        }
        // Reached only when no key in the builder has the requested id.
        throw new GeneralSecurityException("key not found: " + keyId);
    }

    public final synchronized Keyset.Key createKey(KeyData keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        int keyId;
        do {
            keyId = generateKeyId();
        } while (hasKeyId(keyId));
        // The prefix check runs after the id is chosen. Nothing is lost on UNKNOWN_PREFIX, because
        // the builder has only been read so far.
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        Keyset.Key.Builder builder = Keyset.Key.newBuilder();
        builder.setKeyData(keyData);
        builder.setKeyId(keyId);
        builder.setStatus(KeyStatusType.ENABLED);
        builder.setOutputPrefixType(outputPrefixType);
        // The key is built but not added; addNewKey appends it to the builder.
        return builder.build();
    }

    public final synchronized boolean hasKeyId(int keyId) {
        // Linear scan over the keys. Each createKey attempt costs one comparison per existing key.
        for (Iterator iterator = Collections.unmodifiableList(((Keyset.Builder) delegate).getKeyList()).iterator(); iterator.hasNext();) {
            Keyset.Key key = (Keyset.Key) iterator.next();
            if (key.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    public CredentialClient(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * A type 16 request body; toJson writes delegate under the idToken field.
     */
    public CredentialClient(String idToken) {
        this.type = 16;
        Preconditions.checkNotEmpty(idToken);
        this.delegate = idToken;
    }

    public static void sendLoginRequest(CredentialClient client, AccessToken token, String rawUserInfo, Boolean isNewUser, StatusCallback statusCallback, AuthCallback callback) {
        // Login requests carry no provider id and no credential.
        client.sendTokenRequest(token, null, rawUserInfo, isNewUser, null, statusCallback, callback);
    }

    // Random non-zero key id with the sign bit cleared.
    public static int generateKeyId() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[4];
        int keyId = 0;
        while (keyId == 0) {
            secureRandom.nextBytes(bytes);
            // Masking the first byte clears the sign bit. For example, bytes 0x80, 0x01, 0x02,
            // 0x03 give 0x00010203, which is 66051. The loop retries whenever all 31 bits come out
            // zero.
            keyId = ((bytes[0] & 0x7f) << 24) |
                    ((bytes[1] & 255) << 16) |
                    ((bytes[2] & 255) << 8) |
                    (bytes[3] & 255);
        }
        return keyId;
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // Only type 16 instances work here, since delegate must be the ID token string; output
        // looks like {"idToken":"..."}.
        object.put("idToken", (String) delegate);
        return object.toString();
    }

    /**
     * Ignores delegate and returns an iterator over the lazily split pieces of the sequence.
     */
    public final Iterator iterator(Splitter splitter, CharSequence sequence) {
        return splitter.split(sequence).iterator();
    }

    /**
     * Unlike submitRequest, this method does not null-check statusCallback; StatusRelay forwards
     * the result to it.
     */
    public final void submitVerification(AccountUpdateStep step, StatusCallback statusCallback) {
        ((AuthApiClient) delegate).submitVerification(step, new StatusRelay(statusCallback, 4));
    }

    public final synchronized KeysetHandle getKeyset() throws GeneralSecurityException {
        // Builds the keyset from the builder at call time. Later addNewKey or setPrimary calls
        // change only the builder, not the returned handle.
        return CleartextKeysetHandle.fromKeyset(((Keyset.Builder) delegate).build());
    }
}
