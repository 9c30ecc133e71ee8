/*
 * A single shared instance, created lazily under a lock, takes over any exception that reaches the
 * default handler. It renders the stack trace to text, writes it to disk through FileUtil, and
 * then passes the same thread and exception to whichever handler was installed before it. init
 * must run before any crash, since uncaughtException reads the stored Context to find the files
 * directory.
 */
package com.lanralia.qrmaster.exception;

import android.content.Context;

import com.lanralia.qrmaster.utils.FileUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常处理：把异常堆栈写到私有目录 files/crash/crash-时间.log，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_DIR = "crash";

    private static CrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复init时不把自己记成原来的处理器
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        File file = new File(new File(mContext.getFilesDir(), CRASH_DIR),
                "crash-" + System.currentTimeMillis() + ".log");
        FileUtil.createFile(file);
        FileUtil.saveFile(file, writer.toString());

        // With no earlier handler, the method returns once the file is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
