/*
 * Reads a RootTelemetryConfiguration from a safe parcel. validateObjectHeader gives the offset
 * where this object's data ends, and the loop reads one header per field until that offset. Field
 * ids 1 to 5 each fill one local, unknown ids are skipped, and ensureAtEnd checks the position
 * before the constructor is called.
 */
package app.sdk.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a RootTelemetryConfiguration from a parcel of tagged fields, each led by a header int.
 */
public final class RootTelemetryConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The array holds only nulls of the requested size, for the Parcelable framework to fill.
        return new RootTelemetryConfiguration[size];
    }

    @Override
    public final Object createFromParcel(Parcel input) {
        // Fields of this object stop at offset end.
        int end = SafeParcelReader.validateObjectHeader(input);
        // These defaults stay in place for any field id that is absent from the parcel, so a
        // missing field reads as 0 or false.
        int version = 0;
        boolean methodInvocationTelemetryEnabled = false;
        boolean methodTimingTelemetryEnabled = false;
        int batchPeriodMillis = 0;
        int maxMethodInvocationsInBatch = 0;

        while (input.dataPosition() < end) {
            int fieldHeader = input.readInt();
            // The field id sits in the low 16 bits of the header
            switch (65535 & fieldHeader) {
                case 1: {
                    version = SafeParcelReader.readInt(input, fieldHeader);
                    break;
                }
                case 2: {
                    methodInvocationTelemetryEnabled = SafeParcelReader.readBoolean(input, fieldHeader);
                    break;
                }
                case 3: {
                    methodTimingTelemetryEnabled = SafeParcelReader.readBoolean(input, fieldHeader);
                    break;
                }
                case 4: {
                    batchPeriodMillis = SafeParcelReader.readInt(input, fieldHeader);
                    break;
                }
                case 5: {
                    maxMethodInvocationsInBatch = SafeParcelReader.readInt(input, fieldHeader);
                    break;
                }
                // Skipping unknown ids lets a parcel with extra fields still be read.
                default: {
                    SafeParcelReader.skipUnknownField(input, fieldHeader);
                    break;
                }
            }
        }

        // Checks that reading stopped exactly at end before the object is built.
        SafeParcelReader.ensureAtEnd(input, end);
        // The arguments follow field ids 1 to 5 in order.
        return new RootTelemetryConfiguration(version, methodInvocationTelemetryEnabled, methodTimingTelemetryEnabled, batchPeriodMillis, maxMethodInvocationsInBatch);
    }
}
