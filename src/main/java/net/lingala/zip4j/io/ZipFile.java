/*
 * Reads a ZIP archive, from either an Android asset or a file path, by parsing its
 * end-of-central-directory record and central directory into headers keyed by entry name, then
 * opening entry streams from the local headers. getFileHeaders and getInputStream each open their
 * own ZipIn source, so they share no open handle. A header from getFileHeaders supplies the
 * offset, method and sizes that getInputStream needs. Only stored and deflated entries can be
 * opened.
 */
package net.lingala.zip4j.io;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.ZipEntry;

public class ZipFile {
    /**
     * Path used only when no asset name is set.
     */
    private String strZipFile;
    /**
     * When non-empty, the asset source takes precedence over the file path in both readers.
     */
    private String strAsset = null;
    private Context context;
    /**
     * Result of the last successful getFileHeaders call.
     */
    private HashMap<String, ZipFileHeader> fileHeaders;

    /**
     * Asset-backed archive; the context is kept so the asset can be reopened each time a reader
     * runs.
     */
    public ZipFile(Context c, String asset) {
        this.context = c;
        this.strAsset = asset;

    }

    /**
     * File-backed archive; only the path is kept, and the file is opened again on each call.
     */
    public ZipFile(File f) throws Exception {
        this.strZipFile = f.getPath();

    }

