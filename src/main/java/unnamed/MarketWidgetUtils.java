/*
 * Builds and refreshes home-screen market quote widgets, and also carries unrelated static helpers
 * for coroutine continuations, system-property parsing, Java-to-Kotlin class-name mapping,
 * bitmaps, typefaces and file errors. The widget path starts at updateAllWidgets, which gathers
 * the symbols each widget shows and refreshes every distinct symbol on a worker pool under a
 * shared deadline. It then redraws each widget through updateWidget, which picks a layout from the
 * provider class and fills it through bindQuoteView. bindQuoteView reads cached quote JSON from
 * the "market_widgets" shared preferences and falls back to the item it was given. The refresh has
 * to come before the redraw, because the redraw only reads that cache. The continuation helpers
 * share the DispatchingContinuation reusable slot and the thread-context save and restore pattern.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lanmefen.app.MainActivity;
import com.lanmefen.app.MarketListWidget;
import com.lanmefen.app.MarketWidget;
import com.lanmefen.app.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import sun.misc.Unsafe;

/**
 * Abstract base whose instance side is a set of hooks for subclasses: compare-and-set on tasks and
 * waiters, typeface creation, and an enabled flag. A few of these hooks have defaults here.
 * createOrientationHelper returns a LayoutOrientationHelper as this type.
 */
public abstract class MarketWidgetUtils {
    public static final DefaultRegistry DEFAULT_REGISTRY = new DefaultRegistry();
    public static final NamedSymbol UNDEFINED = new NamedSymbol("UNDEFINED", 3);
    /**
     * Marker that claimCancellable writes into a dispatching continuation's reusable slot to show
     * that the slot is taken.
     */
    public static final NamedSymbol REUSABLE_CLAIMED = new NamedSymbol("REUSABLE_CLAIMED", 3);
    public static final NamedSymbol NO_OWNER = new NamedSymbol("NO_OWNER", 3);
    public static final OrdinalToken TOKEN_TWO = new OrdinalToken(2);
    public static final OrdinalToken TOKEN_THREE = new OrdinalToken(3);
    public static final OrdinalToken TOKEN_ZERO = new OrdinalToken(0);
    public static final OrdinalToken TOKEN_ONE = new OrdinalToken(1);
    public static final ViewClassRole LIST_VIEW_ROLE = new ViewClassRole("android.widget.ListView");
    public static final ViewClassRole RADIO_GROUP_ROLE = new ViewClassRole("android.widget.RadioGroup");
    public static final ViewClassRole MENU_ITEM_ROLE = new ViewClassRole("android.view.MenuItem");
    public static final VariantKey DEFAULT_VARIANT_KEY = new VariantKey(13);

    public MarketWidgetUtils(ListLayoutManager source) {
        new Rect();
    }

