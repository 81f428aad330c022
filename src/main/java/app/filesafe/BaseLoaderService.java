package app.filesafe;

import com.tencent.wesecure.model.KeyedItem;

import java.util.LinkedList;

/** Runs queued load requests one by one on its own worker thread until stopped. */
public abstract class BaseLoaderService {
    private final LinkedList<KeyedItem> queue = new LinkedList<KeyedItem>();
    private final String name;
    private boolean running;

    public BaseLoaderService(String name) {
        this.name = name;
    }

    protected void startLoader() {
        running = true;
        new Thread(new Runnable() {
            public void run() {
                loop();
            }
        }, name).start();
    }

    private void loop() {
        while (true) {
            KeyedItem item;
            synchronized (queue) {
                while (running && queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        running = false;
                    }
                }
                if (!running)
                    break;
                item = queue.removeFirst();
            }
            processRequest(item);
        }
        onRelease();
    }

    public abstract void processRequest(KeyedItem request);

    public void onStart() {
    }

    /** Drops the pending requests and ends the worker, which then calls onRelease. */
    public void onStop() {
        synchronized (queue) {
            running = false;
            queue.clear();
            queue.notifyAll();
        }
    }

    protected void onRelease() {
    }

    /** False when stopped or the request is already queued. */
    public boolean addTask(KeyedItem request) {
        synchronized (queue) {
            if (!running || queue.contains(request))
                return false;
            queue.add(request);
            queue.notifyAll();
            return true;
        }
    }
}
