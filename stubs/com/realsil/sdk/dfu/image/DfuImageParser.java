// Stand-in for the Realtek DFU SDK (not served here): checks a firmware file and reads its header bytes.
package com.realsil.sdk.dfu.image;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.model.FirmwareImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The file must exist, end in "." + suffix (any case; empty suffix means BIN) and hold at least
 * one header (see ImageHeader for its layout). An IC type asked for (not -1) must match the image's.
 */
public final class DfuImageParser {
    private DfuImageParser() {
    }

    public static FirmwareImage parse(ImageParseRequest request) throws DfuException {
        if (request == null || request.filePath == null || request.filePath.isEmpty()) {
            throw new DfuException("no image file given", DfuException.ERROR_INVALID_IMAGE);
        }
        File file = new File(request.filePath);
        if (!file.isFile() || !file.canRead()) {
            throw new DfuException("image file not found: " + file, DfuException.ERROR_INVALID_IMAGE);
        }
        String suffix = request.fileSuffix == null || request.fileSuffix.isEmpty() ? "BIN" : request.fileSuffix;
        String fileName = file.getName();
        if (!fileName.toUpperCase(Locale.US).endsWith("." + suffix.toUpperCase(Locale.US))) {
            throw new DfuException("not a ." + suffix + " file: " + fileName, DfuException.ERROR_INVALID_IMAGE);
        }
        ImageHeader header = new ImageHeader();
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < ImageHeader.HEADER_SIZE) {
                int n = in.read(header.header, read, ImageHeader.HEADER_SIZE - read);
                if (n < 0) {
                    throw new DfuException("image file too short: " + fileName, DfuException.ERROR_INVALID_IMAGE);
                }
                read += n;
            }
        } catch (IOException e) {
            throw new DfuException("cannot read " + fileName + ": " + e.getMessage(), DfuException.ERROR_INVALID_IMAGE);
        }
        java.nio.ByteBuffer fields = java.nio.ByteBuffer.wrap(header.header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.productId = fields.getShort(0) & 0xffff;
        header.icType = fields.get(2) & 0xff;
        header.binId = fields.getShort(4) & 0xffff;
        header.otaVersion = fields.getShort(6) & 0xffff;
        header.imageVersion = fields.getInt(8);
        if (request.icType >= 0 && request.icType != header.icType) {
            throw new DfuException("image is for IC type " + header.icType, DfuException.ERROR_INVALID_IMAGE);
        }
        FirmwareImage image = new FirmwareImage();
        image.filePath = file.getPath();
        image.fileSize = file.length();
        image.name = fileName;
        image.title = fileName.substring(0, fileName.length() - suffix.length() - 1);
        image.icType = header.icType;
        image.productId = header.productId;
        image.headers.add(header);
        return image;
    }
}
