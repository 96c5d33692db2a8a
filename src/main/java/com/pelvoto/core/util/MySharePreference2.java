/*
 * Wraps one private SharedPreferences file: init opens it by name and records the path of its XML
 * file, the getters fall back to the caller's default until init has run, and every writer goes
 * through commit. Writers first read the stored value and skip the write when it already matches,
 * so unchanged values cause no disk work. After each synchronous commit, sync forces the XML file
 * to storage on releases below Android N.
 */
package com.pelvoto.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Set;

public class MySharePreference2 {
    /**
     * Null until init runs; every method checks it, so calls made before init read defaults and
     * write nothing.
     */
    private SharedPreferences mSp;
    private String mStrPath;

    public void init(Context context, String strFileName) {
        mSp = context.getSharedPreferences(strFileName,
                Context.MODE_PRIVATE);
        // Built from the package name because sync needs the file on disk itself, not the
        // preferences object.
        mStrPath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + strFileName + ".xml";
    }

    public int getIntValue(String strKey, int defValue) {
        if (mSp != null) {
            return mSp.getInt(strKey, defValue);
        }
        return defValue;
    }

    public boolean getBooleanValue(String strKey, boolean defValue) {
        if (mSp != null) {
            return mSp.getBoolean(strKey, defValue);
        }
        return defValue;
    }

    public String getStringValue(String strKey) {
        if (mSp != null) {
            return mSp.getString(strKey, "");
        }
        return "";
    }

    public Set<String> getStringSet(String strKey, Set<String> src) {
        if (mSp != null) {
            return mSp.getStringSet(strKey, src);
        }
        return src;
    }

    public void saveStringSet(String strKey, Set<String> src) {
        if (mSp != null) {
            SharedPreferences.Editor edit = mSp.edit();
            edit.putStringSet(strKey, src);
            commit(edit);
        }
    }

    public void saveIntValue(String strKey, int intValue) {
        // The default is intValue + 1 so that a missing key never reads as equal and is still
        // written; at Integer.MAX_VALUE it wraps to MIN_VALUE, which still differs.
        if (getIntValue(strKey, intValue + 1) == intValue) {
            return;
        }
        if (mSp != null) {
            SharedPreferences.Editor edit = mSp.edit();
            edit.putInt(strKey, intValue);
            commit(edit);
        }
    }

    public void saveBooleanValue(String strKey, boolean boolValue) {
        // Same idea as for ints: the opposite value as default forces a write when the key is
        // absent.
        if (getBooleanValue(strKey, !boolValue) == boolValue) {
            return;
        }
        if (mSp != null) {
            SharedPreferences.Editor edit = mSp.edit();
            edit.putBoolean(strKey, boolValue);
            commit(edit);
        }
    }

    public void saveStringValue(String strKey, String strValue) {
        if (TextUtils.equals(getStringValue(strKey), strValue)) {
            return;
        }
        if (mSp != null) {
            SharedPreferences.Editor edit = mSp.edit();
            edit.putString(strKey, strValue);
            commit(edit);
        }
    }

    public void sync() {
        // Opens the XML file and syncs its descriptor so the committed data reaches storage;
        // failures are only printed, and from N on this step is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File xmlFile = new File(mStrPath);
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(xmlFile);
                stream.getFD().sync();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public void commit(SharedPreferences.Editor edit) {
        if (edit != null) {
            // commit writes synchronously, so sync runs only after the file has been written.
            edit.commit();
            sync();
        }

    }

    public void clear() {
        if (mSp != null) {
            SharedPreferences.Editor edit = mSp.edit();
            edit.clear();
            commit(edit);
        }
    }


}
