/*
 * Fetches one symbol's quote in the current language from the market-data server and caches it
 * in the "market_widgets" preferences, where bindQuoteView reads it: "quote.<lang>.<slug>" (the
 * quote's JSON), ".checked" (the time of the check, epoch ms) and ".failed". updateAllWidgets
 * submits one per distinct slug to MarketWidget.workerPool, all sharing one deadline.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmefen.app.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class QuoteRefreshTask implements Runnable {
    private final long deadline;
    private final Context context;
    private final String slug;

    /**
     * deadline is a System.nanoTime value; the fetch gets only the time left until it.
     */
    public QuoteRefreshTask(long deadline, Context context, String slug) {
        this.deadline = deadline;
        this.context = context;
        this.slug = slug;
    }

    @Override
    public void run() {
        String language = MarketWidgetCatalog.resolveLanguage(context);
        String cacheKey = "quote." + language + "." + slug;
        SharedPreferences.Editor editor = context.getSharedPreferences("market_widgets", Context.MODE_PRIVATE).edit();
        try {
            JSONObject quote = fetchQuote(language);
            editor.putString(cacheKey, quote.toString()).putBoolean(cacheKey + ".failed", false);
        } catch (Exception failure) {
            // The cached quote is kept, so the widget still shows the last price, marked as such.
            editor.putBoolean(cacheKey + ".failed", true);
        }
        // Written at once, so the redraw that follows this task sees the result.
        editor.putLong(cacheKey + ".checked", System.currentTimeMillis()).commit();
    }

    private JSONObject fetchQuote(String language) throws Exception {
        URL url = new URL(context.getString(R.string.market_data_url) + "/quote/" + slug + "?lang=" + language);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(millisLeft());
            connection.connect();
            // The read gets what the connect left over.
            connection.setReadTimeout(millisLeft());
            // An error answer, such as 404 for an unknown slug, throws from getInputStream.
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The whole milliseconds left until the deadline. A timeout of 0 would mean no limit, so a
     * passed deadline throws instead.
     */
    private int millisLeft() {
        long timeLeft = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
        if (timeLeft <= 0) {
            throw new IllegalStateException("deadline passed");
        }
        return (int) Math.min(timeLeft, Integer.MAX_VALUE);
    }
}
