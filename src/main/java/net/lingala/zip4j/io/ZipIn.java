package net.lingala.zip4j.io;

import java.io.EOFException;
import java.io.IOException;

/**
 * A zip archive opened for random reads, as ZipFile walks it: the header signatures and the
 * little-endian readers for the bytes it has just read. ZipInFile reads a file, ZipInAsset an asset.
 */
public abstract class ZipIn {
    public static final long LOCSIG = 0x04034b50L;
    public static final long CENSIG = 0x02014b50L;
    public static final long ENDSIG = 0x06054b50L;

    public abstract long length() throws IOException;

    public abstract void seek(long pos) throws IOException;

    public abstract void close() throws IOException;

    protected abstract long position() throws IOException;

    /** Reads at most len bytes where the archive is now; -1 at its end. */
    protected abstract int readSome(byte[] b, int off, int len) throws IOException;

    /** Fills b[off, off + len), fewer bytes only at the end of the archive, -1 once there. */
    public int read(byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = readSome(b, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return (total == 0 && len > 0) ? -1 : total;
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    public void skip(long n) throws IOException {
        seek(position() + n);
    }

    /** Reads the next four bytes into b and gives them as a little-endian number. */
    public int readLeInt(byte[] b) throws IOException {
        if (read(b, 0, 4) < 4) {
            throw new EOFException("zip ends inside a header");
        }
        return (int) readLongLittleEndian(b);
    }

    /** The first four bytes of b as an unsigned little-endian number. */
    public long readLongLittleEndian(byte[] b) {
        return (b[0] & 0xFFL) | (b[1] & 0xFFL) << 8 | (b[2] & 0xFFL) << 16 | (b[3] & 0xFFL) << 24;
    }

    /** The first two bytes of b as an unsigned little-endian number. */
    public int readShortLittleEndian(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8;
    }
}
