/*
 * Decodes a packed 32-bit image version into major, minor, revision and build numbers plus a
 * display string, then carries the result across Android Parcels. All decoding happens once, in
 * the int constructor: the format code picks a shift-and-mask layout, and otaVersion decides
 * whether that layout is used at all. The Parcel constructor and writeToParcel copy all eight
 * fields in one fixed order, so a rebuilt copy holds the stored parts and does not decode them
 * again. CREATOR rebuilds instances from a Parcel, and toString prints the raw and decoded values
 * side by side.
 */
package com.realsil.sdk.dfu.image;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Wraps an image version and splits it into major, minor, revision and build
 * according to its format.
 *
 * Format:
 * 1: major = bits 0-7, minor = bits 8-15, revision = bits 16-23, build = bits 24-31
 * 2: major = bits 24-31, minor = bits 16-23, revision = bits 8-15, build = bits 0-7
 * 3: major = bits 0-3, minor = bits 4-11, revision = bits 12-26, build = bits 27-31
 * 5: major = bits 0-3, minor = bits 4-11, revision = bits 12-20, build = bits 21-31
 * 6: revision = bits 8-15, build = bits 0-7
 * any other format (including 4 and 7): the image version as a plain number
 *
 * Formats 1, 2, 3, 5 and 6 also use the plain number when otaVersion <= 0.
 */
