/*
 * Gives the bytes of one zip entry. A stored entry is copied straight from the archive; a deflated
 * one is read in chunks of at most 4096 compressed bytes and inflated. Two counters bound the
 * reads: compressedLeft keeps them off the next entry's bytes, and uncompressedLeft ends the
 * stream with -1 once the entry's full size has been given. Short or corrupt data surface as
 * EOFException or ZipException.
 */
package net.lingala.zip4j.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

/**
 * The data of one zip entry, stored or deflated, read from the archive ZipFile has positioned at
 * it. Closing it closes the archive.
 */
public class ZipInputStream extends InputStream {
    private final ZipIn in;
    private final Inflater inflater;
    private final byte[] buf = new byte[4096];
    private long compressedLeft;
    private long uncompressedLeft;
    private boolean dummyGiven = false;

    /** lh is the entry's local header; an encrypted one was refused before this (initKeys). */
    public ZipInputStream(ZipIn in, ZipFileHeader lh, long dataOffset, long compressedLeft,
                          long uncompressedSize, boolean deflated) {
        this.in = in;
        this.compressedLeft = compressedLeft;
        // A stored entry's bytes are its data as they stand, so its compressed size is also the
        // count it gives.
        this.uncompressedLeft = deflated ? uncompressedSize : compressedLeft;
        // nowrap true: zip entries hold raw deflate data, with no zlib header or checksum.
        this.inflater = deflated ? new Inflater(true) : null;
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        return read(b, 0, 1) < 0 ? -1 : (b[0] & 0xFF);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (uncompressedLeft <= 0) {
            return -1;
        }
        // Never asks for more than the entry still holds: with 10 bytes left and len 4096, at most
        // 10 come back.
        len = (int) Math.min(len, uncompressedLeft);
        int n = inflater == null ? readStored(b, off, len) : readDeflated(b, off, len);
        uncompressedLeft -= n;
        return n;
    }

    private int readStored(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if (n <= 0) {
            throw new EOFException("zip entry ends early");
        }
        compressedLeft -= n;
        return n;
    }

    private int readDeflated(byte[] b, int off, int len) throws IOException {
        try {
            while (true) {
                int n = inflater.inflate(b, off, len);
                if (n > 0) {
                    return n;
                }
                // An inflater that gives nothing and is finished or wants a dictionary cannot
                // reach the size uncompressedLeft still promises.
                if (inflater.finished() || inflater.needsDictionary()) {
                    throw new EOFException("zip entry ends early");
                }
                if (inflater.needsInput()) {
                    fill();
                }
            }
        } catch (DataFormatException e) {
            throw new ZipException(e.getMessage());
        }
    }

    private void fill() throws IOException {
        if (compressedLeft <= 0) {
            // raw deflate may want one byte past the data before it ends
            if (dummyGiven) {
                throw new EOFException("zip entry ends early");
            }
            dummyGiven = true;
            inflater.setInput(new byte[1], 0, 1);
            return;
        }
        // Reads no more than what is left of this entry's compressed data, so the next entry's
        // header is never fed to the inflater.
        int n = in.read(buf, 0, (int) Math.min(buf.length, compressedLeft));
        if (n <= 0) {
            throw new EOFException("zip entry ends early");
        }
        compressedLeft -= n;
        inflater.setInput(buf, 0, n);
    }

    @Override
    public int available() {
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0, uncompressedLeft));
    }

    @Override
    public void close() throws IOException {
        if (inflater != null) {
            inflater.end();
        }
        in.close();
    }
}
