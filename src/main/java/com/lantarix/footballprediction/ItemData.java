package com.lantarix.footballprediction;

/**
 * One prediction as the server sends it: the match, its kick-off, the tip and its odds.
 */
public class ItemData {

    public String homeTeam;
    public String awayTeam;
    public String kickOff;
    public String tip;
    public double odds;

    // HOME - AWAY
    public String getTeams() {
        return homeTeam + " - " + awayTeam;
    }
}
