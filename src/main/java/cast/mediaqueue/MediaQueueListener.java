/*
 * Callback contract for queue changes. Item-level events carry arrays of item IDs, while most
 * queue-level events take no arguments. The exception is onQueueChanged, which reports inserted
 * and removed IDs plus a current ID.
 */
package cast.mediaqueue;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

public interface MediaQueueListener {
    
    /**
     * A single newIndex is given for the whole itemIDs array.
     */
    void onItemMoved(final int[] itemIDs, final int newIndex);
    
    void onItemsLoaded(final MediaQueueItem[] items);
    void onError(final MediaError error);
    
    void onItemsRemoved(final int[] itemIDs);
    void onItemsUpdated(final int[] itemIDs);
    void onItemsPrefetched(final int[] itemIDs);
    
    void onQueueChanged(final List<Integer> insertedItemIDs, final List<Integer> removedItemIDs, final int currentID);
    void onQueueCleared();
    
    void onQueueStatusChanged();
    void onQueuePreloaded();
    void onQueueReset();
    void onQueueResynced();
    void onQueueCompleted();
    
}
