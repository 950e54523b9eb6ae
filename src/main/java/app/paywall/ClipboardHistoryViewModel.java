/*
 * Reads every row of the clipboard box, newest timestamp first, copies each into a ClipboardEntry
 * and exposes the list as Compose State. It loads once at construction and again only when refresh
 * is called, so new rows do not appear until then. Structural equality means a reload that yields
 * an equal list does not trigger recomposition.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModel;

import com.obrarex.bridge.db.ClipboardDataEntity;
import com.obrarex.bridge.db.ClipboardDataEntityInfo;
import com.obrarex.bridge.utils.ApplicationClass;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.query.Query;

/**
 * Holds the clipboard history read from the clipboard box, newest first.
 */
public final class ClipboardHistoryViewModel extends ViewModel {
    private final MutableState<List<ClipboardEntry>> entries =
            SnapshotStateKt.mutableStateOf(load(), SnapshotStateKt.structuralEqualityPolicy());

    public State<List<ClipboardEntry>> entries() {
        return entries;
    }

    public void refresh() {
        entries.setValue(load());
    }

    private static List<ClipboardEntry> load() {
        List<ClipboardEntry> list = new ArrayList<>();
        // The try-with-resources block closes the query after find has copied its results, whether
        // or not the loop throws.
        try (Query<ClipboardDataEntity> query = ApplicationClass.getClipboardDataBox().query()
                .orderDesc(ClipboardDataEntityInfo.timestampProperty).build()) {
            for (ClipboardDataEntity entity : query.find()) {
                // Copies the content, timestamp and device name, so the UI does not hold the
                // entities themselves.
                list.add(new ClipboardEntry(entity.getContent(), entity.getTimestamp(), entity.getDeviceName()));
            }
        }
        return list;
    }
}
