/*
 * Builds an HTML error report from a category and a throwable, mails it through the Mail helper
 * and shows a toast with the outcome. The app key, manufacturer and context come from
 * ErrorLogger's static fields, so those must be set before the task runs. Because it calls
 * Looper.prepare, it needs a thread that has no looper yet.
 */
package com.mj.reflect;

import android.os.Looper;
import android.widget.Toast;

import com.gangtiexia.service.Mail;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mails an error report from a background thread. 在后台线程中以邮件发送错误报告。 <br>
 * 
 * 
 */
final class ErrorReportTask implements Runnable {
    
    /** The throwable. */
    private Throwable throwable;
    
    /** The category. */
    private String category;
    
    /**
     * Instantiates a new error report task.
     *
     * @param category the category
     * @param t the t
     */
    public ErrorReportTask(String category, Throwable t) {
        this.category = category;
        this.throwable = t;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        try {

            // Toast needs a thread with a Looper, so one is prepared before any Toast is made.
            Looper.prepare();

            
            // The subject carries the local time of sending, to the second.
            String subject = "抓猫SDK - Unkown exception "  + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Sections are separated with <br/> tags, because the body is HTML.
            StringBuilder buff = new StringBuilder("Category: " + category + "<br/><br/>");
            buff.append("Test env: " + ErrorLogger.appKey+ ", " + ErrorLogger.manufacturer + "<br/><br/>");

            // getMessage may return null, in which case the summary reads "null".
            buff.append("Summary: " + throwable.getMessage() + "<br/><br/>");
            // The full stack trace is formatted by ErrorLogger, the same text
            // ExceptionFormatter.format gives for logs.
            buff.append("Details: <br/>" + ErrorLogger.stackTraceToString(throwable));

            Mail m = new Mail("noreply@mailer.example", "MAIL_PASSWORD_PLACEHOLDER");

            String[] toArr = { "dev1@mailer.example","dev2@mailer.example","dev3@mailer.example", "dev4@mailer.example" };
            m.setTo(toArr);

            m.setFrom("sdk@mailer.example");

            m.setSubject(subject);
            m.setBody(buff.toString());

            // Only a true result from send gives the success toast; false shows the failure toast.
            if (m.send()) {
                Toast.makeText(ErrorLogger.context, "发现未知Exception，错误报告已经发送", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ErrorLogger.context, "错误报告邮件发送未成功", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            // Any throwable while building or sending the report ends in the same failure toast.
            Toast.makeText(ErrorLogger.context, "错误报告邮件发送未成功", Toast.LENGTH_LONG).show();
        }
        // loop() runs after both the success and failure paths so the queued toast can be
        // processed; the looper quits once it has, and the thread ends.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
