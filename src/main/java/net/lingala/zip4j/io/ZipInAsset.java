package net.lingala.zip4j.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A zip archive read from an asset (core_ogg/...). An asset stream seeks back through reset() to
 * the mark set at its start, and forward through skip().
 */
public class ZipInAsset extends ZipIn {
    private final InputStream in;
    private final long length;
    private long pos = 0;

    public ZipInAsset(Context context, String asset) throws IOException {
        in = context.getAssets().open(asset, AssetManager.ACCESS_RANDOM);
        in.mark(Integer.MAX_VALUE);
        // an asset stream tells what is left of it, which at its start is all of it
        length = in.available();
    }

    @Override
    public long length() {
        return length;
    }

    @Override
    public void seek(long to) throws IOException {
        if (to < 0) {
            throw new IOException("negative seek offset");
        }
        if (to < pos) {
            in.reset();
            pos = 0;
        }
        while (pos < to) {
            long n = in.skip(to - pos);
            if (n <= 0) {
                throw new EOFException("seek past the end of the asset");
            }
            pos += n;
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    @Override
    protected long position() {
        return pos;
    }

    @Override
    protected int readSome(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if (n > 0) {
            pos += n;
        }
        return n;
    }
}