    /**
     * Redraws one widget. It returns without drawing when the widget has no provider info or
     * provider component. The provider class decides the layout: the list widget gets a row per
     * item, and any other widget gets a single quote view.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
        ComponentName componentName = appWidgetInfo != null ? appWidgetInfo.provider : null;
        if (componentName != null) {
            // The item count depends on the widget type and its minimum height; see
            // getWidgetItems.
            List<JSONObject> list = getWidgetItems(context, appWidgetManager, widgetId);
            boolean isListWidget = CommonHelpers.areEqual(componentName.getClassName(), MarketListWidget.class.getName());
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), isListWidget ? R.layout.market_widget_large : R.layout.market_widget);
            if (isListWidget) {
                // Rows are appended on every update, so the container is emptied first; without
                // this, each refresh would stack duplicate rows.
                remoteViews.removeAllViews(R.id.widget_rows);
                for (JSONObject quote : list) {
                    RemoteViews rowViews = new RemoteViews(context.getPackageName(), R.layout.market_widget_row);
                    bindQuoteView(context, rowViews, quote, widgetId);
                    remoteViews.addView(R.id.widget_rows, rowViews);
                }
                // The whole list widget opens the first item's symbol when clicked. When that item
                // has no valid slug, no root click intent is set.
                String validSlug = MarketWidgetCatalog.validSlug((JSONObject) CollectionHelpers.first(list));
                if (validSlug != null) {
                    remoteViews.setOnClickPendingIntent(R.id.widget_root, buildSymbolIntent(context, widgetId, validSlug));
                }
            } else {
                // The non-list widget binds the first item straight into its own layout rather
                // than into a row layout.
                bindQuoteView(context, remoteViews, (JSONObject) CollectionHelpers.first(list), widgetId);
            }
            // Pushes the complete RemoteViews, which replaces whatever the widget showed before.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Resumes continuation with the outcome stored in task. A non-null exceptional result becomes
     * a Result.Failure, and any other state becomes the successful value. When undispatched is
     * false, the outcome is passed straight to resumeWith.
     */
    public static final void resumeCancellable(ReusableContinuation task, Continuation continuation, boolean undispatched) {
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);
        Object result = Result.constructor_impl(exception != null ? new Result.Failure(exception) : task.getSuccessfulResult(state));
        if (!undispatched) {
            continuation.resumeWith(result);
            return;
        }
        // In the undispatched case the continuation must be a DispatchingContinuation. getClass
        // throws on null, and the cast throws for any other type.
        continuation.getClass();
        DispatchingContinuation dispatching = (DispatchingContinuation) continuation;
        Continuation delegate = dispatching.delegate;
        Object countOrElement = dispatching.countOrElement;
        ExecutionContext context = delegate.getContext();
        // Installs the delegate's thread-context elements for the duration of the resume. When the
        // returned old value is not NO_THREAD_ELEMENTS, an undispatched completion gets a say in
        // whether to restore it.
        Object oldValue = ThreadContextSupport.updateThreadContext(context, countOrElement);
        UndispatchedCompletion completion = oldValue != ThreadContextSupport.NO_THREAD_ELEMENTS ? CommonHelpers.updateUndispatchedCompletion(delegate, context, oldValue) : null;
        try {
            delegate.resumeWith(result);
        } finally {
            // The restore runs in finally, so the thread context is put back even when the
            // delegate throws. It is skipped only when a completion exists and clearThreadContext
            // returns false.
            if (completion == null || completion.clearThreadContext()) {
                ThreadContextSupport.restoreThreadContext(context, oldValue);
            }
        }
    }

    /**
     * Resumes a continuation, dispatching it when its dispatcher asks for that. Any other
     * continuation type is resumed directly. A failed result is stored as a FailedCompletion, and
     * a successful result is stored as the raw value.
     */
    public static final void resumeDispatched(Object result, Continuation continuation) {
        if (!(continuation instanceof DispatchingContinuation)) {
            continuation.resumeWith(result);
            return;
        }
        DispatchingContinuation dispatching = (DispatchingContinuation) continuation;
        TaskDispatcher dispatcher = dispatching.dispatcher;
        Continuation delegate = dispatching.delegate;
        Throwable failure = Result.exceptionOrNull_impl(result);
        Object state = failure == null ? result : new FailedCompletion(failure, false);
        // When the dispatcher needs to dispatch, the state and resume mode 1 are stored on the
        // wrapper before dispatch, so the wrapper can resume with them when it later runs.
        if (dispatcher.isDispatchNeeded(delegate.getContext())) {
            dispatching.pendingState = state;
            dispatching.resumeMode = 1;
            dispatcher.dispatch(delegate.getContext(), dispatching);
            return;
        }
        TaskEventLoop eventLoop = EventLoopHolder.current();
        // Once the current event loop's useCount is at or above UNCONFINED, the continuation is
        // not resumed on this stack. Instead it is parked on the loop's unconfined queue, which is
        // created on first use.
        if (eventLoop.useCount >= TaskEventLoop.UNCONFINED) {
            dispatching.pendingState = state;
            dispatching.resumeMode = 1;
            TaskDeque queue = eventLoop.unconfinedQueue;
            if (queue == null) {
                queue = new TaskDeque();
                eventLoop.unconfinedQueue = queue;
            }
            queue.addLast(dispatching);
            return;
        }
        // Raises the use count for the inline run. Every exit path below lowers it exactly once:
        // after normal completion, after a handled fatal exception, or just before rethrowing.
        eventLoop.incrementUseCount(true);
        try {
            // The delegate is resumed in place only when its context has no job or the job is
            // still active. A cancelled job turns the resume into a failure carrying the job's
            // cancellation exception.
            JobHandle job = (JobHandle) delegate.getContext().get(VariantKey.JOB_KEY);
            if (job == null || job.isActive()) {
                Object countOrElement = dispatching.countOrElement;
                ExecutionContext context = delegate.getContext();
                Object oldValue = ThreadContextSupport.updateThreadContext(context, countOrElement);
                UndispatchedCompletion completion = oldValue != ThreadContextSupport.NO_THREAD_ELEMENTS ? CommonHelpers.updateUndispatchedCompletion(delegate, context, oldValue) : null;
                try {
                    delegate.resumeWith(result);
                } finally {
                    if (completion == null || completion.clearThreadContext()) {
                        ThreadContextSupport.restoreThreadContext(context, oldValue);
                    }
                }
            } else {
                CancellationException cancellation = job.getCancellationException();
                dispatching.resumeWith(Result.constructor_impl(new Result.Failure(cancellation)));
            }
            // Calls processUnconfinedEvent until it returns false, so those events are processed
            // while this call still holds the raised use count.
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (Throwable th) {
            try {
                dispatching.handleFatalException(th);
            } catch (Throwable fatal) {
                eventLoop.decrementUseCount();
                throw fatal;
            }
        }
        eventLoop.decrementUseCount();
    }

    /**
     * Maps a Java class name to the simple name Kotlin uses for it. A primitive and its box give
     * the same answer, for example "int" and "java.lang.Integer" both give "Int". A Java switch on
     * a null string throws NullPointerException.
     */
    public static String javaToKotlinSimpleName(String className) {
        switch (className) {
            case "boolean":
            case "java.lang.Boolean":
                return "Boolean";
            case "byte":
            case "java.lang.Byte":
                return "Byte";
            case "char":
            case "java.lang.Character":
                return "Char";
            case "double":
            case "java.lang.Double":
                return "Double";
            case "float":
            case "java.lang.Float":
                return "Float";
            case "int":
            case "java.lang.Integer":
                return "Int";
            case "long":
            case "java.lang.Long":
                return "Long";
            case "short":
            case "java.lang.Short":
                return "Short";
            case "java.lang.Object":
                return "Any";
            case "java.lang.String":
                return "String";
            case "java.lang.CharSequence":
                return "CharSequence";
            case "java.lang.Throwable":
                return "Throwable";
            case "java.lang.Cloneable":
                return "Cloneable";
            case "java.lang.Number":
                return "Number";
            case "java.lang.Comparable":
                return "Comparable";
            case "java.lang.Enum":
                return "Enum";
            case "java.lang.annotation.Annotation":
                return "Annotation";
            case "java.lang.Iterable":
                return "Iterable";
            case "java.util.Iterator":
                return "Iterator";
            case "java.util.Collection":
                return "Collection";
            case "java.util.List":
                return "List";
            case "java.util.Set":
                return "Set";
            case "java.util.ListIterator":
                return "ListIterator";
            case "java.util.Map":
                return "Map";
            case "java.util.Map$Entry":
                return "Entry";
            // Each primitive and String companion class, and the Enum companion class, share the
            // simple name "Companion".
            case "kotlin.jvm.internal.BooleanCompanionObject":
            case "kotlin.jvm.internal.ByteCompanionObject":
            case "kotlin.jvm.internal.CharCompanionObject":
            case "kotlin.jvm.internal.DoubleCompanionObject":
            case "kotlin.jvm.internal.EnumCompanionObject":
            case "kotlin.jvm.internal.FloatCompanionObject":
            case "kotlin.jvm.internal.IntCompanionObject":
            case "kotlin.jvm.internal.LongCompanionObject":
            case "kotlin.jvm.internal.ShortCompanionObject":
            case "kotlin.jvm.internal.StringCompanionObject":
                return "Companion";
            case "kotlin.jvm.functions.Function0":
                return "Function0";
            case "kotlin.jvm.functions.Function1":
                return "Function1";
            case "kotlin.jvm.functions.Function10":
                return "Function10";
            case "kotlin.jvm.functions.Function11":
                return "Function11";
            case "kotlin.jvm.functions.Function12":
                return "Function12";
            case "kotlin.jvm.functions.Function13":
                return "Function13";
            case "kotlin.jvm.functions.Function14":
                return "Function14";
            case "kotlin.jvm.functions.Function15":
                return "Function15";
            case "kotlin.jvm.functions.Function16":
                return "Function16";
            case "kotlin.jvm.functions.Function17":
                return "Function17";
            case "kotlin.jvm.functions.Function18":
                return "Function18";
            case "kotlin.jvm.functions.Function19":
                return "Function19";
            case "kotlin.jvm.functions.Function2":
                return "Function2";
            case "kotlin.jvm.functions.Function20":
                return "Function20";
            case "kotlin.jvm.functions.Function21":
                return "Function21";
            case "kotlin.jvm.functions.Function22":
                return "Function22";
            case "kotlin.jvm.functions.Function3":
                return "Function3";
            case "kotlin.jvm.functions.Function4":
                return "Function4";
            case "kotlin.jvm.functions.Function5":
                return "Function5";
            case "kotlin.jvm.functions.Function6":
                return "Function6";
            case "kotlin.jvm.functions.Function7":
                return "Function7";
            case "kotlin.jvm.functions.Function8":
                return "Function8";
            case "kotlin.jvm.functions.Function9":
                return "Function9";
            // Names outside the table give null, so callers have to handle a missing mapping.
            default:
                return null;
        }
    }

    /**
     * Reads a system property as a long, checks it against an inclusive minValue..maxValue range,
     * and throws IllegalStateException for unparsable or out-of-range values. When the property is
     * absent or cannot be read, defaultValue comes back without any range check.
     */
    public static final long getSystemLongProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
        String value = null;
        try {
            // A SecurityException is handled exactly like an unset property.
            value = System.getProperty(propertyName);
        } catch (SecurityException unused) {
        }
        if (value == null) {
            return defaultValue;
        }
        int length = value.length();
        Long parsed = null;
        // An empty string never sets parsed, so it is reported as an unrecognized value.
        if (length != 0) {
            int index = 0;
            char firstChar = value.charAt(0);
            // The overflow bound for positive input is -Long.MAX_VALUE; a leading '-' widens it to
            // Long.MIN_VALUE.
            long limit = -Long.MAX_VALUE;
            boolean negative = false;
            boolean valid = true;
            // Only a first character below '0' is checked for a sign. A lone "+" or "-" is
            // rejected, and other non-digit first characters are caught later by Character.digit.
            if (firstChar < '0') {
                if (length == 1) {
                    valid = false;
                } else if (firstChar == '+') {
                    index = 1;
                } else if (firstChar == '-') {
                    limit = Long.MIN_VALUE;
                    negative = true;
                    index = 1;
                } else {
                    valid = false;
                }
            }
            if (valid) {
                // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
                long accumulated = 0L;
                // The first time accumulated drops below this starting value, it is replaced by
                // limit / 10. A second drop below the replaced value stops the parse as an
                // overflow.
                long multiplyLimit = -256204778801521550L;
                while (true) {
                    if (index >= length) {
                        // The digits were built as a negative number, so the sign flips only for
                        // positive input. Example: "42" builds -4 and then -42, and returns 42;
                        // "-12" builds -12 and keeps it.
                        parsed = negative ? Long.valueOf(accumulated) : Long.valueOf(-accumulated);
                        break;
                    }
                    // Character.digit also accepts non-ASCII Unicode decimal digits. Any other
                    // character ends the loop with parsed still null.
                    int digit = Character.digit(value.charAt(index), 10);
                    if (digit < 0) {
                        break;
                    }
                    if (accumulated < multiplyLimit) {
                        if (multiplyLimit != -256204778801521550L) {
                            break;
                        }
                        multiplyLimit = limit / 10L;
                        if (accumulated < multiplyLimit) {
                            break;
                        }
                    }
                    long multiplied = accumulated * 10L;
                    long digitValue = digit;
                    // Checking multiplied against limit + digit before subtracting keeps the
                    // subtraction from overflowing. For example, "9223372036854775808" without a
                    // sign is rejected here.
                    if (multiplied < limit + digitValue) {
                        break;
                    }
                    accumulated = multiplied - digitValue;
                    index++;
                }
            }
        }
        if (parsed == null) {
            throw new IllegalStateException("System property '" + propertyName + "' has unrecognized value '" + value + "'");
        }
        long longValue = parsed.longValue();
        // The range is inclusive at both ends. Example: with range 1..2097150, a value of 0 throws
        // and a value of 2097150 passes.
        if (minValue > longValue || longValue > maxValue) {
            throw new IllegalStateException("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + '\'');
        }
        return longValue;
    }

    /**
     * Delegates with a minimum of 1 and a maximum chosen by bit 8 of flags: Integer.MAX_VALUE when
     * it is set, 2097150 otherwise. Both maxima fit in an int, so the cast cannot wrap for values
     * that pass the range check.
     */
    public static int getSystemIntProperty(String propertyName, int defaultValue, int flags) {
        return (int) getSystemLongProperty(propertyName, defaultValue, 1L, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150L);
    }

    /**
     * Returns the first N symbols configured for a widget. N is 1 for a non-list widget; for the
     * list widget, N comes from its minimum height.
     */
    public static List getWidgetItems(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
        ComponentName componentName;
        String className = (appWidgetInfo == null || (componentName = appWidgetInfo.provider) == null) ? null : componentName.getClassName();
        boolean isListWidget = CommonHelpers.areEqual(className, MarketListWidget.class.getName());
        // Bundle.getInt returns 0 for a missing key, and 0 falls through to the largest count.
        int minHeight = appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        // Example: minHeight 120 gives 2 rows, 200 gives 3, and 240 or 0 gives 4. The bounds are
        // inclusive at 185 and 225, so 185 already yields 3.
        int count = isListWidget ? (1 <= minHeight && minHeight < 185 ? 2 : 185 <= minHeight && minHeight < 225 ? 3 : 4) : 1;
        // The loaded symbols are cut to count entries; fewer stored symbols means fewer rows.
        return CollectionHelpers.take(count, MarketWidgetCatalog.loadSymbols(context, widgetId));
    }

    /**
     * Turns an EXIF orientation value into a mirrored bitmap for orientations 2, 4, 5 and 7.
     * Values 1, 3, 6 and 8 return the input unchanged, and a null bitmap returns null.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            return null;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_270:
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                switch (orientation) {
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        // Scaling by -1 on one axis around the centre mirrors the image within its
                        // own bounds. Orientation 2 flips horizontally and 4 flips vertically.
                        matrix.setScale(-1.0f, 1.0f, width / 2.0f, height / 2.0f);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.setScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        matrix.setScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setScale(-1.0f, 1.0f, width / 2.0f, height / 2.0f);
                        break;
                }
                // The last argument enables filtering while the matrix is applied.
                Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                // The source is recycled whenever a new bitmap was produced, so callers must use
                // only the returned bitmap afterwards.
                if (transformed != bitmap) {
                    bitmap.recycle();
                }
                return transformed;
            // Unrecognized values are logged and the bitmap is returned untouched.
            default:
                Log.e("ImageUtils", "Unknown EXIF orientation: " + orientation);
                return bitmap;
        }
        return bitmap;
    }

    /**
     * Wraps cause in a new IOException whose message adds the file's canonical path and free
     * space. If resolving the canonical path itself fails, the message says so instead, and the
     * original cause is kept either way.
     */
    public static IOException withFileMetadata(File file, IOException cause) {
        StringBuilder sb = new StringBuilder("Inoperable file:");
        try {
            sb.append(" canonical[" + file.getCanonicalPath() + "] freeSpace[" + file.getFreeSpace() + "]");
        } catch (IOException unused) {
            sb.append(" failed to attach additional metadata");
        }
        return new IOException(sb.toString(), cause);
    }

    /**
     * Returns the withFileMetadata exception for the file itself. The message describes the file,
     * not its parent.
     */
    public static IOException withParentMetadata(File file, IOException cause) {
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return withFileMetadata(file, cause);
        }
        if (!parentFile.exists()) {
            return withFileMetadata(file, cause);
        }
        if (parentFile.isFile()) {
            if (parentFile.canRead()) {
                return parentFile.canWrite() ? withFileMetadata(file, cause) : withFileMetadata(file, cause);
            }
            return parentFile.canWrite() ? withFileMetadata(file, cause) : withFileMetadata(file, cause);
        }
        if (parentFile.canRead()) {
            return parentFile.canWrite() ? withFileMetadata(file, cause) : withFileMetadata(file, cause);
        }
        return parentFile.canWrite() ? withFileMetadata(file, cause) : withFileMetadata(file, cause);
    }

    /**
     * Gives the fully qualified Kotlin name for a Java class name. Collection types land under
     * kotlin.collections, and companion classes map to the Companion of their owner. Unknown names
     * give null.
     */
    public static String javaToKotlinName(String className) {
        switch (className) {
            case "boolean":
            case "java.lang.Boolean":
                return "kotlin.Boolean";
            case "byte":
            case "java.lang.Byte":
                return "kotlin.Byte";
            case "char":
            case "java.lang.Character":
                return "kotlin.Char";
            case "double":
            case "java.lang.Double":
                return "kotlin.Double";
            case "float":
            case "java.lang.Float":
                return "kotlin.Float";
            case "int":
            case "java.lang.Integer":
                return "kotlin.Int";
            case "long":
            case "java.lang.Long":
                return "kotlin.Long";
            case "short":
            case "java.lang.Short":
                return "kotlin.Short";
            case "java.lang.Object":
                return "kotlin.Any";
            case "java.lang.String":
                return "kotlin.String";
            case "java.lang.CharSequence":
                return "kotlin.CharSequence";
            case "java.lang.Throwable":
                return "kotlin.Throwable";
            case "java.lang.Cloneable":
                return "kotlin.Cloneable";
            case "java.lang.Number":
                return "kotlin.Number";
            case "java.lang.Comparable":
                return "kotlin.Comparable";
            case "java.lang.Enum":
                return "kotlin.Enum";
            case "java.lang.annotation.Annotation":
                return "kotlin.Annotation";
            case "java.lang.Iterable":
                return "kotlin.collections.Iterable";
            case "java.util.Iterator":
                return "kotlin.collections.Iterator";
            case "java.util.Collection":
                return "kotlin.collections.Collection";
            case "java.util.List":
                return "kotlin.collections.List";
            case "java.util.Set":
                return "kotlin.collections.Set";
            case "java.util.ListIterator":
                return "kotlin.collections.ListIterator";
            case "java.util.Map":
                return "kotlin.collections.Map";
            // The binary nested-class name with '$' becomes the dotted Kotlin form Map.Entry.
            case "java.util.Map$Entry":
                return "kotlin.collections.Map.Entry";
            case "kotlin.jvm.internal.BooleanCompanionObject":
                return "kotlin.Boolean.Companion";
            case "kotlin.jvm.internal.ByteCompanionObject":
                return "kotlin.Byte.Companion";
            case "kotlin.jvm.internal.CharCompanionObject":
                return "kotlin.Char.Companion";
            case "kotlin.jvm.internal.DoubleCompanionObject":
                return "kotlin.Double.Companion";
            case "kotlin.jvm.internal.EnumCompanionObject":
                return "kotlin.Enum.Companion";
            case "kotlin.jvm.internal.FloatCompanionObject":
                return "kotlin.Float.Companion";
            case "kotlin.jvm.internal.IntCompanionObject":
                return "kotlin.Int.Companion";
            case "kotlin.jvm.internal.LongCompanionObject":
                return "kotlin.Long.Companion";
            case "kotlin.jvm.internal.ShortCompanionObject":
                return "kotlin.Short.Companion";
            case "kotlin.jvm.internal.StringCompanionObject":
                return "kotlin.String.Companion";
            case "kotlin.jvm.functions.Function0":
                return "kotlin.Function0";
            case "kotlin.jvm.functions.Function1":
                return "kotlin.Function1";
            case "kotlin.jvm.functions.Function10":
                return "kotlin.Function10";
            case "kotlin.jvm.functions.Function11":
                return "kotlin.Function11";
            case "kotlin.jvm.functions.Function12":
                return "kotlin.Function12";
            case "kotlin.jvm.functions.Function13":
                return "kotlin.Function13";
            case "kotlin.jvm.functions.Function14":
                return "kotlin.Function14";
            case "kotlin.jvm.functions.Function15":
                return "kotlin.Function15";
            case "kotlin.jvm.functions.Function16":
                return "kotlin.Function16";
            case "kotlin.jvm.functions.Function17":
                return "kotlin.Function17";
            case "kotlin.jvm.functions.Function18":
                return "kotlin.Function18";
            case "kotlin.jvm.functions.Function19":
                return "kotlin.Function19";
            case "kotlin.jvm.functions.Function2":
                return "kotlin.Function2";
            case "kotlin.jvm.functions.Function20":
                return "kotlin.Function20";
            case "kotlin.jvm.functions.Function21":
                return "kotlin.Function21";
            case "kotlin.jvm.functions.Function22":
                return "kotlin.Function22";
            case "kotlin.jvm.functions.Function3":
                return "kotlin.Function3";
            case "kotlin.jvm.functions.Function4":
                return "kotlin.Function4";
            case "kotlin.jvm.functions.Function5":
                return "kotlin.Function5";
            case "kotlin.jvm.functions.Function6":
                return "kotlin.Function6";
            case "kotlin.jvm.functions.Function7":
                return "kotlin.Function7";
            case "kotlin.jvm.functions.Function8":
                return "kotlin.Function8";
            case "kotlin.jvm.functions.Function9":
                return "kotlin.Function9";
            default:
                return null;
        }
    }

    /**
     * Orientations 0 and 1 each yield a LayoutOrientationHelper over the given layout manager. Any
     * other value is reported through Failures.invalidArgument, and null is returned only if that
     * call comes back.
     */
    public static MarketWidgetUtils createOrientationHelper(ListLayoutManager layoutManager, int orientation) {
        if (orientation == 0) {
            return new LayoutOrientationHelper(layoutManager);
        }
        if (orientation == 1) {
            return new LayoutOrientationHelper(layoutManager);
        }
        Failures.invalidArgument("invalid orientation");
        return null;
    }

    /**
     * Picks the font whose weight and italic flag best fit style. Typeface.BOLD in style asks for
     * weight 700 instead of 400, and Typeface.ITALIC asks for italic. An empty array gives null.
     */
    public static FontFileEntry selectClosestWeight(FontFileEntry[] fonts, int style) {
        int targetWeight = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle.FONT_WEIGHT_BOLD;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontFileEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileEntry font : fonts) {
            // Weight distance counts double and an italic mismatch adds 1, so the weight
            // difference decides unless two weights are equally close. Example: for style 3, a 600
            // italic font scores 200 and a 700 upright font scores 1, so the upright one wins.
            int score = (Math.abs(font.weight - targetWeight) * 2) + (font.italic == italic ? 0 : 1);
            // The comparison is strict, so among equal scores the earliest font in the array is
            // kept.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Returns the element when its key equals key, otherwise null; key must not be null.
     */
    public static ContextElement matchKey(ContextElement element, ContextKey key) {
        key.getClass();
        if (CommonHelpers.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * Finds the initial route. A "--route=" argument in the application's metadata wins over the
     * bundle entry, and when neither is present the result is null.
     */
    public static String getInitialRoute(FlutterHost host, Bundle bundle) {
        String route = null;
        try {
            // If the package cannot be found, the exception is swallowed and the lookup simply
            // moves on to the bundle.
            ArrayList args = ShellArguments.fromMetaData(host.getPackageManager().getApplicationInfo(host.getPackageName(), PackageManager.GET_META_DATA).metaData);
            if (args != null) {
                int size = args.size();
                for (int index = 0; index < size; index++) {
                    String arg = (String) args.get(index);
                    if (arg != null && arg.startsWith("--route=")) {
                        // Eight characters is the length of "--route=", so "--route=/home" yields
                        // "/home". Only the first matching argument is used.
                        route = arg.substring(8);
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (route != null) {
            return route;
        }
        if (bundle != null) {
            return bundle.getString("io.flutter.InitialRoute");
        }
        return null;
    }

    /**
     * Returns the wrapper class for a primitive Java class, including Void for void; any
     * non-primitive class comes back unchanged.
     */
    public static final Class boxPrimitiveType(KotlinClassRef classRef) {
        Class cls = classRef.javaClass;
        if (!cls.isPrimitive()) {
            return cls;
        }
        switch (cls.getName()) {
            case "boolean":
                return Boolean.class;
            case "byte":
                return Byte.class;
            case "char":
                return Character.class;
            case "double":
                return Double.class;
            case "float":
                return Float.class;
            case "int":
                return Integer.class;
            case "long":
                return Long.class;
            case "short":
                return Short.class;
            case "void":
                return Void.class;
            default:
                return cls;
        }
    }

    /**
     * Returns a ReusableContinuation for continuation. For a DispatchingContinuation it tries to
     * take over the instance cached in the reusable slot, and otherwise it builds a new one. The
     * slot is read and changed through Unsafe at REUSABLE_OFFSET, so each transition must go
     * through these volatile or compare-and-swap operations.
     */
    public static final ReusableContinuation claimCancellable(Continuation continuation) {
        if (!(continuation instanceof DispatchingContinuation)) {
            // Continuations of other types get a new instance with mode argument 1; the fallback
            // at the end uses 2.
            return new ReusableContinuation(1, continuation);
        }
        DispatchingContinuation dispatching = (DispatchingContinuation) continuation;
        long offset = DispatchingContinuation.REUSABLE_OFFSET;
        Unsafe unsafe;
        ReusableContinuation reusable = null;
        ReusableContinuation claimed;
        claim:
        while (true) {
            unsafe = UnsafeAccess.UNSAFE;
            Object current = unsafe.getObjectVolatile(dispatching, offset);
            NamedSymbol claimedMarker = REUSABLE_CLAIMED;
            // An empty slot is marked as claimed, and the method then falls through to creating a
            // new instance.
            if (current == null) {
                unsafe.putObjectVolatile(dispatching, offset, claimedMarker);
                claimed = null;
                break;
            }
            if (current instanceof ReusableContinuation) {
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    // Atomically swaps the cached instance for the claimed marker. A failed swap
                    // is retried while the slot still holds that same instance.
                    if (unsafe.compareAndSwapObject(dispatching, DispatchingContinuation.REUSABLE_OFFSET, current, claimedMarker)) {
                        claimed = (ReusableContinuation) current;
                        break claim;
                    }
                } while (unsafe.getObjectVolatile(dispatching, offset) == current);
                // The slot changed under us, so the outer loop rereads it from scratch.
                continue;
            }
            // When the slot holds the claimed marker or a Throwable, the loop keeps rereading
            // until it changes. Any other content is reported as an inconsistent state.
            if (current != claimedMarker && !(current instanceof Throwable)) {
                Failures.inconsistentState(current, "Inconsistent state ");
                return null;
            }
        }
        if (claimed != null) {
            long stateOffset = ReusableContinuation.STATE_OFFSET;
            Object state = unsafe.getObjectVolatile(claimed, stateOffset);
            // A claimed instance that already completed with an idempotent resume is detached from
            // its parent and not reused. In that case a fresh instance is returned instead.
            if ((state instanceof CompletedResumeState) && ((CompletedResumeState) state).idempotentResume != null) {
                claimed.detachChild();
            } else {
                // Resets the decision field and marks the state active, so the reused instance
                // behaves like a newly created one.
                unsafe.putIntVolatile(claimed, ReusableContinuation.DECISION_OFFSET, 536870911);
                unsafe.putObjectVolatile(claimed, stateOffset, ActiveMarker.INSTANCE);
                reusable = claimed;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        return new ReusableContinuation(2, continuation);
    }

    /**
     * Casts a stored object to QueueSegment. The NO_SEGMENT sentinel is reported through
     * Failures.illegalState instead of being cast.
     */
    public static final QueueSegment castSegment(Object obj) {
        if (obj == ListLayoutManager.NO_SEGMENT) {
            Failures.illegalState("Does not contain segment");
            return null;
        }
        return (QueueSegment) obj;
    }

    /**
     * Identity comparison against the sentinel; an equal but distinct object does not count.
     */
    public static final boolean isNoSegment(Object obj) {
        return obj == ListLayoutManager.NO_SEGMENT;
    }

    /**
     * UTF-8 continuation bytes (10xxxxxx) read as signed Java bytes fall in -128..-65. So this is
     * true for every byte that can start a character, including ASCII.
     */
    public static boolean isUtf8LeadByte(byte value) {
        return value > -65;
    }

    /**
     * Builds the PendingIntent that opens MainActivity on a symbol's deep link.
     */
    public static PendingIntent buildSymbolIntent(Context context, int requestCode, String symbol) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sampleapp://symbols/".concat(symbol)));
        // The widget id is passed as the request code, so each widget gets its own PendingIntent
        // and does not reuse another widget's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pendingIntent.getClass();
        return pendingIntent;
    }

    /**
     * Takes the key out of a one-element context: a matching key leaves the empty context, and any
     * other key leaves the element unchanged.
     */
    public static ExecutionContext removeKey(ContextElement element, ContextKey key) {
        key.getClass();
        return CommonHelpers.areEqual(element.getKey(), key) ? EmptyExecutionContext.INSTANCE : element;
    }

    /**
     * Fills one quote view. It uses the cached copy of the quote when one exists, and derives the
     * name, code, formatted price, change arrow, status line, flag image and click target.
     */
    public static void bindQuoteView(Context context, RemoteViews remoteViews, JSONObject quote, int widgetId) {
        quote.getClass();
        String language = MarketWidgetCatalog.resolveLanguage(context);
        // The cache key combines the current language and the slug, for example "quote.fa.usd".
        // The ".checked" and ".failed" entries hang off the same key.
        String cacheKey = "quote." + language + "." + MarketWidgetCatalog.validSlug(quote);
        SharedPreferences sharedPreferences = context.getSharedPreferences("market_widgets", Context.MODE_PRIVATE);
        // Without a cached entry, the passed-in quote is shown as it is.
        JSONObject cached = MarketWidgetCatalog.parseObject(sharedPreferences.getString(cacheKey, null));
        if (cached == null) {
            cached = quote;
        }
        long checkedAt = sharedPreferences.getLong(cacheKey.concat(".checked"), 0L);
        // The quote counts as fresh only when it was checked less than 1800000 ms (30 minutes)
        // ago, the last check did not fail, and the data is not marked last_known. A checkedAt of
        // 0 is therefore always stale.
        boolean stale = !(System.currentTimeMillis() - checkedAt < 1800000L
                && !sharedPreferences.getBoolean(cacheKey.concat(".failed"), false)
                && !cached.optBoolean("last_known"));
        String updatedAt = cached.optString("updated_at");
        Date date = null;
        if (!TextHelpers.isBlank(updatedAt)) {
            // Tries ISO timestamps with milliseconds first, then without, parsing with
            // Locale.ROOT. The first pattern that parses wins.
            Iterator it = ArrayHelpers.asList(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"}).iterator();
            while (it.hasNext()) {
                String pattern = (String) it.next();
                Object parsed;
                try {
                    parsed = Result.constructor_impl(new SimpleDateFormat(pattern, Locale.ROOT).parse(updatedAt));
                } catch (Throwable th) {
                    parsed = Result.constructor_impl(new Result.Failure(th));
                }
                // Parse errors are caught and turned into null, so a malformed updated_at simply
                // moves on to the next pattern.
                if (Result.isFailure_impl(parsed)) {
                    parsed = null;
                }
                date = (Date) parsed;
                if (date != null) {
                    break;
                }
            }
        }
        // If updated_at is missing or unreadable, the last check time is used instead, but only
        // when it is positive.
        if (date == null) {
            date = checkedAt > 0L ? new Date(checkedAt) : null;
        }
        String priceForLabel = cached.optString("price");
        // A non-numeric price shows the no-price label. A numeric but stale price shows the
        // last-price label, and a fresh one shows no label.
        String statusLabel = NumberParsing.toBigDecimalOrNull(priceForLabel) == null ? context.getString(R.string.widget_no_price)
                : stale ? context.getString(R.string.widget_last_price) : null;
        String timeText;
        if (date != null) {
            // The time is always shown in the Asia/Tehran zone, formatted with the language's
            // locale.
            DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.forLanguageTag(language));
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
            timeText = dateFormat.format(date);
        } else {
            timeText = null;
        }
        String[] statusCandidates = {statusLabel, timeText};
        ArrayList statusParts = new ArrayList<>();
        for (int index = 0; index < statusCandidates.length; index++) {
            String part = statusCandidates[index];
            if (part != null) {
                statusParts.add(part);
            }
        }
        // Only the non-null parts are joined with " · ". Example: a stale quote with a time gives
        // the last-price label, then " · ", then a time such as "14:05". A fresh quote without any
        // date gives an empty status.
        String status = CollectionHelpers.joinToString(statusParts, " · ", null, null, null, 62);
        String validSlug = MarketWidgetCatalog.validSlug(quote);
        // The click target falls back to "usd" when the quote has no valid slug. The cache key
        // above is built before this fallback.
        if (validSlug == null) {
            validSlug = "usd";
        }
        String name = cached.optString("name");
        String code = cached.optString("code");
        boolean showCode;
        // The code line is hidden for the "geram18" slug. Otherwise it shows only when the code is
        // non-blank and differs from the name.
        if (!validSlug.equals("geram18")) {
            showCode = !TextHelpers.isBlank(code) && !code.equals(name);
        } else {
            showCode = false;
        }
        // A blank name shows the code in its place.
        remoteViews.setTextViewText(R.id.widget_name, TextHelpers.isBlank(name) ? code : name);
        remoteViews.setViewVisibility(R.id.widget_code, showCode ? View.VISIBLE : View.GONE);
        remoteViews.setTextViewText(R.id.widget_code, code);
        String priceValue = cached.optString("price");
        BigDecimal price = NumberParsing.toBigDecimalOrNull(priceValue);
        String priceText;
        // A missing or non-numeric price shows an em dash, with no unit.
        if (price == null) {
            priceText = "—";
        } else {
            boolean isPersian = MarketWidgetCatalog.resolveLanguage(context).equals("fa");
            BigDecimal magnitude = price.abs();
            String unitLabel = "";
            ValuePair scale;
            // Values of 1,000,000,000 or more are shown in billions, and values from 10,000,000 up
            // in millions, using a Persian word or a letter suffix. Example: 2,500,000,000 becomes
            // "2.5B" in English; 5,000,000 stays unscaled.
            if (magnitude.compareTo(BigDecimal.valueOf(1000000000L)) >= 0) {
                scale = new ValuePair(9, isPersian ? " میلیارد" : "B");
            } else if (magnitude.compareTo(BigDecimal.valueOf(10000000L)) >= 0) {
                scale = new ValuePair(6, isPersian ? " میلیون" : "M");
            } else {
                scale = new ValuePair(0, "");
            }
            int shift = ((Number) scale.first).intValue();
            String suffix = (String) scale.second;
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.forLanguageTag(MarketWidgetCatalog.resolveLanguage(context)));
            // Unscaled prices keep up to 8 fraction digits and scaled ones up to 3, so 12,345,678
            // shows as about "12.346M".
            numberFormat.setMaximumFractionDigits(shift == 0 ? 8 : 3);
            priceText = numberFormat.format(price.movePointLeft(shift)) + suffix;
            String unit = cached.optString("unit");
            // "toman" uses the localized string, while an empty unit or "points" adds nothing. Any
            // other unit is shown upper-cased, for example "usd" becomes "USD", after a space.
            switch (unit) {
                case "toman":
                    unitLabel = context.getString(R.string.widget_toman);
                    break;
                case "":
                case "points":
                    break;
                default:
                    unitLabel = unit.toUpperCase(Locale.ROOT);
                    break;
            }
            if (unitLabel.length() != 0) {
                priceText = priceText + " " + unitLabel;
            }
        }
        remoteViews.setTextViewText(R.id.widget_price, priceText);
        String changeValue = cached.optString("change_pct");
        BigDecimal change = NumberParsing.toBigDecimalOrNull(changeValue);
        // A zero change counts as rising. When change_pct is missing or not numeric, both arrow
        // views are hidden.
        boolean isFalling = change != null && change.signum() < 0;
        remoteViews.setViewVisibility(R.id.widget_change_up, (change == null || isFalling) ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_change_down, isFalling ? View.VISIBLE : View.GONE);
        if (change != null) {
            int changeViewId = isFalling ? R.id.widget_change_down : R.id.widget_change_up;
            String arrow = isFalling ? "↓" : "↑";
            String changeText = NumberFormat.getNumberInstance(Locale.forLanguageTag(MarketWidgetCatalog.resolveLanguage(context))).format(change.abs());
            // Example: -1.25 becomes "↓ 1.25%", with the digits formatted for the current
            // language.
            remoteViews.setTextViewText(changeViewId, arrow + " " + changeText + "%");
        }
        // The status view is hidden whenever the joined status is empty.
        remoteViews.setViewVisibility(R.id.widget_status, status.length() == 0 ? View.GONE : View.VISIBLE);
        remoteViews.setTextViewText(R.id.widget_status, status);
        Object flagResult;
        try {
            String flag = cached.optString("flag");
            CompiledRegex flagPattern = MarketWidgetCatalog.FLAG_PATTERN;
            // A flag value that does not match FLAG_PATTERN is discarded before it can become part
            // of an asset path.
            if (!flagPattern.pattern.matcher(flag).matches()) {
                flag = null;
            }
            String flagCode = cached.optString("code");
            // Uses the part of the code before the first '/', lower-cased, as the market code.
            int slashIndex = flagCode.indexOf('/');
            String codePrefix = slashIndex != -1 ? flagCode.substring(0, slashIndex) : flagCode;
            String marketCode = codePrefix.toLowerCase(Locale.ROOT);
            String assetPath;
            // Bullion quotes take priority, then a valid flag, then a market code matching
            // MARKET_CODE_PATTERN. With none of these there is no image.
            if (MarketWidgetCatalog.isBullion(cached)) {
                assetPath = "markets/bullion.png";
            } else if (flag != null) {
                assetPath = "flags/" + flag + ".webp";
            } else if (MarketWidgetCatalog.MARKET_CODE_PATTERN.pattern.matcher(marketCode).matches()) {
                assetPath = "markets/" + marketCode + ".webp";
            } else {
                assetPath = null;
            }
            Bitmap decoded = null;
            if (assetPath != null) {
                // Assets are read from the bundled "flutter_assets/assets/" tree. A missing file
                // throws and ends up as a failure below.
                InputStream stream = context.getAssets().open("flutter_assets/assets/".concat(assetPath));
                try {
                    decoded = BitmapFactory.decodeStream(stream);
                } catch (Throwable th) {
                    // The stream is closed on both the failing and the normal path; a decode error
                    // is rethrown after closing.
                    CommonHelpers.closeFinally(stream, th);
                    throw th;
                }
                CommonHelpers.closeFinally(stream, null);
            }
            flagResult = Result.constructor_impl(decoded);
        } catch (Throwable th) {
            flagResult = Result.constructor_impl(new Result.Failure(th));
        }
        // Any failure while loading the image, or a null decode, falls back to a stock platform
        // icon.
        Bitmap bitmap = (Bitmap) (Result.isFailure_impl(flagResult) ? null : flagResult);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.widget_flag, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.widget_flag, android.R.drawable.ic_menu_sort_by_size);
        }
        // Set last, so tapping the view opens the symbol's deep link with the widget id as the
        // request code.
        remoteViews.setOnClickPendingIntent(R.id.widget_root, buildSymbolIntent(context, widgetId, validSlug));
    }

    /**
     * Refreshes the quotes for all given widgets, then redraws them. Each distinct slug is fetched
     * only once, even when several widgets show it.
     */
    public static void updateAllWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        ArrayList items = new ArrayList();
        for (int widgetId : widgetIds) {
            items.addAll(getWidgetItems(context, appWidgetManager, widgetId));
        }
        ArrayList slugs = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            String validSlug = MarketWidgetCatalog.validSlug((JSONObject) it.next());
            if (validSlug != null) {
                slugs.add(validSlug);
            }
        }
        // Duplicate slugs across widgets collapse here, so two widgets showing "usd" cause a
        // single refresh task.
        List distinctSlugs = CollectionHelpers.distinct(slugs);
        // A single deadline 7000000000 ns (7 seconds) away is shared by every task and every wait.
        long deadline = System.nanoTime() + 7000000000L;
        ArrayList futures = new ArrayList(distinctSlugs.size());
        Iterator slugIterator = distinctSlugs.iterator();
        while (slugIterator.hasNext()) {
            futures.add(MarketWidget.workerPool.submit(new QuoteRefreshTask(deadline, context, (String) slugIterator.next())));
        }
        Iterator futureIterator = futures.iterator();
        while (futureIterator.hasNext()) {
            Future future = (Future) futureIterator.next();
            // Each wait gets only the time left until the shared deadline. Once the deadline has
            // passed, the remaining futures are not waited on, and Future.get timing out does not
            // cancel them.
            long remaining = deadline - System.nanoTime();
            if (remaining > 0) {
                try {
                    // Task failures and timeouts are caught and dropped; the widgets are redrawn
                    // with whatever the cache holds.
                    Result.constructor_impl(future.get(remaining, TimeUnit.NANOSECONDS));
                } catch (Throwable th) {
                    Result.constructor_impl(new Result.Failure(th));
                }
            }
        }
        // Every widget is redrawn even if some refreshes failed, so the stale or failed flags show
        // up in the status line.
        for (int widgetId : widgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    /**
     * No-op default; a subclass can override it to react to the flag.
     */
    public void onStateChanged(boolean enabled) {
    }

    /**
     * This base version always throws IllegalStateException and never returns a typeface.
     */
    public Typeface createFromFontInfo(Context context, List fonts, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Loads a font resource by copying it to a temporary file and creating the typeface from that
     * file. Returns null when no temp file is available, the copy fails, or a RuntimeException
     * occurs.
     */
    public Typeface createFromResource(Context context, Resources resources, int resourceId, String path, int style) {
        File tempFile = CommonHelpers.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!CommonHelpers.copyToFile(tempFile, resources, resourceId)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            // The temporary file is deleted on every path once obtained, including the successful
            // return, because the typeface has already been created from it.
            tempFile.delete();
        }
    }

    public MarketWidgetUtils() {
        new ConcurrentHashMap<>();
    }

    public abstract boolean compareAndSetRef(ListenableTask task, Object expect, Object update);

    public abstract boolean compareAndSetState(ListenableTask task, TaskWaiter expect, TaskWaiter update);

    public abstract Typeface createFromFontFamily(Context context, FontFamilyEntry entry, Resources resources, int style);

    public abstract Typeface createFromFontFiles(Context context, FontFileEntry[] fonts, int style);

    public abstract boolean matchesRequest(ListenableTask request, TaskListener requirement);

    public abstract void setEnabledState(boolean enable);

    public abstract void setWaiterThread(TaskWaiter waiter, Thread thread);

    public abstract void transferWaiter(TaskWaiter from, TaskWaiter to);

    public MarketWidgetUtils(int variant) {
    }
}
