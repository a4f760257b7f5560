/*
 * Writes one encoded image to a fixed file, then records orientation metadata on it. write opens
 * the file and lets ImageStreams copy the bytes and close the stream. Only then does it pass the
 * file and the input's source to the EXIF writer. Open and write failures are rethrown as
 * ImageWriteException. As a Function1, invoke casts its argument to ImageData and returns Unit.
 */
package app.export;

import app.exceptions.ImageWriteException;
import app.exif.ExifOrientationWriter;
import app.image.ImageData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Simple file sink which writes a single image to disk. */
public final class ImageFileSink implements Function1 {
    private final File file;
    private final ExifOrientationWriter exifWriter;

    public ImageFileSink(File file, ExifOrientationWriter exifOrientationWriter) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(exifOrientationWriter, "exifOrientationWriter");
        this.file = file;
        this.exifWriter = exifOrientationWriter;
    }

    public void write(ImageData input) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        BufferedOutputStream output;
        try {
            // FileOutputStream replaces any existing content; a path that cannot be opened raises
            // FileNotFoundException.
            output = new BufferedOutputStream(new FileOutputStream(this.file), 8192);
        } catch (FileNotFoundException exception) {
            throw new ImageWriteException(exception);
        }
        try {
            ImageStreams.writeTo(input, output);
            this.exifWriter.write(this.file, input.source);
        } catch (IOException exception) {
            throw new ImageWriteException(exception);
        }
    }

    @Override
    public Object invoke(Object obj) {
        write((ImageData) obj);
        return Unit.INSTANCE;
    }
}
