/*
 * Copies text to, reads text from and blanks the system clipboard; getInstance makes a new helper
 * on each call, each holding the application context's ClipboardManager.
 */
package com.solmenix.plan.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板
 */
public class ClipboardHelper {

    private final ClipboardManager manager;

    private ClipboardHelper(Context context) {
        manager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {
        return new ClipboardHelper(context);
    }

    public void copyText(String text) {
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 剪切板上的文字，没有为空串
     */
    public String getClipText() {
        ClipData clip = manager.getPrimaryClip();
        // Only the first item is read; a clip whose first item carries no text, such as a URI,
        // also gives an empty string.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public void clearClip() {
        manager.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
