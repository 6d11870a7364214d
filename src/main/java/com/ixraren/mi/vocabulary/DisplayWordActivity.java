/*
 * Shows up to ten word cards drawn at random from the words-db database, filtered by the category
 * in the launching intent, and saves the user's known/unknown answers back to the word rows.
 * reloadCards keeps each matching word with the chance from getProb, turns picks into cards
 * through initCard and shows a score. Each card's header button calls knowWord, which stores the
 * answer and time that getProb reads next round, then removes the card; an empty list triggers a
 * fresh draw. setupDatabase must run before any reload.
 */
package com.ixraren.mi.vocabulary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.mi.word.DaoMaster;
import com.ixraren.mi.word.DaoSession;
import com.ixraren.mi.word.Word;
import com.ixraren.mi.word.WordDao;
import com.umeng.analytics.MobclickAgent;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.internal.CardExpand;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.ViewToClickToExpand;
import it.gmariotti.cardslib.library.internal.dismissanimation.SwipeDismissAnimation;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DisplayWordActivity extends AppCompatActivity {
    public static final String TAG = "GKWords";

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private Cursor cursor;

    private SQLiteDatabase db;

    /**
     * Replaced in onCreate by the CATEGORY extra, which must be present because reloadCards calls
     * equals on it.
     */
    private String mCategory = "0"; //0表示所有单词；1000表示最近不会的单词；其他值为单词分组编号
    private int right_hints = 0;
    private int wrong_hints = 0;

    /**
     * Rebuilt by every reloadCards; the header button handlers remove cards from whichever adapter
     * is current.
     */
    protected CardArrayAdapter mCardArrayAdapter;
    SwipeDismissAnimation dismissAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_message);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCategory = getIntent().getStringExtra("CATEGORY");
        setupDatabase();
        reloadCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
        reloadCards();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * Opens the writable words-db database, the same name WordCategoryActivity uses, and a single
     * session that getWordDao reads from and knowWord clears; db is kept so onDestroy can close
     * it.
     */
    private void setupDatabase() {
        // setup database
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "words-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    private WordDao getWordDao() {
        return daoSession.getWordDao();
    }

    private void addWord() {
        Word word;
        word = new Word(null, "the", "the", "TH", "这边", "1", 20, 3,
                0, 0, 0, 0);
        getWordDao().insert(word);
        Log.d(TAG, "Inserted new word, ID: " + word.getId());
    }

    /**
     * Chance that a word is drawn, 1 − e^(−1.2·λ·m), in [0, 1) for non-negative fields. λ weights
     * length over 16 by 0.3, frequency over 5000 by 0.4 and the smoothed error rate
     * (wrong+1)/(right+wrong+2) by 0.4. Example: length 8, frequency 2500, no answers gives λ =
     * 0.15 + 0.2 + 0.2 = 0.55; with m = 1 the result is 1 − e^(−0.66) ≈ 0.48.
     */
    private double getProb(Word word) {
        double lambda_length, lambda_freq, lambda_prob, lambda_total;
        lambda_length = 0.3 * word.getLength() / 16.0;
        lambda_freq = 0.4 * word.getFrequency() / 5000.0;
        lambda_prob = 0.4 * (word.getWrong() + 1) / (word.getRight() + word.getWrong() + 2);
        lambda_total = lambda_length + lambda_freq + lambda_prob;
        double multiplier = 1.0;
        // last_choice −1 means the last answer was known (see knowWord): m starts near 0 and grows
        // with the days since, so a word just marked known is rarely drawn. 1 means unknown and
        // boosts m to 1.9; any other value leaves 1.
        if (word.getLast_choice() == -1) {
            int now_sec = (int) (System.currentTimeMillis() / 1000);
            // last_interval is the epoch second knowWord stored, so d is whole days since that
            // answer; integer division makes anything under 24 hours 0, and a future time makes d
            // negative, which keeps m at 1.
            int d = (now_sec - word.getLast_interval()) / 24 / 3600;
            if (d < 0) {
                multiplier = 1.0;
            } else {
                // d = 0 gives 1 − e^(−0.01) ≈ 0.01; d = 10 gives 1 − e^(−1.01) ≈ 0.64.
                multiplier = 1 - Math.exp(-1.0 * (d + 0.1) / 10.0);
            }
        } else if (word.getLast_choice() == 1) {
            multiplier = 1.9;
        } else {
            multiplier = 1.0;
        }
        return 1.0 - Math.exp(-1.0 * 1.2 * lambda_total * multiplier);
    }

    /**
     * Returns true with probability prob, since Math.random is uniform in [0, 1): prob 0.3 shows
     * the word about three times in ten, and prob 1 or more always does.
     */
    private boolean showWord(double prob) {
        double r_prob = Math.random();
        if (prob >= r_prob) return true;
        else return false;
    }

    /**
     * Loads up to 10000 words and shuffles them, so each call gives a new order; one pass then
     * filters by category, samples, scores and builds at most max_count cards.
     */
    private void reloadCards() {

        List<Word> entities = getWordDao().queryBuilder().limit(10000).list();
        Collections.shuffle(entities);
        ArrayList<Card> cards = new ArrayList<>();
        int count = 0;
        int total = 0;
        double total_prob = 0;
        int max_count = 10;
        for (int i = 0; i < entities.size(); ++i) {
            String group = entities.get(i).getGroup();
            boolean found = true;
            // Category "0" matches every word; "1000" matches words whose last answer was unknown;
            // any other value must equal one whole entry of the comma-separated group, so "1,3"
            // matches "3" but not "13".
            if (!mCategory.equals("0")) {
                found = false;
                if (!mCategory.equals("1000")) {
                    List<String> gs = Arrays.asList(group.split(","));
                    for (int j = 0; j < gs.size(); ++j) {
                        if (mCategory.equals(gs.get(j))) {
                            found = true;
                            break;
                        }
                    }
                } else {
                    if (entities.get(i).getLast_choice() == 1) {
                        found = true;
                    }
                }
            }

            if (found) {
                total++;
                // Showing uses getProb; the score adds up 1 − getProb.
                double prob = 1.0 - getProb(entities.get(i));
                total_prob += prob;
                boolean toShow = showWord(1.0 - prob);
                // The recently-unknown list skips the random draw, so the first ten matches in
                // shuffled order are shown.
                if (mCategory.equals("1000")) {
                    toShow = true;
                }
                // The last max_count positions are forced in to top up a short draw: with 25
                // words, matching words at indices 15–24 fill any free slots, and with ten or
                // fewer words every match is shown.
                if ((i >= entities.size() - max_count)) {
                    toShow = true;
                }
                // count caps the deck, but later matches still add to total and total_prob, so the
                // score covers every matching word.
                if (toShow && count < max_count) {
                    Card card = initCard(entities.get(i));
                    cards.add(card);
                    count++;
                }
            }
        }
        // Only the recently-unknown category explains an empty deck; others just show an empty
        // list.
        if (count <= 0) {
            if (mCategory.equals("1000")) {
                showHelpToast(true, "没有发现最近不会的单词！");
            }
        }
        TextView category = findViewById(R.id.word_category);
        category.setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(GlobalConfig.getInstance(this).getCategory(mCategory).name);

        TextView xueba = findViewById(R.id.xueba_level);
        // The score is 10000 × the average of 1 − getProb over the matched words. With none
        // matched, 0/0 is NaN and the cast gives 0.
        xueba.setText("学霸指数：" + (int)(10000 * (total_prob/total)));

        mCardArrayAdapter = new CardArrayAdapter(this, cards);
        dismissAnimation = (SwipeDismissAnimation) new SwipeDismissAnimation(this).setup(mCardArrayAdapter);
        CardListView listView = findViewById(R.id.myList);
        if (listView != null) {
            listView.setAdapter(mCardArrayAdapter);
        }
    }

    public void dismissCard(View view) {
        Toast.makeText(getApplicationContext(), "dismiss card", Toast.LENGTH_SHORT).show();
    }

    public void startGame(View view) {
        final CardListView listView = findViewById(R.id.myList);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastPosition = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d(TAG, "Scroll " + firstVisibleItem + " " + visibleItemCount + " " + listView.getFirstVisiblePosition());
            }
        });
        // Ten times the default friction makes flings stop sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 10);

        // Runs on the UI thread after already queued work and starts a 100-second timer ticking
        // every 10 ms.
        listView.post(new Runnable() {

            @Override
            public void run() {

                new CountDownTimer(100000, 10) {
                    private int height;

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
            }
        });


    }

    /**
     * Shows a long, vertically centred toast with the help layout; know picks the default text and
     * a non-empty helpText replaces it, so helpText must not be null.
     */
    private void showHelpToast(boolean know, String helpText) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.help_toast, findViewById(R.id.custom_toast_layout_id));
        TextView text = layout.findViewById(R.id.text);
        if (know) {
            text.setText("已会！下次少来！");
        } else {
            text.setText("不会！下次再来！");
        }
        if(!helpText.isEmpty()){
            text.setText(helpText);
        }

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Known sets last_choice to −1 and adds a right answer; unknown sets 1 and adds a wrong one.
     * Both stamp last_interval with the current epoch second, which getProb turns into days. The
     * row is written at once, and the session cache is cleared so the next reload builds new Word
     * objects from the database.
     */
    private void knowWord(WordCard card, boolean know) {
        Word word = card.getWord();
        if (know) {
            word.setLast_choice(-1);
            word.setRight(word.getRight() + 1);
            if(right_hints < 1){
                right_hints++;
            }
        } else {
            word.setLast_choice(1);
            word.setWrong(word.getWrong() + 1);
            if(wrong_hints < 1){
                wrong_hints++;
            }
        }
        word.setLast_interval((int) (System.currentTimeMillis() / 1000));
        getWordDao().update(word);
        daoSession.clear();

    }

    /**
     * The header shows the word, the expand area the translation and the card title the
     * pronunciation in slashes; the Word rides in the WordCard so the header button updates that
     * row.
     */
    private Card initCard(Word word) {

        String titleHeader = word.getText();
        String titleMain = word.getTranslation();
        String pronounce = word.getPronounce();

        WordCard card = new WordCard(this, R.layout.carddemo_example_inner_content, word);

        //Create a CardHeader
        CardHeader header = new CardHeader(this);
        header.setTitle(titleHeader);

        CustomExpandCard expand = new CustomExpandCard(this, R.layout.inner_base_expand);
        expand .setTitle(titleMain);
        card.addCardExpand(expand);

        //Set a OverFlow button. Alternative to the ContextMenu
        header.setOtherButtonVisible(true);
        header.setOtherButtonDrawable(R.drawable.card_menu_button_discard);
        header.setOtherButtonClickListener(
                new CardHeader.OnClickCardHeaderOtherButtonListener() {
                    @Override
                    public void onButtonItemClick(Card card, View view) {
                        // Revealing the translation before pressing counts as not knowing the
                        // word; pressing while collapsed counts as knowing it.
                        if(card.isExpanded()) {
                            knowWord((WordCard)card, false);
                        } else {
                            knowWord((WordCard)card, true);
                        }
                        // Once the last card is answered, reloadCards draws a new sample that
                        // already reflects the saved answers.
                        mCardArrayAdapter.remove(card);
                        mCardArrayAdapter.notifyDataSetChanged();
                        if(mCardArrayAdapter.getCount() == 0) {
                            reloadCards();//Shuffle and reload cards
                        }
                    }
                }

        );
        card.addCardHeader(header);

        // An empty pronunciation stays empty rather than becoming "//"; the value must not be
        // null.
        if(!pronounce.isEmpty())
            pronounce = "/" + pronounce + "/";
        card.setTitle(pronounce);
        card.setSwipeable(true);

        ViewToClickToExpand viewToClickToExpand = ViewToClickToExpand.builder().enableForExpandAction();
        card.setViewToClickToExpand(viewToClickToExpand);


        card.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                // The expanded flag and header icon change together, so the icon shows which
                // answer the header button will record.
                if(card.isExpanded()) {
                    card.setExpanded(false);
                    card.getCardHeader().setOtherButtonDrawable(R.drawable.card_menu_button_discard);
                    card.doCollapse();
                } else {
                    card.setExpanded(true);
                    card.getCardHeader().setOtherButtonDrawable(R.drawable.card_menu_button_other_dismiss);
                    card.doExpand();
                }


            }
        });


        return card;
    }

    /**
     * Lets the header handler cast a Card back and reach its Word.
     */
    public class WordCard extends Card {
        protected Word mWord;

        public WordCard(Context context, int innerLayout, Word word) {
            super(context, innerLayout);
            mWord = word;
        }

        public Word getWord() {
            return mWord;
        }

    }

    /**
     * Writes mTitle, the translation passed to setTitle in initCard, into the simple title view,
     * skipping missing views.
     */
    class CustomExpandCard extends CardExpand {
        public CustomExpandCard(Context context, int innerLayout) {
            super(context, innerLayout);
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {
            if (view!=null) {
                TextView titleView = view.findViewById(R.id.card_expand_inner_simple_title);
                if (titleView != null)
                    titleView.setText(mTitle);
            }
        }
    }
}
