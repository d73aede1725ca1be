package com.solmenix.plan.module.login;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the phone's inbox. The stub server's SMS gateway prints each code it sends
 * ("SMS to PHONE: CODE"); this keeps the printed lines so a test can type the code it got.
 */
class SmsInbox extends PrintStream {

    private static final List<String> messages = new ArrayList<>();

    private SmsInbox(PrintStream out) {
        // Autoflush, and it wraps the previous stream, so every line still reaches the console.
        super(out, true);
    }

    /** Starts keeping what is printed (once per JVM). */
    static void open() {
        // Without this check a second open would wrap the inbox again, and every line would be
        // recorded twice.
        if (!(System.out instanceof SmsInbox)) {
            System.setOut(new SmsInbox(System.out));
        }
    }

    @Override
    public void println(String line) {
        // The list is read while the stub server may still be printing, so both sides lock it.
        synchronized (messages) {
            messages.add(line);
        }
        super.println(line);
    }

    /** The last code sent to the phone. */
    static String lastCode(String phone) {
        synchronized (messages) {
            // Searches newest first, so a code sent again replaces the older one.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).startsWith("SMS to " + phone + ": ")) {
                    return messages.get(i).substring(("SMS to " + phone + ": ").length()).trim();
                }
            }
        }
        // Fails the test instead of returning null when this phone got no code.
        throw new AssertionError("no SMS to " + phone);
    }
}
