/*
 * Stand-in for the skin key native library, which can't be had here. It loads nothing, keeps no key
 * and decodes nothing: a skin zip's key entry is handed to it and dropped, and the zip's encrypted
 * entries stay undecoded (ZipFileHeader.initKeys refuses them).
 */
package net.lingala.zip4j.io;

import com.pelvoto.core.frame.app.Zip4jUtilFunc;

public class ZipJni {
    private static final ZipJni INSTANCE = new ZipJni();

    public static ZipJni getInstance() {
        return INSTANCE;
    }

    public void initKeyDefault() {
    }

    public void initKeyByTxt(String strKey, Zip4jUtilFunc zip4jUtilFunc) {
    }
}
