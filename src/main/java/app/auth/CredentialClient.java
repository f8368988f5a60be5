package app.auth;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The meaning of every method depends on type, and delegate must have the runtime class that
 * type's branch casts to. A mismatch fails with ClassCastException.
 */
public final class CredentialClient implements IdTokenSource, AuthCallback, calls.RemoteInvocation, JsonSerializable, CharSplitter {
    public final int type;
    public final Object delegate;

    public CredentialClient(androidx.activity.result.c_2 requestClient) {
        this.type = 7;
        this.delegate = requestClient;
    }

    public static void deliverSignInResult(CredentialClient client, AssertionResponse response, StatusCallback statusCallback, AuthCallback callback) {
        // Either condition takes the failure path. When both are set, needsConfirmation decides
        // the status and errorMessage is ignored.
        if (response.needsConfirmation || !TextUtils.isEmpty(response.errorMessage)) {
            credentials.ProviderCredential credential = response.getCredential();
            String email = response.email;
            String tenantId = response.tenantId;
            Status status = response.needsConfirmation ? new Status(17012, null) : errors.StatusMapper.toStatus(response.errorMessage);
            CredentialFailure failure = new CredentialFailure(status, credential, email, tenantId);
            try {
                // A RemoteException is only logged, so the caller gets no result at all. The
                // method returns either way and never requests a token.
                statusCallback.remote.onFailureWithCredential(failure);
            } catch (RemoteException e) {
                statusCallback.log.error("RemoteException when sending failure result with credential", e);
            }
            return;
        }
        client.sendTokenRequest(new AccessToken(response.refreshToken, response.idToken, Long.valueOf(response.expiresIn), "Bearer"), response.providerId, response.rawUserInfo, response.isNewUser, response.getCredential(), statusCallback, callback);
    }

    public static void exchangeToken(CredentialClient client, StatusCallback statusCallback, AccessToken token, ProfileUpdate profileUpdate, AuthCallback callback) {
        Objects.requireNonNull(statusCallback, "null reference");
        Objects.requireNonNull(token, "null reference");
        Objects.requireNonNull(callback, "null reference");
        String idToken = token.idToken;
        // This is a type 16 instance that only carries the id token. Its constructor rejects an
        // empty token before anything is sent.
        CredentialClient request = new CredentialClient(idToken);
        ((androidx.activity.result.c_2) client.delegate).F(request, new flows.ProfileUpdateFlow(client, callback, statusCallback, token, profileUpdate));
    }

    /**
     * The result is a type 0 instance wrapping a KeyRingBuilder. The builder is merged with the
     * existing keyset so that edits start from its current keys.
     */
    public static CredentialClient fromKeyset(keysets.KeyRingHandle handle) {
        KeyRing keyset = (KeyRing) handle.keyset;
        MessageBuilder builder = (MessageBuilder) keyset.invokeMethod(5);
        builder.merge(keyset);
        return new CredentialClient((KeyRingBuilder) builder, 0);
    }

    public static void sendAuthorizationRequest(CredentialClient client, StatusCallback statusCallback, AccessToken token, UserRecord userRecord, ProfileUpdate profileUpdate, AuthCallback callback) {
        Objects.requireNonNull(statusCallback, "null reference");
        Objects.requireNonNull(token, "null reference");
        Objects.requireNonNull(userRecord, "null reference");
        Objects.requireNonNull(profileUpdate, "null reference");
        Objects.requireNonNull(callback, "null reference");
        ((androidx.activity.result.c_2) client.delegate).J(profileUpdate, new AccountUpdateStep(client, profileUpdate, userRecord, statusCallback, token, callback));
    }

    @Override
    public final void onSuccess(Object result) {
        switch (type) {
            case 5: {
                TokenReply reply = (TokenReply) result;
                // Both tokens must be non-empty. A reply missing either one is reported as a
                // failure and never reaches a login request.
                if (!TextUtils.isEmpty(reply.idToken) && !TextUtils.isEmpty(reply.refreshToken)) {
                    // The expiry is computed from the id token itself, not taken from the reply.
                    long expiresIn = tokens.TokenTimes.secondsUntilExpiry(reply.idToken);
                    AccessToken token = new AccessToken(reply.refreshToken, reply.idToken, Long.valueOf(expiresIn), "Bearer");
                    PendingSignIn pending = (PendingSignIn) this.delegate;
                    // This instance is passed as the AuthCallback of the follow-up request.
                    sendLoginRequest(pending.client, token, null, Boolean.FALSE, pending.callback, this);
                } else {
                    ((PendingSignIn) this.delegate).callback.onFailure(errors.StatusMapper.toStatus("INTERNAL_SUCCESS_SIGN_OUT"));
                }
                return;
            }
            default: {
                // Unlike type 5, this branch does not check for empty tokens. delegate must be an
                // ObjectPair with the StatusCallback first and the CredentialClient second.
                TokenGrant grant = (TokenGrant) result;
                long expiresIn = tokens.TokenTimes.secondsUntilExpiry(grant.idToken);
                AccessToken token = new AccessToken(grant.refreshToken, grant.idToken, Long.valueOf(expiresIn), "Bearer");
                holders.ObjectPair state = (holders.ObjectPair) this.delegate;
                sendLoginRequest((CredentialClient) state.second, token, null, Boolean.FALSE, (StatusCallback) state.first, this);
                return;
            }
        }
    }

