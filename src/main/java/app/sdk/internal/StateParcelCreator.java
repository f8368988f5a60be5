package app.sdk.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a State from a parcel of tagged fields, each led by a header int.
 */
public final class StateParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new State[size];
    }

    @Override
    public final Object createFromParcel(Parcel input) {
        // Fields of this object stop at position end.
        int end = parcel.ParcelReader.readObjectEnd(input);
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
                    captureEnabled = parcel.ParcelReader.readInt(input, position);
                    break;
                }
                case 2: {
                    useCameraSensor = parcel.ParcelReader.readBoolean(input, position);
                    break;
                }
                case 3: {
                    immersiveMode = parcel.ParcelReader.readBoolean(input, position);
                    break;
                }
                case 4: {
                    previewWidthInPx = parcel.ParcelReader.readInt(input, position);
                    break;
                }
                case 5: {
                    previewHeightInPx = parcel.ParcelReader.readInt(input, position);
                    break;
                }
                // Unknown ids are skipped, so parcels carrying extra fields still read.
                default: {
                    parcel.ParcelReader.skipField(input, position);
                    break;
                }
            }
        }

        parcel.ParcelReader.ensureAtEnd(input, end);
        return new State(captureEnabled, useCameraSensor, immersiveMode, previewWidthInPx, previewHeightInPx);
    }
}
