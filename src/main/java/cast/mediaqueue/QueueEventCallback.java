/*
 * One call per sequence advance, and one per event with its sequence, code and payload.
 */
package cast.mediaqueue;

/**
 * Receives the media queue's sequence advances and events.
 */
public interface QueueEventCallback {
    
    void onSequenceAdvanced(final long sequence);
    
    void onQueueEvent(final long sequence, final int eventCode, final Object data);
    
}