    public final void ensureValidToken(String tokenJson, AuthCallback callback) {
        checks.Require.notEmpty(tokenJson);
        AccessToken token = AccessToken.fromJson(tokenJson);
        // A token that is still valid is returned without any network request.
        if (token.isValid()) {
            callback.onSuccess(token);
            return;
        }
        // The stored token is no longer valid: request a new one with its refresh token.
        String refreshToken = token.refreshToken;
        RefreshTokenRequest request = new RefreshTokenRequest(refreshToken);
        ((androidx.activity.result.c_2) delegate).E(request, new relay.TokenRefreshCallback(callback));
    }

    @Override
    public final void onFailure(String message) {
        // The delegate layout must match onSuccess for the same type, because failures are routed
        // to the same callback.
        switch (type) {
            case 5: {
                Status status = errors.StatusMapper.toStatus(message);
                ((PendingSignIn) delegate).callback.onFailure(status);
                return;
            }
            default: {
                Status status = errors.StatusMapper.toStatus(message);
                ((StatusCallback) ((holders.ObjectPair) delegate).first).onFailure(status);
                return;
            }
        }
    }

    public final void submitRequest(AuthRequest request, StatusCallback statusCallback) {
        Objects.requireNonNull(statusCallback, "null reference");
        ((androidx.activity.result.c_2) delegate).B(request, new ResultRelay(this, statusCallback, 1));
    }

    public final void sendTokenRequest(AccessToken token, String providerId, String rawUserInfo, Boolean isNewUser, credentials.ProviderCredential credential, StatusCallback statusCallback, AuthCallback callback) {
        Objects.requireNonNull(callback, "null reference");
        Objects.requireNonNull(statusCallback, "null reference");
        String idToken = token.idToken;
        CredentialClient request = new CredentialClient(idToken);
        ((androidx.activity.result.c_2) this.delegate).F(request, new TokenResultCallback(callback, rawUserInfo, providerId, isNewUser, credential, statusCallback, token));
    }

