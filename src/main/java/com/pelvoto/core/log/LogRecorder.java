/*
 * Records this process's logcat output to files, with one directory per day. getInstance builds a
 * single receiver that prepares today's directory, purges expired day directories and registers
 * for storage and date broadcasts. start launches a RecordThread that runs logcat, keeps lines
 * containing the pid text and writes them to timestamped files, rotating them by size. onReceive
 * moves logDirOfDay to the new day's directory, and files opened after that go there. stop only
 * signals the thread, which ends after its next read.
 */
package com.pelvoto.core.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogRecorder extends BroadcastReceiver {

    static private LogRecorder instance = null;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private SimpleDateFormat dirf = new SimpleDateFormat("yyyy-MM-dd");
    final static String LOGS_DIR = "autoLog";
    /**
     * Compared with a running count of characters written, excluding newlines, so for ASCII text
     * the files end slightly above this size in bytes.
     */
    private static final int LOG_FILE_SIZE = 512 * 1024; // 512K
    private static final int SDCARD_LOG_FILE_SAVE_DAYS = 5;// sd卡中日志文件的最多保存天数
    String logOfApp = "";
    String logDirOfDay = "";//日志存储目录  "/日志主目录(autoLog)/app名字/日期"
    private int pid;

    private RecordThread workThread = null;

    private LogRecorder(Context context) {
        init(context);// 初始化日志文件目录
        pid = android.os.Process.myPid();// 记录进程id

        // 注册接收外部存储可用的广播，(监听sd卡是否可用)
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media intents carry a file: URI for the volume, so without this scheme the mount and
        // unmount actions would not match.
        filter.addDataScheme("file");
        // Both filters deliver to onReceive, which acts only on the date change; mount and unmount
        // intents are logged but change nothing.
        context.registerReceiver(this, filter);

        // 注册接收日期变化的广播
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    public void init(Context context) {
        String packageName = context.getPackageName().replace(".", "_");

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 如果外部储存可用
            logOfApp = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LOGS_DIR + File.separator + packageName;
            logDirOfDay = logOfApp + File.separator + dirf.format(new Date());
        } else {// 使用内部储存
            logOfApp = context.getFilesDir().getAbsolutePath() + File.separator + LOGS_DIR + File.separator + packageName;
            logDirOfDay = logOfApp + File.separator + dirf.format(new Date());
        }

        File file = new File(logDirOfDay);
        // Cleanup runs only when today's directory already exists; the first start of a new day
        // just creates that directory.
        if (!file.exists()) {
            file.mkdirs();
        } else {// 当 logOfApp 目录下存在日志子目录时，清理过期的日志子目录
            cleanUpWaste();
        }

    }

    /**
     * 获取单例对象
     *
     * @param context 安卓上下文对象，用来动态注册广播接收器
     * @return 日志记录对象
     */
    public static LogRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogRecorder(context);
        }
        return instance;
    }

    public void start() {
        // stop clears workThread, so each start after a stop builds a new thread.
        // A start while already recording keeps the running thread.
        if (workThread == null) {
            workThread = new RecordThread();
            workThread.start();
        }
    }

    public void stop() {
        if (workThread != null) {
            workThread.stopLogs();
            workThread = null;
        }
    }

    private class RecordThread extends Thread {
        private BufferedReader mReader = null;
        private volatile boolean isRecording = true;
        String[] cmds = null;
        private Process proc;
        private FileOutputStream out = null;
        int size = 0;

        public RecordThread() {
            super();
            try {
                // A failed open leaves out null, and run() retries the open when the first line
                // arrives.
                out = new FileOutputStream(new File(logDirOfDay, df.format(new Date()) + ".log"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // No shell runs the command, so the app's lines are picked by pid in run().
            cmds = new String[] {"logcat", "*:I"};
        }

        public void stopLogs() {
            isRecording = false;
        }

        @Override
        public void run() {
            // Restarts logcat whenever its output ends or throws while recording. The finally
            // block closes the current file each time, so every restart begins a new file.
            while (isRecording) {
                try {
                    proc = Runtime.getRuntime().exec(cmds);
                    // lastFlush belongs to LogRecorder, not the thread, and is reset at each
                    // logcat start so the 5 s flush timer counts from there.
                    lastFlush = SystemClock.elapsedRealtime();
                    mReader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
                    String line = null;
                    // readLine blocks, so after stopLogs the loop ends only when the next line
                    // arrives or the stream closes.
                    while (isRecording && (line = mReader.readLine()) != null) {
                        if (out == null) {
                            out = new FileOutputStream(new File(logDirOfDay, df.format(new Date()) + ".log"));
                        }
                        if (!isRecording) {
                            break;
                        }
                        int len = line.length();
                        if (len == 0) {
                            continue;
                        }
                        // Substring match on the pid digits: with pid 1234, any line containing
                        // 1234 anywhere is kept.
                        if (out != null && line.contains(pid + "")) {
                            out.write((line + "\n").getBytes());
                            size += len;
                            if (SystemClock.elapsedRealtime() - lastFlush >= 5000) {
                                // 5s刷新一次写文件
                                out.flush();
                                lastFlush = SystemClock.elapsedRealtime();
                            }

                            // Once 524288 characters are counted, the file is closed and out
                            // cleared. The next line then opens a new file named with the current
                            // second, in whatever logDirOfDay is at that moment.
                            if (size >= LOG_FILE_SIZE) {
                                out.flush();
                                out.close();
                                out = null;
                                size = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                    if (proc != null) {
                        proc.destroy();
                        proc = null;
                    }
                    if (mReader != null) {
                        try {
                            mReader.close();
                            mReader = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mReader = null;
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        out = null;
                    }
                }
            }
        }
    }

    long lastFlush;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? "" : intent.getAction();
        Log.e("LogRecord", "  onReceive :  " + intent.toString());
        if (Intent.ACTION_DATE_CHANGED.equals(action)) {// 日期改变
            // Recomputed from logOfApp, so the storage root chosen in init stays fixed even if
            // storage is later mounted or unmounted.
            logDirOfDay = logOfApp + File.separator + dirf.format(new Date());
            new File(logDirOfDay).mkdirs();
        }
    }

    void cleanUpWaste() {
        File dirOfApp = new File(logOfApp);
        // Only directories whose names parse as dates and have expired are removed. The logs
        // inside each one are deleted first, since File.delete does not remove a non-empty
        // directory.
        for (File f : dirOfApp.listFiles()) {
            if (f.isDirectory() && expired(f.getName())) {
                for (File log : f.listFiles()) {
                    log.delete();
                }
                f.delete();
            }
        }
    }

    /**
     * 判断日志目录的日期是否早于保存天数之前
     * 
     * @param logDirName
     *            表示日志目录名的字符串。这个格式应该为 yyyy-MM-dd
     */
    public boolean expired(String logDirName) {
        // The cutoff is now minus five days, at the current time of day. A directory name parses
        // to midnight, so the directory named for five days ago falls before the cutoff and
        // expires, while the one for four days ago is kept.
        Calendar soLongAgo = Calendar.getInstance();
        soLongAgo.add(Calendar.DATE, -SDCARD_LOG_FILE_SAVE_DAYS);
        Date soLongBefore = soLongAgo.getTime();
        boolean hasExpired = false;
        try {
            Date dir = dirf.parse(logDirName);
            hasExpired = dir.before(soLongBefore);
        } catch (ParseException e) {
            // 无法解析的目录名视为未过期
        }

        return hasExpired;
    }
}