    /**
     * Returns the central directory as a map from entry name to header. A later entry with the
     * same name replaces an earlier one, and an entry with no name is stored under a null key. The
     * source is closed whether parsing succeeds or throws.
     */
    public HashMap<String, ZipFileHeader> getFileHeaders() throws Exception {
        ZipIn in = null;
        try {
            if (!TextUtils.isEmpty(strAsset)) {
                in = new ZipInAsset(this.context, strAsset);
            } else {
                in=new ZipInFile(new RandomAccessFile(new File(strZipFile), "r"));
            }
            /* look for the END header signature, scanning backwards (at most 3000 tries) */
            int tries = 0;
            // The end record is at least 22 bytes, so the search starts where one with no archive
            // comment would begin and walks back one byte at a time over any comment.
            long offset = in.length() - 22;
            byte endSig[] = new byte[4];
            while (true) {
                in.seek(offset);
                tries++;
                if (in.readLeInt(endSig) == ZipIn.ENDSIG || tries > 3000) {
                    break;
                }
                offset--;
            }
            // Reaching the try limit without a match ends up here and fails instead of parsing the
            // bytes found.
            if (in.readLongLittleEndian(endSig) != ZipIn.ENDSIG) {
                throw new Exception("zip headers not found. probably not a zip file");
            }
            byte buff[] = new byte[4];
            byte short_buff[] = new byte[2];
            int entryCount = 0;
            // Past the signature, skips the three two-byte disk fields to read the total entry
            // count, then skips the four-byte directory size to read where the directory starts.
            in.skip(6);
            in.read(short_buff);
            entryCount = in.readShortLittleEndian(short_buff);
            in.skip(4);
            in.read(buff);
            offset = in.readLongLittleEndian(buff);
            HashMap<String, ZipFileHeader> headers = new HashMap<String, ZipFileHeader>();
            in.seek(offset);
            for (int x = 0; x < entryCount; ++x) {
                ZipFileHeader fileheader = new ZipFileHeader();
                in.read(buff);
                // Each entry must begin with the central directory signature; a mismatch reports
                // the 1-based entry number.
                if (in.readLongLittleEndian(buff) != ZipIn.CENSIG) {
                    throw new Exception("Expected central directory entry not found (#"
                            + (x + 1) + ")");
                }
                // Skips version-made-by, version-needed and flags.
                in.skip(6);
                // 压缩方式
                in.read(short_buff);
                fileheader.setCompressionMethod(in
                        .readShortLittleEndian(short_buff));
                // Skips time, date and CRC.
                in.skip(8);
                in.read(buff);
                // 压缩后大小
                fileheader.setCompressedSize(in
                        .readLongLittleEndian(buff));
                // 解压后大小
                in.read(buff);
                fileheader.setUncompressedSize(in
                        .readLongLittleEndian(buff));
                int filenamelen = 0;
                int extralen = 0;

                int commentlen = 0;
                // 文件名长度
                in.read(short_buff);
                filenamelen = in
                        .readShortLittleEndian(short_buff);
                in.read(short_buff);
                extralen = in.readShortLittleEndian(short_buff);
                in.read(short_buff);
                commentlen += in.readShortLittleEndian(short_buff);
                // Extra field and comment both follow the name, so their lengths are summed into
                // one skip; for example, extra 9 and comment 5 skip 14 bytes after the name.
                commentlen += extralen;
                // Skips disk number, internal and external attributes to reach the local header
                // offset.
                in.skip(8);
                in.read(buff);
                // Masking keeps only the low 32 bits, so the offset is read as unsigned and is
                // never negative.
                fileheader.setOffset(in
                        .readLongLittleEndian(buff) & 0xFFFFFFFFL);

                String filename = null;
                if (filenamelen > 0) {
                    byte[] fn_buff = new byte[filenamelen];
                    in.read(fn_buff);
                    // Names are always decoded as GBK.
                    filename = new String(fn_buff, "gbk");
                }
                fileheader.setFileName(filename);

                if (commentlen > 0) {
                    in.skip(commentlen);
                }
                headers.put(fileheader.getFileName(), fileheader);
            }
            this.fileHeaders = headers;
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return fileHeaders;
    }

    /**
     * Opens the entry described by a header from getFileHeaders. On success the source is passed
     * to the returned stream and left open; on any exception it is closed and the exception
     * rethrown.
     */
    public ZipInputStream getInputStream(ZipFileHeader fileHeader) throws Exception {
        ZipIn in = null;
        if (!TextUtils.isEmpty(strAsset)) {
            in = new ZipInAsset(this.context, strAsset);
        } else {
            in=new ZipInFile(new RandomAccessFile(new File(strZipFile), "r"));
        }
        try {
            long offset = fileHeader.getOffset();
            if (offset < 0) {
                throw new Exception("invalid local header offset");
            } else {
                int len = 0;
                byte buff[] = new byte[2];
                byte ibuff[] = new byte[4];
                in.seek(offset);
                ZipFileHeader lh = new ZipFileHeader();
                in.read(ibuff);
                if (in.readLongLittleEndian(ibuff) != ZipIn.LOCSIG) {
                    throw new Exception("invalid local header signature for file: " + fileHeader.getFileName());
                } else {
                    in.read(buff);
                    int extractVersion = in.readShortLittleEndian(buff);
                    in.read(buff);
                    // Bit 0 of the general-purpose flags marks the entry as encrypted.
                    byte encryptedFlag = (byte) (buff[0] & 1);
                    if (encryptedFlag != 0) {
                        lh.setEncrypted(true);
                    }
                    in.read(buff);
                    // 压缩方式
                    lh.setCompressionMethod(in.readShortLittleEndian(buff));
                    // Skips time, date and CRC.
                    in.skip(8L);
                    in.read(ibuff);
                    lh.setCompressedSize(in.readLongLittleEndian(ibuff));
                    // Skips the local uncompressed size; the central directory value is passed on
                    // instead.
                    in.skip(4L);
                    in.read(buff);
                    len = in.readShortLittleEndian(buff);
                    in.read(buff);
                    // Data starts after the 30-byte fixed header, the name and the extra field;
                    // offset 100 with a 10-byte name and a 4-byte extra field gives 144.
                    lh.setOffset(offset + 30 + len + in.readShortLittleEndian(buff));
                    // A zero local size, as when sizes are deferred to a trailing descriptor,
                    // falls back to the central directory's compressed size.
                    if (lh.getCompressedSize() <= 0L) {
                        lh.setCompressedSize(fileHeader.getCompressedSize());
                    }

                    if (lh.getCompressionMethod() != fileHeader.getCompressionMethod()) {
                        throw new Exception("local header and file header do not match");
                    }

                    // Encrypted data begins with a 12-byte header that seeds the keys. It is
                    // excluded from the range read below, so 500 compressed bytes leave 488 to
                    // read.
                    if (lh.isEncrypted()) {
                        byte headerBytes[] = new byte[12];
                        in.seek(lh.getOffset());
                        in.read(headerBytes, 0, 12);
                        lh.initKeys(headerBytes, fileHeader.getFileName(),
                                extractVersion);
                    }
                    long compressedLeft = lh.getCompressedSize();
                    long dataOffset = lh.getOffset();
                    if (lh.isEncrypted()) {
                        compressedLeft -= 12;
                        dataOffset += 12;
                    }
                    // The central directory's method decides whether the stream inflates; any
                    // method other than stored or deflated is rejected.
                    int method = fileHeader.getCompressionMethod();
                    in.seek(dataOffset);
                    ZipInputStream inputStream = null;
                    switch (method) {
                        case ZipEntry.STORED:
                            inputStream = new ZipInputStream(in, lh, dataOffset, compressedLeft,
                                    fileHeader.getUncompressedSize(), false);
                            break;
                        case ZipEntry.DEFLATED:
                            inputStream = new ZipInputStream(in, lh, dataOffset, compressedLeft,
                                    fileHeader.getUncompressedSize(), true);
                            break;
                        default:
                            throw new Exception("compression type not supported");
                    }
                    return inputStream;
                }
            }
        } catch (Exception e) {
            in.close();
            throw e;
        }
    }
}
