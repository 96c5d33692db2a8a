package com.pelvoto.core.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class LogUtils {

    /**
     * Only tags explicitly enabled here pass isEnable; unknown tags are off unless enableAll is on.
     * Removing a tag returns it to that default.
     */
    static HashMap<String, Boolean> usedTags = new HashMap<String, Boolean>();
    static boolean enable = false;
    static int logLevel = Log.VERBOSE;
    static boolean allTagsEnabled = false;

    /**
     * Log开关,false为关闭,true为开启
     */
    public static void setEnable(boolean enable) {
        LogUtils.enable = enable;
    }

    /**
     * 记录是否启用所有日志tag的标志
     */
    public static void enableAll(boolean enable) {
        LogUtils.allTagsEnabled = enable;
    }

    /**
     * 设置日志显示开关
     */
    public static void setShowSwitch(Context context, String srcString) {
        LogPreview.getInstance(context, srcString);
    }

    /**
     * 设置日志录制开关,当srcString文件存在,就开启,不存在就不开启
     */
    public static void setLogRecordSwitch(Context context, String srcString) {
        // The file only has to exist; its contents are not read. This method only ever starts
        // recording.
        File source = new File(srcString);
        if (source.exists()) {
            LogRecorder.getInstance(context).start();
        }
    }

    /**
     * 输出日志高于该级别的信息 The order is, verbose < debug < info < warn < error.
     * Log.v Log.d Log.i Log.w Log.e
     */
    public static void setLogLevel(int level) {
        LogUtils.logLevel = level;
    }

    /**
     * 使能tag
     */
    public static void enableTag(String... tags) {
        for (String tag : tags) {
            Boolean support = usedTags.get(tag);
            // Putting true again is harmless; a tag is either absent or true.
            if (support == null || support.booleanValue() == false) {
                usedTags.put(tag, true);
            }
        }
    }

    /**
     * 反使能tag
     */
    public static void disEnableTag(String... tags) {
        for (String tag : tags) {
            if (usedTags.containsKey(tag)) {
                usedTags.remove(tag);
            }
        }
    }

    /**
     * 判断是否显示log
     */
    static Boolean isEnable(int level, String tag) {
        // Three conditions must hold: the master switch is on, level is at least logLevel, and the
        // tag is enabled (or all are). For example, logLevel INFO (4) blocks DEBUG (3) and
        // VERBOSE (2).
        if (!enable || logLevel > level) {
            return false;
        }
        Boolean support = usedTags.get(tag);
        return support == null ? allTagsEnabled : support.booleanValue();
    }

    public static void e(String tag, String msg) {
        if (isEnable(Log.ERROR, tag)) {
            Log.e(tag, msg);
            LogPreview.show(msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isEnable(Log.VERBOSE, tag)) {
            Log.v(tag, msg);
            LogPreview.show(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isEnable(Log.DEBUG, tag)) {
            Log.d(tag, msg);
            LogPreview.show(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isEnable(Log.INFO, tag)) {
            Log.i(tag, msg);
            LogPreview.show(msg);
        }
    }
}