    @Override
    public final void invoke(Object first, Object second) {
        // In every case the TaskResultBridge is assigned before the service call. That way
        // call.callbacks already has somewhere to complete the source when the service reports
        // back.
        switch (type) {
            case 8: {
                EmailSignInCall call = (EmailSignInCall) this.delegate;
                AuthClient client = (AuthClient) first;
                completion.ResultSource source = (completion.ResultSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                credentials.EmailCredential credential = call.payload;
                // The tenant id is read from the app at call time, not stored in the credential.
                client.getService().signInWithEmail(new EmailSignInRequest(credential.email, credential.password, call.app.getTenantId()), call.callbacks);
                return;
            }
            case 9: {
                TenantQueryCall call = (TenantQueryCall) this.delegate;
                AuthClient client = (AuthClient) first;
                completion.ResultSource source = (completion.ResultSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendTenantRequest(new TenantQueryRequest(call.app.getTenantId(), call.payload), call.callbacks);
                return;
            }
            case 10: {
                PayloadCall call = (PayloadCall) this.delegate;
                AuthClient client = (AuthClient) first;
                completion.ResultSource source = (completion.ResultSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendPayload(call.payload, call.callbacks);
                return;
            }
            case 11: {
                CommandCall call = (CommandCall) this.delegate;
                AuthClient client = (AuthClient) first;
                completion.ResultSource source = (completion.ResultSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendCommand(call.payload, call.callbacks);
                return;
            }
            case 12: {
                SecondPayloadCall call = (SecondPayloadCall) this.delegate;
                AuthClient client = (AuthClient) first;
                completion.ResultSource source = (completion.ResultSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendPayload(call.payload, call.callbacks);
                return;
            }
            default: {
                QueryCall call = (QueryCall) this.delegate;
                AuthClient client = (AuthClient) first;
                completion.ResultSource source = (completion.ResultSource) second;
                Objects.requireNonNull(call);
                call.resultCallback = new TaskResultBridge(call, source, 0);
                client.getService().sendQuery(call.payload, call.callbacks);
                return;
            }
        }
    }

    @Deprecated
    public final synchronized int addNewKey(KeyFormat format) throws GeneralSecurityException {
        KeyEntry key = createKey(KeyFactoryRegistry.newKeyMaterial(format), format.getOutputPrefixType());
        MessageBuilder builder = (KeyRingBuilder) this.delegate;
        // A builder that has been built must be made mutable again before changing it. This check
        // repeats before every mutation in this class.
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        KeyRing.addKey((KeyRing) builder.instance, key);
        return key.getKeyId();
    }

    public final void write(KeyRing keyset) throws IOException {
        try {
            OutputStream stream = (OutputStream) this.delegate;
            int size = keyset.getSerializedSize();
            Logger logger = OutputEncoder.logger;
            // The buffer is capped at 4096 bytes. For example, a 100-byte keyset gets a 100-byte
            // buffer and a 10000-byte keyset gets a 4096-byte one.
            int bufferSize = Math.min(size, 4096);
            StreamEncoder encoder = new StreamEncoder(stream, bufferSize);
            keyset.writeTo(encoder);
            // Only pending bytes are flushed, and no flush happens when the buffer is empty.
            if (encoder.position > 0) {
                encoder.flushBuffer();
            }
        } finally {
            ((OutputStream) this.delegate).close();
        }
    }

    /**
     * This is a linear scan by id. The key must be enabled, and an unknown id throws. It returns
     * this so calls can be chained.
     */
    public final synchronized CredentialClient setPrimary(int keyId) throws GeneralSecurityException {
        for (int index = 0; index < ((KeyRingBuilder) this.delegate).instance.getKeyCount(); index++) {
            KeyEntry key = ((KeyRingBuilder) this.delegate).instance.getKey(index);
            if (key.getKeyId() == keyId) {
                // Only a status matching ordinal 2 is accepted; any other status throws before
                // anything is changed.
                if (!enums.Ordinals.matches(key.getStatus(), 2)) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + keyId);
                }
                MessageBuilder builder = (KeyRingBuilder) this.delegate;
                if (builder.built) {
                    builder.ensureMutable();
                    builder.built = false;
                }
                KeyRing.setPrimaryKeyId((KeyRing) builder.instance, keyId);
                return this;
            }
        }
        throw new GeneralSecurityException("key not found: " + keyId);
    }

    public final synchronized KeyEntry createKey(KeyMaterial keyData, int outputPrefixType) throws GeneralSecurityException {
        int keyId;
        // Drawing repeats until the id is unused in the keyset, which keeps key ids unique. The id
        // is drawn before the prefix type is checked.
        do {
            keyId = generateKeyId();
        } while (hasKeyId(keyId));
        // Output prefix type 1 is rejected as unknown.
        if (outputPrefixType == 1) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        MessageBuilder builder = KeyEntry.newBuilder();
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        KeyEntry.setKeyData((KeyEntry) builder.instance, keyData);
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        KeyEntry.setKeyId((KeyEntry) builder.instance, keyId);
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        // New keys always start enabled, so setPrimary can accept them right away.
        KeyEntry.setEnabled((KeyEntry) builder.instance);
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        KeyEntry.setOutputPrefixType((KeyEntry) builder.instance, outputPrefixType);
        return (KeyEntry) builder.build();
    }

    public final synchronized boolean hasKeyId(int keyId) {
        // A linear scan over the current keys; an empty keyset returns false.
        for (Iterator iterator = Collections.unmodifiableList(((KeyRing) ((KeyRingBuilder) delegate).instance).getKeyList()).iterator(); iterator.hasNext();) {
            KeyEntry key = (KeyEntry) iterator.next();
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
     * The id token must not be empty. This instance is used as a request body and serialized by
     * toJson.
     */
    public CredentialClient(String idToken) {
        this.type = 16;
        checks.Require.notEmpty(idToken);
        this.delegate = idToken;
    }

    public static void sendLoginRequest(CredentialClient client, AccessToken token, String rawUserInfo, Boolean isNewUser, StatusCallback statusCallback, AuthCallback callback) {
        client.sendTokenRequest(token, null, rawUserInfo, isNewUser, null, statusCallback, callback);
    }

    // Random non-zero key id with the sign bit cleared.
    public static int generateKeyId() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[4];
        int keyId = 0;
        // Zero is never returned; a zero draw is retried.
        while (keyId == 0) {
            secureRandom.nextBytes(bytes);
            // The top bit is masked off so the id is never negative, and & 255 stops sign
            // extension of the other bytes. For example, bytes FF 01 02 03 give 0x7F010203, which
            // is 2130772483. Results range from 1 to 2^31-1.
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
        // This only works for type 16, where delegate is the id token String.
        object.put("idToken", (String) delegate);
        return object.toString();
    }

    @Override
    public final Iterator iterator(text.TextSplitter splitter, CharSequence sequence) {
        return new SplitIterator(this, splitter, sequence);
    }

    public final void submitVerification(AccountUpdateStep step, StatusCallback statusCallback) {
        ((androidx.activity.result.c_2) delegate).G(step, new StatusRelay(statusCallback, 4));
    }

    public final synchronized keysets.KeyRingHandle getKeyset() throws GeneralSecurityException {
        // Building marks the builder as built, so later edits go through ensureMutable first.
        return keysets.KeyRingHandle.fromKeyset(((KeyRingBuilder) delegate).build());
    }
}
