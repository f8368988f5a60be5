// Stand-in for a Firebase Auth internal (its error-message to Status mapping; the message-to-code table is not in the code); firebase-auth is served by no registry here. Only what app/auth calls.
package errors;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class StatusMapper {
    public static Status toStatus(String message) {
        return new Status(CommonStatusCodes.ERROR, message);
    }
}
