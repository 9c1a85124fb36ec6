/*
 * Stand-in for com.amap.api.services.help.InputtipsQuery (AMap search SDK): the keyword of an
 * input-tips request. The real SDK needs AMap's servers, which are not here.
 */
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword;

    /**
     * @param keyword what the user typed
     * @param city    city to search in; the stand-in's places all lie in 德阳市 and the app passes
     *                "" (no city), so it is not used
     */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    String getKeyword() {
        return keyword;
    }

    /**
     * Limits the tips to the query's city; no effect in the stand-in (see the constructor).
     */
    public void setCityLimit(boolean cityLimit) {
    }
}
