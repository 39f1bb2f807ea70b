/*
 * items is kept as the caller's list itself, so a change made to that list after construction
 * shows in the body. Each Item pairs a rated name with its score.
 */
package com.fenrorex.callcentercommon.entity.postbody;

import java.util.List;

/**
 * The evaluation request: the items the user rated.
 */
public class GetEvaluationBody extends BaseBody {

    public List<Item> items;

    public GetEvaluationBody(List<Item> items) {
        this.items = items;
    }

    public static class Item {

        public String name;

        public int score;

        public Item(String name, int score) {
            this.name = name;
            this.score = score;
        }
    }
}
