// Stand-in for the Realtek DFU SDK (not served here): what DfuImageParser is asked to read.
package com.realsil.sdk.dfu.image;

import android.content.Context;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class ImageParseRequest {
    public final Context context;
    public final int mode;
    public final int location;
    public final String filePath;
    public final String fileSuffix;
    /** IC type the image must be for; -1 for any. */
    public final int icType;
    public final OtaDeviceInfo deviceInfo;
    /** Check options as the app passes them (from DfuConfig.A); the stand-in checks the file only. */
    public final boolean option1;
    public final boolean option2;
    public final boolean option3;

    public ImageParseRequest(Context context, int mode, int location, String filePath, String fileSuffix,
                             int icType, OtaDeviceInfo deviceInfo, boolean option1, boolean option2,
                             boolean option3) {
        this.context = context;
        this.mode = mode;
        this.location = location;
        this.filePath = filePath;
        this.fileSuffix = fileSuffix;
        this.icType = icType;
        this.deviceInfo = deviceInfo;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }
}
