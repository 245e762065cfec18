/*
 * A configuration screen shown when a market widget is placed. The user picks one symbol for the
 * MarketWidget provider or several for MarketListWidget. onCreate checks the widget id and
 * provider, restores the selection from instance state or preferences, and builds the whole UI in
 * code. It fills the list at once if loadCatalog returns items, then startLoading runs a LoadTask
 * on a new thread. populateList rebuilds the rows from items, categoryFilter and searchQuery, and
 * wires row clicks to a callback. saveSelection stores up to four distinct symbols, refreshes the
 * widget and returns RESULT_OK to the host.
 */
package com.lanmefen.app;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.FilteredIterable;
import unnamed.FunctionAdapter;
import unnamed.IndexedSource;
import unnamed.InsetsListener;
import unnamed.ItemClickListener;
import unnamed.JsonMapper;
import unnamed.LambdaAdapter;
import unnamed.ListHelper;
import unnamed.Lists;
import unnamed.LoadCallback;
import unnamed.LoadTask;
import unnamed.MappedIterable;
import unnamed.MarketWidgetCatalog;
import unnamed.MarketWidgetUtils;
import unnamed.QueryListener;
import unnamed.RetryClickListener;
import unnamed.SaveClickListener;
import unnamed.SelectionCallback;
import unnamed.SequenceIterator;
import unnamed.SpinnerSelectionListener;
import unnamed.Checks;
import unnamed.Sets;
import unnamed.Strings;

