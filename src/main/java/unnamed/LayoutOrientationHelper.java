/*
 * The MarketWidgetUtils that createOrientationHelper returns over a layout manager. It fills in
 * the base class's hooks: compare-and-set on a task's value and waiters, linking waiters, matching
 * a task to a listener, typefaces from font files, and the enabled flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LayoutOrientationHelper extends MarketWidgetUtils {
    private static final AtomicReferenceFieldUpdater<ListenableTask, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(ListenableTask.class, Object.class, "value");
    private static final AtomicReferenceFieldUpdater<ListenableTask, TaskWaiter> WAITERS =
            AtomicReferenceFieldUpdater.newUpdater(ListenableTask.class, TaskWaiter.class, "waiters");

    public final ListLayoutManager layoutManager;
    public volatile boolean enabled;

    public LayoutOrientationHelper(ListLayoutManager layoutManager) {
        super(layoutManager);
        this.layoutManager = layoutManager;
    }

    @Override
    public boolean compareAndSetRef(ListenableTask task, Object expect, Object update) {
        return VALUE.compareAndSet(task, expect, update);
    }

    @Override
    public boolean compareAndSetState(ListenableTask task, TaskWaiter expect, TaskWaiter update) {
        return WAITERS.compareAndSet(task, expect, update);
    }

    @Override
    public void setWaiterThread(TaskWaiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public void transferWaiter(TaskWaiter from, TaskWaiter to) {
        from.next = to;
    }

    @Override
    public boolean matchesRequest(ListenableTask request, TaskListener requirement) {
        return requirement.task == request;
    }

    @Override
    public Typeface createFromFontFamily(Context context, FontFamilyEntry entry, Resources resources, int style) {
        return createFromFontFiles(context, entry.entries, style);
    }

    /**
     * Makes the typeface from the font file closest to style; null when there is no font.
     */
    @Override
    public Typeface createFromFontFiles(Context context, FontFileEntry[] fonts, int style) {
        FontFileEntry font = selectClosestWeight(fonts, style);
        return font == null ? null : Typeface.createFromFile(font.file);
    }

    @Override
    public void setEnabledState(boolean enable) {
        enabled = enable;
        onStateChanged(enable);
    }
}