@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class ImageVersionWrapper
        implements Parcelable {

    public static final int FORMAT_1 = 1;
    public static final int FORMAT_2 = 2;
    public static final int FORMAT_3 = 3;
    public static final int FORMAT_4 = 4;
    public static final int FORMAT_5 = 5;
    public static final int FORMAT_6 = 6;
    public static final int FORMAT_7 = 7;

    // Only used as a switch: a value of zero or below makes the bit-splitting formats fall back to
    // the plain number. Beyond that it is only stored, parcelled and printed.
    public final int otaVersion;
    public final int imageVersion;
    public final int format;

    // The four parts and formattedVersion are public and not final, so any change made after
    // construction is what writeToParcel sends.
    public int majorVersion;
    public int minorVersion;
    public int revision;
    public int build;
    public String formattedVersion;


    // Reads in exactly the order writeToParcel writes: three input ints, four decoded ints, then
    // the string. Reordering either side without the other shifts every later field.
    public ImageVersionWrapper(Parcel in) {
        otaVersion = in.readInt();
        imageVersion = in.readInt();
        format = in.readInt();
        majorVersion = in.readInt();
        minorVersion = in.readInt();
        revision = in.readInt();
        build = in.readInt();
        formattedVersion = in.readString();
    }

    public ImageVersionWrapper(int otaVersion, int imageVersion, int format) {
        this.otaVersion = otaVersion;
        this.imageVersion = imageVersion;
        this.format = format;

        if (format == FORMAT_1) {
            if (otaVersion <= 0) {
                this.majorVersion = imageVersion;
                this.minorVersion = 0;
                this.revision = 0;
                this.build = 0;
                this.formattedVersion = String.valueOf(imageVersion);
            } else {
                // The mask after the shift matters because >> keeps the sign bit. For 0xFF000000,
                // >> 24 alone gives -1, and & 0xFF turns it into 255.
                this.majorVersion = (imageVersion & 0xFF);
                this.minorVersion = (imageVersion >> 8) & 0xFF;
                this.revision = (imageVersion >> 16) & 0xFF;
                this.build = (imageVersion >> 24) & 0xFF;
                this.formattedVersion = String.format(Locale.US, "%d.%d.%d.%d",
                        this.majorVersion,
                        this.minorVersion,
                        this.revision,
                        this.build);
            }
        } else if (format == FORMAT_2) {
            if (otaVersion <= 0) {
                this.majorVersion = imageVersion;
                this.minorVersion = 0;
                this.revision = 0;
                this.build = 0;
                this.formattedVersion = String.valueOf(imageVersion);
            } else {
                this.majorVersion = (imageVersion >> 24) & 0xFF;
                this.minorVersion = (imageVersion >> 16) & 0xFF;
                this.revision = (imageVersion >> 8) & 0xFF;
                this.build = (imageVersion >> 0) & 0xFF;
                this.formattedVersion = String.format(Locale.US, "%d.%d.%d.%d",
                        this.majorVersion,
                        this.minorVersion,
                        this.revision,
                        this.build);
            }
        } else if (format == FORMAT_3) {
            if (otaVersion <= 0) {
                this.majorVersion = imageVersion;
                this.minorVersion = 0;
                this.revision = 0;
                this.build = 0;
                this.formattedVersion = String.valueOf(imageVersion);
            } else {
                this.majorVersion = (imageVersion >> 0) & 0x0F;
                this.minorVersion = (imageVersion >> 4) & 0xFF;
                this.revision = (imageVersion >> 12) & 0x7FFF;
                this.build = (imageVersion >> 27) & 0x1F;
                this.formattedVersion = String.format(Locale.US, "%d.%d.%d.%d",
                        this.majorVersion,
                        this.minorVersion,
                        this.revision,
                        this.build);
            }
        } else if (format == FORMAT_5) {
            if (otaVersion <= 0) {
                this.majorVersion = imageVersion;
                this.minorVersion = 0;
                this.revision = 0;
                this.build = 0;
                this.formattedVersion = String.valueOf(imageVersion);
            } else {
                this.majorVersion = (imageVersion >> 0) & 0x0F;
                this.minorVersion = (imageVersion >> 4) & 0xFF;
                this.revision = (imageVersion >> 12) & 0x1FF;
                this.build = (imageVersion >> 21) & 0x7FF;
                this.formattedVersion = String.format(Locale.US, "%d.%d.%d.%d",
                        this.majorVersion,
                        this.minorVersion,
                        this.revision,
                        this.build);
            }
        } else if (format == FORMAT_6) {
            if (otaVersion <= 0) {
                this.majorVersion = imageVersion;
                this.minorVersion = 0;
                this.revision = 0;
                this.build = 0;
                this.formattedVersion = String.valueOf(imageVersion);
            } else {
                this.majorVersion = 0;
                this.minorVersion = 0;
                this.revision = (imageVersion >> 8) & 0xFF;
                this.build = (imageVersion >> 0) & 0xFF;
                this.formattedVersion = String.format(Locale.US, "%d.%d.%d.%d",
                        this.majorVersion,
                        this.minorVersion,
                        this.revision,
                        this.build);
            }
        } else if (format == FORMAT_4) {
            // Formats 4 and 7 ignore otaVersion entirely. formattedVersion is the signed decimal
            // value, so 0xFFFFFFFF shows as "-1".
            this.majorVersion = imageVersion;
            this.minorVersion = 0;
            this.revision = 0;
            this.build = 0;
            this.formattedVersion = String.valueOf(imageVersion);
        } else if (format == FORMAT_7) {
            this.majorVersion = imageVersion;
            this.minorVersion = 0;
            this.revision = 0;
            this.build = 0;
            this.formattedVersion = String.valueOf(imageVersion);
        } else {
            // Any unlisted format code ends here, including 0 and negative codes, and gets the
            // same plain-number result as formats 4 and 7.
            this.majorVersion = imageVersion;
            this.minorVersion = 0;
            this.revision = 0;
            this.build = 0;
            this.formattedVersion = String.valueOf(imageVersion);
        }
    }

    // Android uses this to rebuild instances from a Parcel through the Parcel constructor.
    // newArray only allocates, so its slots are null.
    public static final Creator<ImageVersionWrapper> CREATOR = new Creator<ImageVersionWrapper>() {
        @Override
        public ImageVersionWrapper createFromParcel(Parcel in) {
            return new ImageVersionWrapper(in);
        }

        @Override
        public ImageVersionWrapper[] newArray(int size) {
            return new ImageVersionWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // %08X prints the raw int as unsigned hex, so a negative imageVersion shows all eight
        // digits, for example FFFFFFFF.
        return String.format(Locale.US,
                "otaVersion=[%d], imageVersion=[%08X], format=[%d]\nformatedVersion=(%d.%d.%d.%d)->[%s]",
                otaVersion,
                imageVersion,
                format,
                majorVersion,
                minorVersion,
                revision,
                build,
                formattedVersion);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. Add any new field to
        // both methods at the same position.
        dest.writeInt(otaVersion);
        dest.writeInt(imageVersion);
        dest.writeInt(format);
        dest.writeInt(majorVersion);
        dest.writeInt(minorVersion);
        dest.writeInt(revision);
        dest.writeInt(build);
        dest.writeString(formattedVersion);
    }
}
