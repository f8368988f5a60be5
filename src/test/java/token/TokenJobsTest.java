/*
 * Checks that Token compares and hashes by its string value, and that toString wraps the value as
 * shown.
 */
package token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class TokenJobsTest {
    @Test
    public void comparesByValue() {
        assertEquals(new Token("a"), new Token("a"));
        assertEquals(new Token("a").hashCode(), new Token("a").hashCode());
        assertNotEquals(new Token("a"), new Token("b"));
        assertEquals("Token{token=a}", new Token("a").toString());
    }
}
