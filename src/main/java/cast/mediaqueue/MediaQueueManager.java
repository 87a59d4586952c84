/*
 * Receives a media queue's calls, notes each advanced sequence number, and forwards everything to
 * a ResyncingQueueCallback built around the delegate and this manager itself. The listener, logger
 * and sequence number are package-visible, so code in this package, such as that wrapper, can read
 * them.
 */
package cast.mediaqueue;

import android.util.Log;

import java.util.Locale;

/**
 * Takes the queue's events and hands them to the caller's delegate, wrapped in a
 * ResyncingQueueCallback. Keeps the last sequence number it has seen advance.
 */
public final class MediaQueueManager implements QueueEventCallback {
    
    final Logger logger = new Logger("MediaQueueManager");
    final MediaQueueListener listener;
    private final QueueEventCallback callback;
    long localSequenceNumber;
    
    public MediaQueueManager(final MediaQueueListener listener, final QueueEventCallback delegate) {
        this.listener = listener;
        this.callback = new ResyncingQueueCallback(this, delegate);
    }
    
    @Override
    public void onSequenceAdvanced(final long sequence) {
        // Stored before forwarding, so anything the wrapper reads back from this manager during
        // the call already sees the new number.
        localSequenceNumber = sequence;
        callback.onSequenceAdvanced(sequence);
    }
    
    @Override
    public void onQueueEvent(final long sequence, final int eventCode, final Object data) {
        callback.onQueueEvent(sequence, eventCode, data);
    }
    
    static final class Logger {
        private final String tag;
        
        Logger(final String tag) {
            this.tag = tag;
        }
        
        void log(final String format, final Object... args) {
            Log.i(tag, String.format(Locale.US, format, args));
        }
    }
    
}
