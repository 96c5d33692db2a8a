/*
 * Reads a zip archive from a RandomAccessFile for ZipFile: length, seek, position, reads and close
 * each pass straight to the file.
 */
package net.lingala.zip4j.io;

import java.io.IOException;
import java.io.RandomAccessFile;

/** A zip archive read from a file (a skin on the SD card or elsewhere). */
public class ZipInFile extends ZipIn {
    private final RandomAccessFile file;

    public ZipInFile(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public long length() throws IOException {
        return file.length();
    }

    @Override
    public void seek(long pos) throws IOException {
        file.seek(pos);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }

    @Override
    protected long position() throws IOException {
        return file.getFilePointer();
    }

    @Override
    protected int readSome(byte[] b, int off, int len) throws IOException {
        // This may give fewer bytes than asked, or -1 at the end; ZipIn.read loops until len is
        // filled.
        return file.read(b, off, len);
    }
}
