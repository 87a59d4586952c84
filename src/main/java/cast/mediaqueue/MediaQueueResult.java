/*
 * Mutable holder pairing a Cast MediaError with a JSONObject of custom data.
 */
package cast.mediaqueue;

import com.google.android.gms.cast.MediaError;

import org.json.JSONObject;

public final class MediaQueueResult {
    public MediaError error;
    public JSONObject customData;
}
