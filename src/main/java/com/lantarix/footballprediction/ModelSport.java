package com.lantarix.footballprediction;

import java.util.List;

/**
 * The server's answer to one prediction request.
 */
public class ModelSport {

    public String sport;
    public String league;
    public List<ItemData> predictions;
}