public final class MarketWidgetConfig extends Activity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * All four views are created in onCreate; the static helpers reach them through the config
     * argument.
     */
    public ListView listView;
    public Button saveButton;
    public Button retryButton;
    public TextView statusView;
    /**
     * Maps each slug to its symbol JSON. Insertion order is kept, so the status text and saved
     * arrays follow the order of selection, with one entry per slug.
     */
    public final LinkedHashMap<String, JSONObject> selectedSymbols = new LinkedHashMap<>();
    /**
     * The full catalog. It is empty until loaded, and the status and loading text test for that.
     */
    public List<JSONObject> items = Lists.EMPTY;
    /**
     * populateList reads this as the rows shown before a rebuild.
     */
    public List<JSONObject> visibleItems = this.items;
    /**
     * The spinner position: 0 shows all categories, 1 to 4 match the category numbers in
     * populateList.
     */
    public int categoryFilter;
    public String searchQuery = "";
    public boolean dirty;

    public static final void saveSelection(MarketWidgetConfig config, int appWidgetId, AppWidgetManager manager,
            Intent result, ComponentName provider) {
        Collection<JSONObject> values = config.selectedSymbols.values();
        values.getClass();
        Iterable selection = CollectionUtils.toList(values);
        ArrayList<JSONObject> withSlug = new ArrayList<>();
        // A symbol whose slug is null can't be keyed, so it is dropped before the duplicate check.
        for (Object o : selection) {
            JSONObject symbol = (JSONObject) o;
            if (MarketWidgetCatalog.slug(symbol) != null) {
                withSlug.add(symbol);
            }
        }
        // keep the first symbol of each slug
        HashSet<String> seen = new HashSet<>();
        ArrayList<JSONObject> unique = new ArrayList<>();
        for (JSONObject symbol : withSlug) {
            if (seen.add(MarketWidgetCatalog.slug(symbol))) {
                unique.add(symbol);
            }
        }
        // At most four are kept. For example, five distinct selected symbols save only the first
        // four in selection order.
        List limited = CollectionUtils.take(4, unique);
        // Only the list key "symbols.<id>" is written, as a JSON array string.
        config.getSharedPreferences("market_widgets", MODE_PRIVATE).edit()
                .putString(Strings.concat("symbols.", appWidgetId), new JSONArray(limited).toString()).apply();
        // The widget is redrawn directly. Then an update broadcast aimed at the provider with just
        // this id also triggers its onUpdate.
        MarketWidgetUtils.updateWidget(config, manager, appWidgetId);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.setComponent(provider);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        config.sendBroadcast(update);
        // RESULT_OK with the id extra replaces the RESULT_CANCELED set in onCreate, so the host
        // keeps the widget.
        config.setResult(RESULT_OK, result);
        config.finish();
    }

    public static final void startLoading(MarketWidgetConfig config, String language, boolean singleSelection,
            int appWidgetId, AppWidgetManager manager, Intent result, ComponentName provider) {
        // Retry is hidden while loading. The loading text replaces the status only when no catalog
        // is held, so a list already on screen keeps its status line.
        config.retryButton.setVisibility(View.GONE);
        if (config.items.isEmpty()) {
            config.statusView.setText(R.string.widget_loading);
        }
        // The task gets everything needed to rebuild the list or save later.
        new Thread(new LoadTask(config, language, singleSelection, appWidgetId, manager, result, provider, 0)).start();
    }

    public static final void updateStatus(MarketWidgetConfig config, ArrayList<JSONObject> shownItems,
            boolean singleSelection) {
        String status;
        // Checked in order: no catalog at all, then no matching rows, then single mode with an
        // empty status, then the selected symbols joined with a middle dot.
        if (config.items.isEmpty()) {
            status = config.getString(R.string.widget_unavailable);
        } else if (shownItems.isEmpty()) {
            status = config.getString(R.string.widget_no_results);
        } else if (singleSelection) {
            status = "";
        } else {
            Collection<JSONObject> values = config.selectedSymbols.values();
            values.getClass();
            status = config.getString(R.string.widget_selection,
                    CollectionUtils.joinToString(values, " \u00b7 ", null, null, new FunctionAdapter(2), 30));
        }
        config.statusView.setText(status);
        // a list widget is saved with two to four symbols
        int count = config.selectedSymbols.size();
        // For example, a count of 5 disables the button. In single mode it always stays disabled,
        // and it is hidden there too.
        config.saveButton.setEnabled(!singleSelection && count >= 2 && count < 5);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives INVALID_APPWIDGET_ID, and the check below then finishes.
        int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Setting RESULT_CANCELED first means that backing out or any early finish tells the host
        // to drop the widget.
        setResult(RESULT_CANCELED, result);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
        ComponentName provider = info != null ? info.provider : null;
        // An exact class-name match is needed. MarketListWidget is a subclass but has its own
        // name, so it falls through to multi mode.
        boolean singleSelection = Checks.equal(
            provider != null ? provider.getClassName() : null,
            MarketWidget.class.getName()
        );
        // Finishes when the id is invalid, the provider is unknown or from another package, or the
        // class is neither widget type.
        if (
            appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID ||
            provider == null ||
            !Checks.equal(provider.getPackageName(), getPackageName()) ||
            (
                !singleSelection &&
                !Checks.equal(provider.getClassName(), MarketListWidget.class.getName())
            )
        ) {
            finish();
            return;
        }

        // After a recreation, the selection in progress comes back from the JSON strings written
        // by onSaveInstanceState.
        List<String> savedSelection = savedInstanceState == null
            ? null
            : savedInstanceState.getStringArrayList("selection");

        List<JSONObject> loadedSelection;

        if (savedSelection != null) {
            List<JSONObject> selections = new ArrayList<>();
            for (String selection : savedSelection) {
                JSONObject item;
                try {
                    item = new JSONObject(selection);
                } catch (Throwable throwable) {
                    item = null;
                }
                if (item != null) selections.add(item);
            }
            loadedSelection = selections;
        } else {
            SharedPreferences prefs =
                    getSharedPreferences("market_widgets", MODE_PRIVATE);
            // Either key counts as saved state, so a widget stored under the single key still
            // preloads. Otherwise the selection starts empty.
            loadedSelection = prefs.contains("symbols." + appWidgetId) || prefs.contains("symbol." + appWidgetId)
                    ? MarketWidgetCatalog.loadSymbols(this, appWidgetId)
                    : Lists.EMPTY;
        }

        // Keyed by slug. A later symbol with the same slug replaces the earlier value but keeps
        // its position.
        for (JSONObject symbol : loadedSelection) {
            String slug = MarketWidgetCatalog.slug(symbol);
            if (slug == null) {
                continue;
            }
            selectedSymbols.put(slug, symbol);
        }

        TextView title = new TextView(this);
        title.setText(singleSelection ? R.string.widget_choose : R.string.widget_choose_multiple);
        title.setTextSize(21);

        SearchView search = new SearchView(this);
        search.setQueryHint(getString(R.string.widget_search));
        search.setIconifiedByDefault(false);
        search.setFocusable(false);

        Spinner filters = new Spinner(this);
        List<String> categoryLabels = new ArrayList<>();
        // The label order must match the category numbers in populateList: position 0 is all, then
        // crypto, forex, gold and other.
        for (Integer labelRes : (List<Integer>) ListHelper.listOf(new Integer[]{
            R.string.widget_all,
            R.string.widget_crypto,
            R.string.widget_forex,
            R.string.widget_gold,
            R.string.widget_other
        })) {
            categoryLabels.add(getString(labelRes));
        }
        filters.setAdapter(
            new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categoryLabels)
        );

        listView = new ListView(this);

        statusView = new TextView(this);
        statusView.setText(R.string.widget_loading);

        retryButton = new Button(this);
        retryButton.setText(R.string.widget_retry);
        retryButton.setVisibility(View.GONE);

        saveButton = new Button(this);
        saveButton.setText(android.R.string.ok);
        saveButton.setVisibility(singleSelection ? View.GONE : View.VISIBLE);
        saveButton.setEnabled(false);

        // 16dp in pixels; for example, a density of 2.0 gives 32px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // The container takes focus at start instead of the non-focusable search field.
        root.setFocusableInTouchMode(true);
        root.addView(title);
        root.addView(search);
        root.addView(filters);
        root.addView(statusView);
        root.addView(retryButton);
        // A height of 0 with weight 1 gives the list the leftover space and keeps the save button
        // at the bottom.
        root.addView(listView, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ));
        root.addView(saveButton);
        // The insets listener is only attached on API 30 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root.setOnApplyWindowInsetsListener(new InsetsListener(padding));
        }
        // The window resizes when the keyboard opens, so the list shrinks instead of being
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(root);
        root.requestFocus();

        filters.setOnItemSelectedListener(new SpinnerSelectionListener(
            this,
            singleSelection,
            appWidgetId,
            manager,
            result,
            provider
        ));

        search.setOnQueryTextListener(new QueryListener(
            search,
            this,
            singleSelection,
            appWidgetId,
            manager,
            result,
            provider
        ));

        saveButton.setOnClickListener(new SaveClickListener(
            this,
            appWidgetId,
            manager,
            result,
            provider
        ));

        String language = MarketWidgetCatalog.resolveLanguage(this);
        // Rows appear at once when loadCatalog returns items. startLoading still runs below and
        // leaves the status alone in that case.
        items = MarketWidgetCatalog.loadCatalog(this, language, false);
        if (!items.isEmpty()) {
            populateList(
                singleSelection,
                new LoadCallback(
                    this,
                    appWidgetId,
                    manager,
                    result,
                    provider,
                    0
                )
            );
        }
        // Retry calls startLoading again with the same arguments.
        retryButton.setOnClickListener(new RetryClickListener(
            this,
            language,
            singleSelection,
            appWidgetId,
            manager,
            result,
            provider
        ));
        startLoading(
            this,
            language,
            singleSelection,
            appWidgetId,
            manager,
            result,
            provider
        );
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        // Each selected symbol is stored as a JSON string in selection order and parsed back in
        // onCreate.
        ArrayList<String> selection = new ArrayList<>(selectedSymbols.values().size());
        for (JSONObject symbol : selectedSymbols.values()) {
            selection.add(symbol.toString());
        }
        outState.putStringArrayList(
            "selection",
            selection
        );
        super.onSaveInstanceState(outState);
    }
    public final void populateList(boolean singleSelection, SelectionCallback callback) {
        // visibleItems is the previous row list.
        List<JSONObject> shownBefore = this.visibleItems;
        shownBefore.getClass();
        // slugs of the shown symbols that are selected; they stay listed whatever the filter
        FilteredIterable selectedView = new FilteredIterable(
            new IndexedSource(0, shownBefore),
            true,
            new LambdaAdapter(2, this)
        );
        MappedIterable slugView = new MappedIterable(
            selectedView,
            new JsonMapper(
                1,
                MarketWidgetCatalog.instance,
                MarketWidgetCatalog.class,
                "slug",
                "slug(Lorg/json/JSONObject;)Ljava/lang/String;",
                0,
                1
            )
        );
        FilteredIterable nonNullSlugs = new FilteredIterable(slugView, false, new FunctionAdapter(5));
        SequenceIterator slugIterator = new SequenceIterator(nonNullSlugs);
        // The set is built by case: no slugs give the empty set, one gives a singleton, and more
        // give a LinkedHashSet in iteration order.
        Set slugs;
        if (!slugIterator.hasNext()) {
            slugs = Sets.EMPTY;
        } else {
            Object first = slugIterator.next();
            if (!slugIterator.hasNext()) {
                slugs = Collections.singleton(first);
            } else {
                Set<Object> collected = new LinkedHashSet<>();
                collected.add(first);
                while (slugIterator.hasNext()) {
                    collected.add(slugIterator.next());
                }
                slugs = collected;
            }
        }

        // An item is shown only when it fits the category and either matches the search or its
        // slug is among those collected above.
        ArrayList<JSONObject> shownItems = new ArrayList<>();
        for (JSONObject item : items) {
            if (categoryFilter != 0) {
                // spinner positions: 1 crypto, 2 forex, 3 gold, 4 other
                String category = item.optString("category");
                int itemCategory;
                // For example, a "crypto" item for which isGold is true maps to 3, so it appears
                // under gold and not crypto.
                if ("crypto".equals(category) || "iran_crypto".equals(category)) {
                    itemCategory = MarketWidgetCatalog.isGold(item) ? 3 : 1;
                } else if ("exotic".equals(category) || "iran_forex".equals(category)
                        || "major".equals(category) || "minor".equals(category)) {
                    itemCategory = 2;
                } else if ("gold_coins".equals(category)) {
                    itemCategory = 3;
                } else {
                    itemCategory = MarketWidgetCatalog.isGold(item) ? 3 : 4;
                }
                if (itemCategory != categoryFilter) {
                    continue;
                }
            }
            // A selected row that was shown before stays listed despite the search, but it must
            // still pass the category check.
            if (!MarketWidgetCatalog.matchesQuery(item, searchQuery)
                    && !CollectionUtils.contains(slugs, MarketWidgetCatalog.slug(item))) {
                continue;
            }
            shownItems.add(item);
        }
        visibleItems = shownItems;

        List<String> choices = new ArrayList<>(shownItems.size());
        int index = 0;
        while (true) {
            if (index >= shownItems.size()) break;

            JSONObject item = shownItems.get(index);

            String name = item.optString("name");
            String code = item.optString("code");

            // A row shows the name alone for "geram18" or when the name equals the code. Otherwise
            // it shows "name · code"; for example, "Euro" and "EUR" give "Euro · EUR".
            if (
                Checks.equal(MarketWidgetCatalog.slug(item), "geram18") ||
                    Checks.equal(name, code)
            ) {
                choices.add(name);
            } else {
                choices.add(name + " · " + code);
            }

            index += 1;
        }

        // Single mode uses plain rows with no check marks; multi mode uses checkable rows.
        listView.setChoiceMode(singleSelection ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(
            this,
            singleSelection ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice,
            choices
        ));
        // Row i is checked when the slug of shownItems[i] is selected, so check positions follow
        // shownItems order.
        int selectionIndex = 0;
        for (JSONObject item : shownItems) {
            int next = selectionIndex + 1;
            // Throws only if the counter wraps negative, past Integer.MAX_VALUE rows.
            if (selectionIndex < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            listView.setItemChecked(selectionIndex, selectedSymbols.containsKey(MarketWidgetCatalog.slug(item)));
            selectionIndex = next;
        }
        updateStatus(this, shownItems, singleSelection);
        // The listener keeps this shownItems list, so click positions map to the rows just built.
        listView.setOnItemClickListener(new ItemClickListener(shownItems, singleSelection, this, callback));
    }
}
