/*
 * Robolectric tests of the auth package. They cover editing and writing a Tink keyset through
 * CredentialClient, parsing token JSON replies, turning a token result into an account-info call,
 * building and sending an email sign-in, and keeping, refreshing or rejecting a stored token. Both
 * shared recorders, status and callback, append whatever they receive to got. Each test therefore
 * reads outcomes from got by position in the order they arrived, and JUnit's fresh instance per
 * test makes got start empty every time.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import app.account.SignInResult;
import app.account.SignedInUser;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AeadKeyTemplates;
import com.google.crypto.tink.proto.Keyset;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthCopiesJobsTest {
    private final List<Object> got = new ArrayList<>();
    /**
     * Wraps RemoteAuthCallbacks that record everything, so a failure reaching StatusCallback lands
     * in got as either a CredentialFailure or a Status.
     */
    private final StatusCallback status = new StatusCallback(new RemoteAuthCallbacks() {
        @Override
        public void onFailureWithCredential(CredentialFailure failure) throws RemoteException {
            got.add(failure);
        }

        @Override
        public void onFailure(Status s) throws RemoteException {
            got.add(s);
        }
    });
    private final AuthCallback callback = new AuthCallback() {
        @Override
        public void onSuccess(Object result) {
            got.add(result);
        }

        @Override
        public void onFailure(String message) {
            got.add(message);
        }
    };

    @Test
    public void editsAndWritesKeyset() throws Exception {
        // The AEAD key types must be registered before keys from these templates can be generated.
        AeadConfig.register();
        CredentialClient client = CredentialClient.fromKeyset(KeysetHandle.generateNew(AeadKeyTemplates.AES128_GCM));
        // The keyset starts with one AES128-GCM key and gains one AES256-GCM key that is then made
        // primary: the size must be 2, the primary id must match, and setPrimary(0) must throw.
        int id = client.addNewKey(AeadKeyTemplates.AES256_GCM);
        KeysetHandle edited = client.setPrimary(id).getKeyset();
        assertEquals(2, edited.size());
        assertEquals(id, edited.getKeysetInfo().getPrimaryKeyId());
        assertThrows(GeneralSecurityException.class, () -> client.setPrimary(0));

        // Round trip: the cleartext keyset written to a byte stream must parse back into an equal
        // Keyset.
        Keyset keyset = CleartextKeysetHandle.getKeyset(edited);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CredentialClient(out, 1).write(keyset);
        assertEquals(keyset, Keyset.parseFrom(out.toByteArray()));
    }

    @Test
    public void parsesRepliesAndSplits() throws Exception {
        TokenPair pair = (TokenPair) new TokenPair().parseJson("{\"idToken\":\"i\",\"refreshToken\":\"r\"}");
        assertEquals("i", pair.idToken);
        assertEquals("r", pair.refreshToken);
        // An empty refreshToken string is expected to come back as null, and the quoted "3600" as
        // the number 3600; parseJson returns Object, hence the casts.
        UserInfo info = (UserInfo) new UserInfo().parseJson("{\"idToken\":\"i\",\"refreshToken\":\"\",\"expiresIn\":\"3600\"}");
        assertNull(info.refreshToken);
        assertEquals(3600, info.expiresIn);
        assertThrows(JsonParseException.class, () -> new UserInfo().parseJson("not json"));
        // Splitting "a,b" on commas must yield a and b, in that order.
        assertEquals(List.of("a", "b"), ImmutableList.copyOf(new CredentialClient(null, 0).iterator(Splitter.on(','), "a,b")));
    }

    @Test
    public void tokenResultRequestsAccountInfo() throws Exception {
        AuthApiClient api = new AuthApiClient();
        UserInfo info = (UserInfo) new UserInfo().parseJson("{\"idToken\":\"tok\",\"refreshToken\":\"r\",\"expiresIn\":3600}");
        // A successful token result must trigger a getAccountInfo call whose request JSON carries
        // only the idToken and whose callback keeps the refresh token "r".
        new TokenResultCallback(new CredentialClient(api), status, 0).onSuccess(info);
        Object[] call = api.calls.get(0);
        assertEquals("getAccountInfo", call[0]);
        assertEquals("{\"idToken\":\"tok\"}", ((CredentialClient) call[1]).toJson());
        assertEquals("r", ((AccountInfoCallback) call[2]).token.refreshToken);

        // A failure message must reach status as a Status whose message is that same text, which
        // makes it the first entry in got.
        new TokenResultCallback(new CredentialClient(api), status, 0).onFailure("EMAIL_NOT_FOUND");
        assertEquals("EMAIL_NOT_FOUND", ((Status) got.get(0)).getStatusMessage());
        // An empty string argument must be rejected by the constructor.
        assertThrows(IllegalArgumentException.class, () -> new CredentialClient(""));
    }

    @Test
    public void signsInWithEmail() throws Exception {
        // An empty email must be rejected when the operation is built.
        assertThrows(IllegalArgumentException.class, () -> new EmailSignInOperation("", "pw", null));
        EmailSignInOperation op = new EmailSignInOperation("a@b.c", "pw", null);
        assertTrue(op.buildRequest() != null);
        op.app = new AuthInstance();
        op.app.tenantId = "t";
        op.callbacks = "callbacks";
        List<Object[]> sent = new ArrayList<>();
        // A dynamic proxy implements AuthService by recording each call's method name and first
        // two arguments and returning null.
        AuthService service = (AuthService) Proxy.newProxyInstance(AuthService.class.getClassLoader(), new Class<?>[]{AuthService.class},
                (proxy, method, args) -> sent.add(new Object[]{method.getName(), args[0], args[1]}) ? null : null);
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // accept must send exactly one signInWithEmail call carrying the email, the password and
        // the app's tenant id, pass op.callbacks through as the same object, and hand the task
        // source to op's result callback.
        new CredentialClient(op, 8).accept(new AuthClient(service), source);
        EmailSignInRequest request = (EmailSignInRequest) sent.get(0)[1];
        assertEquals("signInWithEmail", sent.get(0)[0]);
        assertEquals(List.of("a@b.c", "pw", "t"), List.of(request.email, request.password, request.tenantId));
        assertSame("callbacks", sent.get(0)[2]);
        assertSame(source, op.resultCallback.source);

        // run must give the listener a SignedInUser, and it must be the same object kept as the
        // user in op.result.
        op.listener = (context, user) -> got.add(user);
        op.run();
        assertSame(got.get(0), ((SignInResult) op.result).user);
        assertTrue(got.get(0) instanceof SignedInUser);
    }

    @Test
    public void validTokenIsKeptExpiredIsRefreshedConfirmationFails() throws Exception {
        AuthApiClient api = new AuthApiClient();
        CredentialClient client = new CredentialClient(api);
        // An issuedAt of the current time in milliseconds with expiresIn 3600 counts as valid: the
        // token goes straight to the callback and no API call is made.
        client.ensureValidToken("{\"idToken\":\"i\",\"refreshToken\":\"r\",\"expiresIn\":3600,\"issuedAt\":" + System.currentTimeMillis() + "}", callback);
        assertEquals("i", ((AccessToken) got.get(0)).idToken);
        assertTrue(api.calls.isEmpty());
        // An issuedAt of 0 lies far in the past, so a refreshToken call carrying the stored
        // refresh token "r" must follow.
        client.ensureValidToken("{\"idToken\":\"i\",\"refreshToken\":\"r\",\"expiresIn\":3600,\"issuedAt\":0}", callback);
        assertEquals("refreshToken", api.calls.get(0)[0]);
        assertEquals("r", ((RefreshTokenRequest) api.calls.get(0)[1]).refreshToken);

        AssertionResponse response = new AssertionResponse();
        response.needsConfirmation = true;
        response.email = "a@b.c";
        // A response flagged needsConfirmation must fail through status with code 17012 and make
        // no API call, so the count stays at the single refresh.
        CredentialClient.deliverSignInResult(client, response, status, callback);
        assertEquals(17012, ((CredentialFailure) got.get(1)).status.getStatusCode());
        assertEquals(1, api.calls.size());
    }
}
