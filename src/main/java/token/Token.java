/*
 * Wraps one mutable token string; equality, hash and toString are all based on that single field.
 */
package token;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class Token {
    public String value;

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("token", value).toString();
    }

    public Token(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        // instanceof rejects null, so equals(null) is false, while two Tokens that both hold a
        // null value compare equal.
        if (!(o instanceof Token))
            return false;
        Token that = (Token) o;

        return Objects.equal(this.value, that.value);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode on a one-element array accepts a null value, so the hash stays
        // consistent with equals.
        return Arrays.hashCode(new Object[]{this.value});
    }

}
