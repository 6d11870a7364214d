/*
 * Robolectric tests that drive the category screen and the word screen against the real word
 * database. That database is created by DevOpenHelper in the file "words-db" and seeded from
 * words.txt on first open. Helpers reseed the table with small word sets, start activities from
 * intents, and walk view trees to find visible texts and buttons. The tests cover the grid of
 * categories, the button counting unknown words, which words each category shows, and how tapping
 * a card and its header button records an answer.
 */
package com.ixraren.mi.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.mi.word.DaoMaster;
import com.ixraren.mi.word.Word;
import com.ixraren.mi.word.WordDao;

import java.util.ArrayList;
import java.util.List;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WordDao wordDao() {
        // Each call opens a new helper over the same file. Only the first open in a test creates
        // and seeds the table.
        return new DaoMaster(new DaoMaster.DevOpenHelper(app, "words-db", null).getWritableDatabase())
                .newSession().getWordDao();
    }

    /** Empties the store and puts in words named by group, with last_choice 0 unless given after a colon. */
    private void storeWords(String... groups) {
        WordDao dao = wordDao();
        // Removes every seeded word, so only the given words remain.
        dao.deleteAll();
        for (String group : groups) {
            // For example, "1:1" gives group "1", last_choice 1, text "w1:1" and translation
            // "t1:1". "2,1" has no colon, so it gives group "2,1" and last_choice 0.
            String[] parts = group.split(":");
            dao.insert(new Word(null, "w" + group, "w", "p", "t" + group, parts[0], 100, 5, 0, 0,
                    parts.length > 1 ? Integer.parseInt(parts[1]) : 0, 0));
        }
    }

    /** Starts the activity that the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, so an intent naming a
        // non-Activity class fails only when it is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup moves the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs work posted during startup before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private ActivityController<WordCategoryActivity> launch() throws Exception {
        // Using the manifest's launch intent also checks that WordCategoryActivity is declared as
        // the launcher.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private DisplayWordActivity words(String category) throws Exception {
        return this.<DisplayWordActivity>start(new Intent(app, DisplayWordActivity.class)
                .putExtra("CATEGORY", category)).get();
    }

    private static List<String> texts(View view, List<String> into) {
        // A Button is a TextView, so button labels are collected too. Views that are not VISIBLE,
        // such as a collapsed expand part, are skipped together with all their children.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // The cast to TextView is reached only when text is non-null, and callers pass text only
        // with Button. With null text, the first view of the type in depth-first order is
        // returned.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // Checking instanceof in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); ++i) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> cardWords(DisplayWordActivity activity) {
        List<String> words = new ArrayList<>();
        // Reads the cards from the adapter rather than from views, so rows not yet laid out are
        // counted too.
        for (int i = 0; i < activity.mCardArrayAdapter.getCount(); ++i) {
            words.add(((DisplayWordActivity.WordCard) activity.mCardArrayAdapter.getItem(i)).getWord().getText());
        }
        return words;
    }

    @Test
    public void launchShowsTheSixCategoriesOverTheShippedWordsAndCountsUnknownWords() throws Exception {
        ActivityController<WordCategoryActivity> controller = launch();
        // Expects 26 because each line of words.txt becomes one row.
        assertEquals("the lines of words.txt", 26, wordDao().count());

        CardGridView grid = controller.get().findViewById(R.id.myGrid);
        // The cards appear in the order 0, 3, 1, 2, 4, 5, not in numeric order of id. Each card
        // shows its name and then a count.
        String[][] expected = {{"0", "所有单词", "4050词"}, {"3", "核心单词", "100词"}, {"1", "初中单词", "2094词"},
                {"2", "高中单词", "1956词"}, {"4", "高考高频", "200词"}, {"5", "高考必备", "998词"}};
        assertEquals(expected.length, grid.getAdapter().getCount());
        for (int i = 0; i < expected.length; ++i) {
            assertEquals(expected[i][0], ((Card) grid.getAdapter().getItem(i)).getId());
            assertEquals(List.of(expected[i][1], expected[i][2]), texts(grid.getAdapter().getView(i, null, grid), new ArrayList<>()));
        }
        Button unknown = controller.get().findViewById(R.id.latest_unknow_button);
        // Hidden while no word has last_choice 1.
        assertEquals(View.GONE, unknown.getVisibility());

        WordDao dao = wordDao();
        Word word = dao.loadAll().get(0);
        word.setLast_choice(1);
        dao.update(word);
        // Pausing and resuming makes the screen count again, so the updated row is picked up.
        controller.pause().resume();
        assertEquals(View.VISIBLE, unknown.getVisibility());
        assertEquals("最近不会单词(1)", unknown.getText().toString());
    }

    @Test
    public void cardsAndButtonOpenTheWordScreenWithTheirCategory() throws Exception {
        WordCategoryActivity activity = launch().get();
        CardGridView grid = activity.findViewById(R.id.myGrid);
        // The third card in the grid has id "1", by the order given above.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayWordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("CATEGORY"));

        activity.findViewById(R.id.latest_unknow_button).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("1000", started.getStringExtra("CATEGORY"));
        // A freshly seeded database has no word with last_choice 1, so opening category 1000 shows
        // the custom toast.
        start(started);
        assertTrue(ShadowToast.showedCustomToast("没有发现最近不会的单词！", R.id.text));
    }

    @Test
    public void wordScreenChoosesWordsByCategory() throws Exception {
        DisplayWordActivity all = words("0");
        // Of the 26 seeded words, the screen shows 10 cards.
        assertEquals(10, all.mCardArrayAdapter.getCount());
        assertEquals("所有单词", all.getSupportActionBar().getTitle());

        // Category "1" must take "1:1" and "2,1" but not "14" or "3:-1", which shows that the
        // match is on whole ids within the group text.
        storeWords("14", "2,1", "1:1", "3:-1");
        DisplayWordActivity junior = words("1");
        // Sorted because the order of cards is not fixed.
        assertEquals(List.of("w1:1", "w2,1"), cardWords(junior).stream().sorted().toList());
        assertEquals("初中单词", junior.getSupportActionBar().getTitle());
        // Category 1000 picks only the word holding last_choice 1.
        assertEquals(List.of("w1:1"), cardWords(words("1000")));

        // Eighty words: forty marked wrong (1) and forty marked right (-1).
        String[] groups = new String[80];
        for (int i = 0; i < groups.length; ++i) {
            groups[i] = i % 2 == 0 ? "1:1" : "1:-1";
        }
        storeWords(groups);
        WordDao dao = wordDao();
        for (Word word : dao.loadAll()) {
            // Marks every word as answered right now.
            word.setLast_interval((int) (System.currentTimeMillis() / 1000));
            dao.update(word);
        }
        long justKnown = cardWords(words("0")).stream().filter("w1:-1"::equals).count();
        // Although half the words were just answered right, at most 2 of the 10 cards may come
        // from them.
        assertTrue(justKnown + " of 10 cards were just marked known", justKnown <= 2);
    }

    @Test
    public void cardTapShowsTheTranslationAndHeaderButtonRecordsTheAnswer() throws Exception {
        // Neither group contains a colon, so each translation is "t" followed by the group, which
        // the check below relies on.
        storeWords("1", "1,2");
        DisplayWordActivity activity = words("1");
        ListView list = activity.findViewById(R.id.myList);
        View cardView = list.getChildAt(0);
        Word first = ((DisplayWordActivity.WordCard) list.getItemAtPosition(0)).getWord();
        ImageButton button = find(cardView, ImageButton.class, null);
        // A collapsed card shows the discard drawable.
        assertEquals(R.drawable.card_menu_button_discard, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Tapping expands the card and shows the translation.
        cardView.performClick();
        assertTrue(texts(cardView, new ArrayList<>()).contains("t" + first.getGroup()));
        // Once expanded, the header button changes to the dismiss drawable.
        assertEquals(R.drawable.card_menu_button_other_dismiss, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Tapping the button on an expanded card records a wrong answer: wrong becomes 1,
        // last_choice becomes 1, and the card leaves the list.
        button.performClick();
        Word saved = wordDao().load(first.getId());
        assertEquals(1, saved.getWrong());
        assertEquals(0, saved.getRight());
        assertEquals(1, saved.getLast_choice());
        assertEquals(1, activity.mCardArrayAdapter.getCount());

        Word second = ((DisplayWordActivity.WordCard) activity.mCardArrayAdapter.getItem(0)).getWord();
        Object firstBatch = activity.mCardArrayAdapter;
        // Lets the list lay out the remaining card before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the collapsed card's button records a right answer, with last_choice -1.
        find(list.getChildAt(0), ImageButton.class, null).performClick();
        saved = wordDao().load(second.getId());
        assertEquals(1, saved.getRight());
        assertEquals(-1, saved.getLast_choice());
        // Removing the last card brings a new adapter holding both category words again.
        assertNotSame(firstBatch, activity.mCardArrayAdapter);
        assertEquals(2, activity.mCardArrayAdapter.getCount());
    }

    @Test
    public void dismissAndGameButtonsAct() throws Exception {
        DisplayWordActivity activity = words("0");
        View root = activity.findViewById(android.R.id.content);
        // Tapping this button shows the "dismiss card" toast.
        find(root, Button.class, "移除").performClick();
        assertEquals("dismiss card", ShadowToast.getTextOfLatestToast());
        find(root, Button.class, "开始").performClick();
        // Tapping this button installs a scroll listener on the word list.
        assertNotNull(shadowOf((ListView) activity.findViewById(R.id.myList)).getOnScrollListener());
    }
}
