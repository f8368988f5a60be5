package app.sdk.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a State from a parcel of tagged fields, each led by a header int.
 */
public final class StateParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new RootTelemetryConfiguration[size];
    }

    @Override
    public final Object createFromParcel(Parcel input) {
        // Fields of this object stop at position end.
        int end = SafeParcelReader.validateObjectHeader(input);
        // Fields missing from the parcel keep these defaults of 0 or false.
        int captureEnabled = 0;
        boolean useCameraSensor = false;
        boolean immersiveMode = false;
        int previewWidthInPx = 0;
        int previewHeightInPx = 0;

        // If a field id repeats, the later value overwrites the earlier one.
        while (input.dataPosition() < end) {
            int position = input.readInt();
            // The field id sits in the low 16 bits of the header
            switch (65535 & position) {
                case 1: {
                    captureEnabled = SafeParcelReader.readInt(input, position);
                    break;
                }
                case 2: {
                    useCameraSensor = SafeParcelReader.readBoolean(input, position);
                    break;
                }
                case 3: {
                    immersiveMode = SafeParcelReader.readBoolean(input, position);
                    break;
                }
                case 4: {
                    previewWidthInPx = SafeParcelReader.readInt(input, position);
                    break;
                }
                case 5: {
                    previewHeightInPx = SafeParcelReader.readInt(input, position);
                    break;
                }
                // Unknown ids are skipped, so parcels carrying extra fields still read.
                default: {
                    SafeParcelReader.skipUnknownField(input, position);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(input, end);
        return new RootTelemetryConfiguration(captureEnabled, useCameraSensor, immersiveMode, previewWidthInPx, previewHeightInPx);
    }
}
