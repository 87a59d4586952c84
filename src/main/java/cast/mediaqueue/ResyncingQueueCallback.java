/*
 * Wraps another QueueEventCallback and forwards both callbacks to it with their arguments
 * unchanged. For event code 2001 it first logs the owner's local sequence number and tells the
 * owner's listener that the queue was resynced. When the delegate is null, nothing happens at all,
 * including the resync notice.
 */
package cast.mediaqueue;

final class ResyncingQueueCallback implements QueueEventCallback {
    
    final MediaQueueManager owner;
    final QueueEventCallback delegate;
    
    @Override
    public final void onSequenceAdvanced(final long sequence) {
        if (delegate != null)
            delegate.onSequenceAdvanced(sequence);
    }
    
    @Override
    public final void onQueueEvent(final long sequence, int eventCode, final Object data) {
        if (delegate != null) {
            // 2001: the local queue may be out of sync with the receiver queue
            if (eventCode == 2001) {
                owner.logger.log("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
                        owner.localSequenceNumber);
                // The listener is notified before forwarding, so it runs ahead of the delegate for
                // the same event.
                owner.listener.onQueueResynced();
            }
            delegate.onQueueEvent(sequence, eventCode, data);
        }
    }
    
    ResyncingQueueCallback(final MediaQueueManager owner, final QueueEventCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
    
}
