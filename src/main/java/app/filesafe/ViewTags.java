package app.filesafe;

import java.util.concurrent.atomic.AtomicInteger;

/** Keys for View.setTag(int, Object); the top byte must be at least 2, so they live in 0x7e...... */
public class ViewTags {
    private static final AtomicInteger next = new AtomicInteger(0x7e000001);

    public static int generateKey() {
        return next.getAndIncrement();
    }
}
