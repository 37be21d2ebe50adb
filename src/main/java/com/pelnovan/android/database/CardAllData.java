/*
 * Collects in memory what a card catalogue parse produces: one timestamp and five lists, each
 * filled only through its add method and kept in the order items arrive. The getters hand out the
 * live lists, so whatever a caller does to them changes what this holder keeps. Nothing here reads
 * or writes the database.
 */
package com.pelnovan.android.database;

import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;

import java.util.ArrayList;

/**
 * What the /card/all parser gathers besides the players and teams it stores as it reads: the
 * response timestamp (ms) and the rarities, card sets with their series, heats and
 * classifications, to be written to the database afterwards.
 */
public class CardAllData {
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private final ArrayList<Rarity> rarityList = new ArrayList<Rarity>();
    private final ArrayList<CardSet> cardSetList = new ArrayList<CardSet>();
    /**
     * Holds CardDetail objects, one per series, fed by addCardSeries and returned by
     * getCardSeriesList.
     */
    private final ArrayList<CardDetail> cardSeriesList = new ArrayList<CardDetail>();
    private final ArrayList<Heat> heatList = new ArrayList<Heat>();
    private final ArrayList<Classification> classificationList = new ArrayList<Classification>();

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No checks are made, so null or repeated items are kept exactly as given, in every list.
     */
    public void addRarity(Rarity rarity) {
        rarityList.add(rarity);
    }

    public void addCardSet(CardSet cardSet) {
        cardSetList.add(cardSet);
    }

    public void addCardSeries(CardDetail series) {
        cardSeriesList.add(series);
    }

    public void addHeat(Heat heat) {
        heatList.add(heat);
    }

    public void addClassification(Classification classification) {
        classificationList.add(classification);
    }

    public ArrayList<Rarity> getRarityList() {
        return rarityList;
    }

    public ArrayList<CardSet> getCardSetList() {
        return cardSetList;
    }

    public ArrayList<CardDetail> getCardSeriesList() {
        return cardSeriesList;
    }

    public ArrayList<Heat> getHeatList() {
        return heatList;
    }

    public ArrayList<Classification> getClassificationList() {
        return classificationList;
    }
}
