/*
 * Builds the PendingIntent a widget tap fires.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sydano.sydano.MainActivity;

// 위젯 탭 → 앱(MainActivity)을 uri 와 함께 연다. uri 가 null 이면 그냥 연다.
public final class LaunchIntents {
    public static PendingIntent create(Context context, Uri uri) {
        // NEW_TASK allows the start from outside an activity; CLEAR_TOP reuses a running
        // MainActivity and closes activities above it.
        Intent intent = new Intent(context, MainActivity.class)
                .setData(uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE stops the sender from changing the intent; FLAG_UPDATE_CURRENT refreshes
        // an existing equal PendingIntent.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
