/*
 * Lists word categories as a grid of cards and opens DisplayWordActivity with the tapped card's id
 * as the CATEGORY extra; a separate button opens the recently-unknown list, category "1000". It
 * opens the same words-db database as DisplayWordActivity, and reloadCards runs on create and
 * again on every resume, so the button's count of words last answered unknown follows answers made
 * in that activity.
 */
package com.ixraren.mi.vocabulary;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.ixraren.mi.word.DaoMaster;
import com.ixraren.mi.word.DaoSession;
import com.ixraren.mi.word.Word;
import com.ixraren.mi.word.WordDao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.view.CardGridView;

import java.util.ArrayList;
import java.util.List;

public class WordCategoryActivity extends AppCompatActivity {
    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        UmengUpdateAgent.update(this);      //更新功能

        setupDatabase();
        // Called for its side effect of creating daoSession; the returned DAO is not used.
        getWordDao();
        reloadCards();
    }

    private void setupDatabase() {
        // setup database
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "words-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
    }

    /**
     * Opens a new session on each call and overwrites daoSession, so each reload reads through a
     * fresh session instead of entities cached earlier.
     */
    private WordDao getWordDao() {
        daoSession = daoMaster.newSession();
        return daoSession.getWordDao();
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
     * category becomes DisplayWordActivity's mCategory: "0" for all words, "1000" for recently
     * unknown, otherwise a group id.
     */
    public void startDisplayWord(String category) {
        Intent intent = new Intent(this, DisplayWordActivity.class);
        intent.putExtra("CATEGORY", category);
        startActivity(intent);
    }

    /**
     * Opens the list whose size reloadCards shows on this button.
     */
    public void startLatestUnknowWord(View view) {
        startDisplayWord("1000");
    }

    private void reloadCards() {
        ArrayList<Card> cards = new ArrayList<>();
        // One listener serves every card; the card id doubles as the category code.
        Card.OnCardClickListener listener = new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startDisplayWord(card.getId());
            }
        };

        // Ids 1 to 5 must match entries of the words' group field; the word counts in the card
        // titles are fixed text, not computed.
        Card card = new Card(this);
        card.setId("0");
        card.setOnClickListener(listener);
        CardHeader header = new CardHeader(this);
        header.setTitle("所有单词");
        card.setTitle("4050词");
        card.addCardHeader(header);
        cards.add(card);

        card = new Card(this);
        card.setId("3");
        card.setOnClickListener(listener);
        header = new CardHeader(this);
        header.setTitle("核心单词");
        card.setTitle("100词");
        card.addCardHeader(header);
        cards.add(card);

        card = new Card(this);
        card.setId("1");
        card.setOnClickListener(listener);
        header = new CardHeader(this);
        header.setTitle("初中单词");
        card.setTitle("2094词");
        card.addCardHeader(header);
        cards.add(card);

        card = new Card(this);
        card.setId("2");
        card.setOnClickListener(listener);
        header = new CardHeader(this);
        header.setTitle("高中单词");
        card.setTitle("1956词");
        card.addCardHeader(header);
        cards.add(card);

        card = new Card(this);
        card.setId("4");
        card.setOnClickListener(listener);
        header = new CardHeader(this);
        header.setTitle("高考高频");
        card.setTitle("200词");
        card.addCardHeader(header);
        cards.add(card);

        card = new Card(this);
        card.setId("5");
        card.setOnClickListener(listener);
        header = new CardHeader(this);
        header.setTitle("高考必备");
        card.setTitle("998词");
        card.addCardHeader(header);
        cards.add(card);

        // A new adapter replaces the grid's contents on every reload.
        CardGridArrayAdapter cardArrayAdapter = new CardGridArrayAdapter(this, cards);
        CardGridView gridView = findViewById(R.id.myGrid);
        if (gridView != null) {
            gridView.setAdapter(cardArrayAdapter);
        }

        // count the words recently marked as unknown
        List<Word> entities = getWordDao().queryBuilder().where(WordDao.Properties.Last_choice.eq(1)).limit(10000).list();
        // The count uses the same test as category "1000" in DisplayWordActivity, last_choice 1,
        // and stops at the 10000 limit.
        int count = entities.size();

        Button unknowButton = findViewById(R.id.latest_unknow_button);
        // The button is hidden when no word is pending, but its label is set either way.
        if(count <= 0) {
            unknowButton.setVisibility(View.GONE);
        }else{
            unknowButton.setVisibility(View.VISIBLE);
        }
        unknowButton.setText(String.format("最近不会单词(%d)", count));
    }
}
