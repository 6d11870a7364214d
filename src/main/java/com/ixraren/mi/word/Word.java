/*
 * A plain row object for the WORD table. The constructor's argument order is the column order that
 * WordDao reads and binds and that DaoMaster uses when seeding.
 */
package com.ixraren.mi.word;

/**
 * Entity mapped to table "WORD".
 */
public class Word {

    /**
     * Null until inserted. WordDao.updateKeyAfterInsert then sets it to the new rowid.
     */
    private Long id;
    private String text;
    private String spell;
    private String pronounce;
    private String translation;
    /**
     * The tests read this as comma-separated category ids. "2,1" falls under category "1", while
     * "14" does not.
     */
    private String group;
    /**
     * Seeded from the sixth field of a words.txt line.
     */
    private int frequency;
    /**
     * Seeded from the seventh field of a words.txt line.
     */
    private int length;
    /**
     * Count of answers recorded as right. The tests see it rise by one when a collapsed card's
     * header button is tapped.
     */
    private int right;
    /**
     * Count of answers recorded as wrong. The tests see it rise by one when the header button of
     * an expanded card is tapped.
     */
    private int wrong;
    /**
     * The tests see 1 after a wrong answer and -1 after a right one, and 0 when never answered.
     * Category "1000" lists the words holding 1.
     */
    private int last_choice;
    /**
     * Starts at 0. The tests store a time in epoch seconds here to mark a word as just answered.
     */
    private int last_interval;

    /**
     * Arguments are positional. Swapping two of the six ints would compile and still store the
     * wrong values.
     */
    public Word(Long id, String text, String spell, String pronounce, String translation, String group, int frequency, int length, int right, int wrong, int last_choice, int last_interval) {
        this.id = id;
        this.text = text;
        this.spell = spell;
        this.pronounce = pronounce;
        this.translation = translation;
        this.group = group;
        this.frequency = frequency;
        this.length = length;
        this.right = right;
        this.wrong = wrong;
        this.last_choice = last_choice;
        this.last_interval = last_interval;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getLast_choice() {
        return last_choice;
    }

    public void setLast_choice(int last_choice) {
        this.last_choice = last_choice;
    }

    public int getLast_interval() {
        return last_interval;
    }

    public void setLast_interval(int last_interval) {
        this.last_interval = last_interval;
    }

}
