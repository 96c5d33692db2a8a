package net.lingala.zip4j.io;

/**
 * One entry of a zip archive: its name, compression method, sizes and offset (of its local header
 * in the central directory, of its data once ZipFile has read the local header).
 */
public class ZipFileHeader {
    private String fileName;
    private int compressionMethod;
    private long compressedSize;
    private long uncompressedSize;
    private long offset;
    private boolean encrypted;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(int compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * An encrypted entry would be decoded with the keys of the skin key library (ZipJni), which is
     * not here: the entry is refused and stays undecoded.
     */
    public void initKeys(byte[] header, String fileName, int extractVersion) throws Exception {
        throw new Exception("encrypted entry not decoded (no skin key library): " + fileName);
    }
}
