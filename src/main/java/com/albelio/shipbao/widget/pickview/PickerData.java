package com.albelio.shipbao.widget.pickview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data of a three-level picker: the first level's items, the second level's items keyed by a
 * first-level item, the third level's keyed by a second-level item, and the texts chosen so far.
 * Second-level items may carry a "-index" suffix to keep them unique; it is left out of
 * getSecondText and of what is shown.
 */
public class PickerData {
    private List<String> firstDatas = new ArrayList<>();
    private Map<String, ArrayList<String>> secondDatas;
    private Map<String, ArrayList<String>> thirdDatas;
    private String initSelectText = "";
    private String firstText = "";
    private String secondText = "";
    private String thirdText = "";

    public void setFirstDatas(List<String> firstDatas) {
        this.firstDatas = firstDatas;
    }

    public void setSecondDatas(Map<String, ArrayList<String>> secondDatas) {
        this.secondDatas = secondDatas;
    }

    public void setThirdDatas(Map<String, ArrayList<String>> thirdDatas) {
        this.thirdDatas = thirdDatas;
    }

    public void setInitSelectText(String initSelectText) {
        this.initSelectText = initSelectText;
    }

    public List<String> getFirstDatas() {
        return firstDatas;
    }

    /**
     * Items of the next level under item (level 1 gives the cities of a province, 2 the districts
     * of a city); empty when there are none.
     */
    public List<String> getChildren(int level, String item) {
        Map<String, ArrayList<String>> map = level == 1 ? secondDatas : thirdDatas;
        List<String> children = map == null ? null : map.get(item);
        return children == null ? new ArrayList<String>() : children;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return shown(secondText);
    }

    public String getThirdText() {
        return thirdText;
    }

    /**
     * Chooses text at level 1..3 and clears the levels below it.
     */
    public void select(int level, String text) {
        clearSelectText(level);
        if (level == 1) firstText = text;
        else if (level == 2) secondText = text;
        else thirdText = text;
    }

    /**
     * Clears the chosen texts from level on (1 clears all three).
     */
    public void clearSelectText(int level) {
        if (level <= 1) firstText = "";
        if (level <= 2) secondText = "";
        thirdText = "";
    }

    /**
     * The chosen texts as shown, separated by spaces, or the initial prompt while nothing is
     * chosen.
     */
    public String getSelectText() {
        if (firstText.isEmpty()) return initSelectText;
        StringBuilder sb = new StringBuilder(firstText);
        if (!secondText.isEmpty()) sb.append(" ").append(shown(secondText));
        if (!thirdText.isEmpty()) sb.append(" ").append(thirdText);
        return sb.toString();
    }

    /**
     * An item without its "-index" suffix.
     */
    public static String shown(String item) {
        int i = item.lastIndexOf('-');
        return i > 0 && item.substring(i + 1).matches("\\d+") ? item.substring(0, i) : item;
    }
}
