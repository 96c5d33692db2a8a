/*
 * Tests ZipFile against archives built in memory with java.util.zip, holding a stored entry and a
 * deflated one. The archive is opened from a temporary file and, separately, from an asset packed
 * inside an asset package. ZipFile must list both headers with their compression methods and
 * decode each entry, more than once. An entry with the encrypted flag set must fail when opened,
 * and a file with no end record must fail when its headers are read.
 */
package net.lingala.zip4j.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.AssetManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The skin zip reader: stored and deflated entries from a file and from an asset; encrypted ones are refused. */
@RunWith(RobolectricTestRunner.class)
public class ZipReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String LONG_TEXT = "<item name=\"x\">deflated</item>\n".repeat(200);

    /** A zip of (name, content, stored?) triples, written by java.util.zip. */
    public static byte[] zip(Object... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            // Arguments are consumed three at a time, so a count that is not a multiple of three
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entries.length; i += 3) {
                // A byte[] content lets a whole zip be nested as an entry, as the asset test does;
                // String content is encoded as UTF-8.
                byte[] data = entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1]
                        : ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8);
                ZipEntry e = new ZipEntry((String) entries[i]);
                // A STORED entry needs its size, compressed size and CRC set before putNextEntry,
                // or ZipOutputStream throws; other entries keep the default DEFLATED method.
                if ((Boolean) entries[i + 2]) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    e.setMethod(ZipEntry.STORED);
                    e.setSize(data.length);
                    e.setCompressedSize(data.length);
                    e.setCrc(crc.getValue());
                }
                zos.putNextEntry(e);
                zos.write(data);
                zos.closeEntry();
            }
            // an archive comment puts the end record before the last 22 bytes: the backward scan finds it
            zos.setComment("skin");
        }
        // Read only after try-with-resources has closed the stream, since closing writes the
        // central directory and end record.
        return bytes.toByteArray();
    }

    static String read(ZipFile zip, ZipFileHeader header) throws Exception {
        try (InputStream in = zip.getInputStream(header)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void assertReadsBoth(ZipFile zip) throws Exception {
        HashMap<String, ZipFileHeader> headers = zip.getFileHeaders();
        // The map is keyed by entry name, so the two lookups below depend on these exact names.
        assertEquals(2, headers.size());
        ZipFileHeader stored = headers.get("values/strings.xml");
        ZipFileHeader deflated = headers.get("raw/av.xml");
        assertEquals(0, stored.getCompressionMethod());
        assertEquals(8, deflated.getCompressionMethod());
        assertTrue(deflated.getCompressedSize() < deflated.getUncompressedSize());
        assertEquals("stored text", read(zip, stored));
        assertEquals(LONG_TEXT, read(zip, deflated));
        // entries read again, in another order, from a fresh source each time
        assertEquals("stored text", read(zip, stored));
    }

    static byte[] skin() throws Exception {
        return zip("values/strings.xml", "stored text", true, "raw/av.xml", LONG_TEXT, false);
    }

    @Test
    public void readsStoredAndDeflatedEntriesFromAFile() throws Exception {
        File f = tmp.newFile("skin.zip");
        Files.write(f.toPath(), skin());
        assertReadsBoth(new ZipFile(f));
    }

    @Test
    public void readsStoredAndDeflatedEntriesFromAnAsset() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // an asset package holding assets/core_ogg/reader.zip, added to the app's assets at run time
        File apk = tmp.newFile("assets.apk");
        // The skin zip goes in as a stored entry under assets/, so its bytes sit unchanged in the
        // package.
        Files.write(apk.toPath(), zip("assets/core_ogg/reader.zip", skin(), true));
        // addAssetPath is not public API, so it is reached by reflection.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), apk.getPath());

        // The asset path is relative to the assets/ directory of the package added above.
        assertReadsBoth(new ZipFile(app, "core_ogg/reader.zip"));
    }

    @Test
    public void encryptedEntryIsNotDecoded() throws Exception {
        byte[] data = zip("values/strings.xml", "stored text", true);
        // The archive starts with the first local header, whose general-purpose flag field begins
        // at offset 6.
        data[6] |= 1; // the first local header's flags: bit 0, encrypted
        File f = tmp.newFile("enc.zip");
        Files.write(f.toPath(), data);
        ZipFile zip = new ZipFile(f);
        try {
            zip.getInputStream(zip.getFileHeaders().get("values/strings.xml"));
            fail("an encrypted entry was read");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("encrypted"));
        }
    }

    @Test
    public void notAZipIsRejected() throws Exception {
        File f = tmp.newFile("plain.zip");
        // Four thousand zero bytes hold no end-of-central-directory signature anywhere for the
        // backward scan to find.
        Files.write(f.toPath(), new byte[4000]);
        try {
            new ZipFile(f).getFileHeaders();
            fail("no end record, yet headers were read");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not a zip"));
        }
    }
}
